package app.ids;

import com.nornedor.BestHindiGhazals.R;

public abstract class LayoutIds
{
    /**
     * Literal id, not taken from R, so it does not follow resource regeneration like
     * secondaryViewId.
     */
    public static final int primaryViewId = 2131165545;
    public static final int secondaryViewId = R.id.SecondaryLayout;

}

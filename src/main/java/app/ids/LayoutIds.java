/*
 * Holds the primary and secondary layout view ids as shared constants.
 */
package app.ids;

import com.nornedor.BestHindiGhazals.R;

public abstract class LayoutIds
{
    public static final int primaryViewId = R.id.PrimaryLayout;
    public static final int secondaryViewId = R.id.SecondaryLayout;

}

/*
 * Holds the banner ad container's view id as one shared constant.
 */
package app.ads;

import com.nornedor.BestHindiGhazals.R;

public abstract class ResourceIds
{
    public static final int bannerViewId = R.id.banner_ad_view;

}

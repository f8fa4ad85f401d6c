// Stand-in for the ad service's interstitial: there is no ad server here, so every load answers
// through onAdFailedToLoad and there is never an ad to show.
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.ads.AdRequest;
import app.ads.LoadAdError;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public void show(Activity activity) {
    }
}

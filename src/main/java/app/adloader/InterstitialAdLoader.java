package app.adloader;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Static load entry point plus the operations each loaded ad must provide.
 */
public abstract class InterstitialAdLoader {
    /**
     * Loads an ad for the given ad unit.
     *
     * @param context the context associated with this ad
     * @param adUnitId the ad unit ID for the ad
     * @param adRequest an {@link AdRequest} object that encapsulates targeting information
     * @param callback the callback that will be invoked when the request
     *                 succeeds or fails
     */
    public static void load(
        Context context, String adUnitId, AdRequest adRequest, final RewardedInterstitialAdLoadCallback callback) {
        // Null context or ad unit ID fails at once, before any work is queued.
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (adUnitId == null) {
            throw new NullPointerException("AdUnitId cannot be null.");
        }
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        RewardedInterstitialAd.load(context, adUnitId, adRequest, callback);
    }
    /** Shows the ad. */
    abstract public void show(Activity activityContext);
    /**
     * Returns a {@link ResponseInfo}.
     */
    public abstract ResponseInfo getInternalAd();

}

/*
 * Reacts to the full-screen lifecycle of the interstitial ad kept on the owning SplitAdCallback's
 * splitFiles object, clearing that reference or logging as each event arrives.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdShowCallback2 extends FullScreenContentCallback {

    /**
     * Only used to reach splitFiles, whose interstitialAd field these callbacks set to null.
     */
    public final SplitAdCallback owner;

    public AdShowCallback2(SplitAdCallback owner) {
        this.owner = owner;
    }

    /**
     * Dismissal and a failure to show both clear splitFiles.interstitialAd. Showing only logs and
     * leaves it set.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.splitFiles.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.splitFiles.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}

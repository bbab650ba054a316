package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.rensavex.pdf.utility.MergePdfCallback;

/**
 * Full-screen ad callback that clears the stored interstitial ad when it is dismissed or fails to show.
 */
public final class AdShowCallback extends FullScreenContentCallback {
    public final MergePdfCallback loadCallback; // The load callback whose Mergedpdf holds the ad.

    /**
     * Constructor for the AdShowCallback.
     *
     * @param loadCallback The MergePdfCallback that loaded the ad.
     */
    public AdShowCallback(MergePdfCallback loadCallback) {
        super(); // Call the superclass constructor.
        this.loadCallback = loadCallback; // Initialize the MergePdfCallback reference.
    }

    /**
     * Logs that the ad was shown.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown."); // Log the event of the ad being shown.
    }

    /**
     * Clears the interstitial ad and logs that the ad failed to show.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the reference on failure, as on dismissal, means this ad object is not shown
        // again from interstitialAd.
        loadCallback.mergedPdf.interstitialAd = null;
        Log.d("TAG", "The ad failed to show."); // Log the failure to display the ad.
    }

    /**
     * Clears the interstitial ad.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Dismissal clears the ad the same way, without logging.
        loadCallback.mergedPdf.interstitialAd = null;
    }
}

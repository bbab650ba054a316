package app.listeners;

/**
 * Ad listener whose only override, onAdFailedToLoad, does nothing with the error it gets.
 */
public final class EmptyAdLoadCallback extends com.google.android.gms.ads.AdListener {

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }
}

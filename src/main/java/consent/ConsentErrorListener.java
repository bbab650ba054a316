package consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import ads.banner.ConsentManager;

import app.listeners.SplashAdCallback2;

import kotlin.jvm.functions.Function1;

/**
 * Failure side of the splash screen's consent update. The error is logged and the launch goes on
 * as after a successful update: the splash ad is requested once, so MainActivity opens whether
 * the ad loads or fails and the splash screen never waits forever.
 */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager consentManager;
    public final Function1 updateCallback;

    public ConsentErrorListener(ConsentManager consentManager, SplashAdCallback2 updateCallback) {
        this.consentManager = consentManager;
        this.updateCallback = updateCallback;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("ConsentErrorListener", formError.getErrorCode() + ": " + formError.getMessage());
        // getAndSet lets only the first caller that finds the flag clear go on.
        if (!consentManager.isRequesting.getAndSet(true)) {
            updateCallback.invoke(Boolean.TRUE);
        }
    }
}

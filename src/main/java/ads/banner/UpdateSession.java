package ads.banner;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.functions.Function1;

import app.listeners.SplashAdCallback2;

/**
 * Holds the consent manager and the callback. The SplashAdCallback2 argument is stored in a
 * Function1 field.
 */
public final class UpdateSession implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager consentManager;
    public final Function1 updateCallback;
    public UpdateSession(ConsentManager consentManager, SplashAdCallback2 updateCallback) {
        this.consentManager = consentManager;
        this.updateCallback = updateCallback;
    }

    /**
     * Shows the consent form when one is required; once it is dismissed (or none was needed), the
     * splash ad is requested if ads may be requested and no request has started yet.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(consentManager.activity, formError -> {
            if (consentManager.consentInfo.canRequestAds() && !consentManager.isRequesting.getAndSet(true)) {
                updateCallback.invoke(Boolean.TRUE);
            }
        });
    }
}

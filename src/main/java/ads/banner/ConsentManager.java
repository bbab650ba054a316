/*
 * Holds the state a consent check shares: the activity, its consent information from the User
 * Messaging Platform, and an isRequesting flag. The flag starts false, so UpdateSession's
 * getAndSet(true) lets only the first successful check request the splash ad.
 */
package ads.banner;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentManager {
    public ConsentInformation consentInfo;
    public AtomicBoolean isRequesting;
    public Activity activity;
    /**
     * The constructor does not set this field.
     */
    public ConsentRequestParameters requestParameters;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        isRequesting = new AtomicBoolean(false);
        this.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
    }
}

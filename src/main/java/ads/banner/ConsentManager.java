package ads.banner;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import o6.h1_2;
import o6.t_2;

public final class ConsentManager {
    public h1_2 consentInfo;
    public AtomicBoolean isRequesting;
    public Activity activity;
    public p8.e_2 consentForm;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        // Starts as not requesting.
        isRequesting = new AtomicBoolean(false);
        // The consent information is fetched once, at construction, from the activity.
        h1_2 consentInformation = t_2.a(activity).b();
        this.consentInfo = consentInformation;
    }
}

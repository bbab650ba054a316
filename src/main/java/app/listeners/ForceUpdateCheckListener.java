package app.listeners;

import android.util.Log;

import com.rensavex.pdf.utility.SplashActivity;

import org.json.JSONException;

import ads.banner.AppUpdateKt;

/**
 * Chooses the mode passed to checkForUpdate: 1 when Force_Fully_Update is true, otherwise 2.
 */
public final class ForceUpdateCheckListener implements y6.d_2<Boolean> {

    public final SplashActivity activity;

    public ForceUpdateCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(y6.i_2<Boolean> task) {
        // When task.o() is false nothing happens and no update check starts.
        if (task.o()) {
            String key = "Force_Fully_Update";
            ga.i_2 handler = activity.remoteConfig.f;
            // Look the flag up in the activated configs first, then in the defaults
            String activeValue;
            ga.e_2 activeConfigs = ga.i_2.b(handler.c);
            if (activeConfigs != null) {
                try {
                    activeValue = activeConfigs.b.getString(key);
                } catch (JSONException e) {
                    activeValue = null;
                }
            } else {
                activeValue = null;
            }
            boolean forceUpdate = false;
            lookup:
            {
                if (activeValue != null) {
                    // A matching activated value decides the result and skips the defaults.
                    // handler.a receives the activated configs on both matching branches.
                    if (ga.i_2.e.matcher(activeValue).matches()) {
                        handler.a(ga.i_2.b(handler.c));
                        forceUpdate = true;
                        break lookup;
                    }
                    if (ga.i_2.f.matcher(activeValue).matches()) {
                        handler.a(ga.i_2.b(handler.c));
                        break lookup;
                    }
                }
                // Reached when there is no activated value or it matches neither pattern. The
                // default value then decides.
                String defaultValue = null;
                ga.e_2 defaultConfigs = ga.i_2.b(handler.d);
                if (defaultConfigs != null) {
                    try {
                        defaultValue = defaultConfigs.b.getString(key);
                    } catch (JSONException e) {
                        // no default for this key
                    }
                }
                if (defaultValue != null) {
                    if (ga.i_2.e.matcher(defaultValue).matches()) {
                        forceUpdate = true;
                    } else if (!ga.i_2.f.matcher(defaultValue).matches()) {
                        // A value matching neither pattern is only logged and counts as false.
                        Log.w("FirebaseRemoteConfig",
                                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key));
                    }
                } else {
                    Log.w("FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key));
                }
            }
            // Every path that leaves forceUpdate false ends in mode 2, including a missing key or
            // an unparsable value.
            if (forceUpdate) {
                Log.d("abcd", "force");
                AppUpdateKt.checkForUpdate(activity, 1);
            } else {
                Log.d("abcd", "flex");
                AppUpdateKt.checkForUpdate(activity, 2);
            }
        }
    }
}

package permissions;

import android.app.Activity;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/** Tells the user when Dexter could not run a storage permission request. */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    private final Activity activity;

    public PermissionErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        Toast.makeText(activity, "Permission request failed: " + error, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Stand-in for the device's shared storage in the host: Robolectric gives the user no external
 * storage volume unless a test adds one, and Environment.isExternalStorageManager() then fails.
 * This Robolectric shadow of Environment's per-user environment answers with the volume that
 * Environment.getExternalStorageDirectory() gives, as a device has. Registered for every run of the
 * host through robolectric.properties (shadows=).
 */
package hoststubs;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(className = "android.os.Environment$UserEnvironment", isInAndroidSdk = false)
public class ShadowExternalStorage extends ShadowEnvironment.ShadowUserEnvironment {

    @Implementation
    @Override
    protected File[] getExternalDirs() {
        File[] added = super.getExternalDirs();
        return added.length > 0 ? added : new File[]{Environment.getExternalStorageDirectory()};
    }
}

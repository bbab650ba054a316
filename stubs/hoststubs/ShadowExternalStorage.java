/*
 * Stand-in for the device's shared storage in the host. Robolectric gives the user no external
 * storage volume unless a test adds one (Environment.isExternalStorageManager() then fails), and it
 * keeps the public folders (Documents, Download...) apart from Environment.getExternalStorageDirectory().
 * These Robolectric shadows of Environment answer as a device does: one volume, the one that
 * getExternalStorageDirectory() gives, with each public folder inside it. StorageManager likewise
 * lists no volume unless a test adds one (getPrimaryStorageVolume() then fails); ShadowVolumeList
 * answers with that same volume as the primary, emulated one, as on a device. Registered for every
 * run of the host through robolectric.properties (shadows=).
 */
package hoststubs;

import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

@Implements(Environment.class)
public class ShadowExternalStorage extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        File volume = getExternalStorageDirectory();
        return type == null ? volume : new File(volume, type);
    }

    @Implements(className = "android.os.Environment$UserEnvironment", isInAndroidSdk = false)
    public static class ShadowVolumes extends ShadowEnvironment.ShadowUserEnvironment {

        @Implementation
        @Override
        protected File[] getExternalDirs() {
            File[] added = super.getExternalDirs();
            return added.length > 0 ? added : new File[]{Environment.getExternalStorageDirectory()};
        }
    }

    @Implements(StorageManager.class)
    public static class ShadowVolumeList extends ShadowStorageManager {

        @Implementation
        protected static StorageVolume[] getVolumeList(int userId, int flags) {
            StorageVolume[] added = ShadowStorageManager.getVolumeList(userId, flags);
            if (added.length > 0) {
                return added;
            }
            StorageVolume primary = new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
                    "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                    .setIsPrimary(true).setIsEmulated(true).build();
            return new StorageVolume[]{primary};
        }
    }
}

package internal;

import android.util.Log;

/** Logging for the media parsers. */
public final class MediaLog {
    private MediaLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

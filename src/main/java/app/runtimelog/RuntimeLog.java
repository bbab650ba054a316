/*
 * Logging helpers that prefix a group with "TRuntime." to form a tag, and log only when that tag
 * is enabled at the matching level.
 */
package app.runtimelog;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {

  public static void error(String group, String message, Exception e) {
    String tag = buildTag(group);
    if (Log.isLoggable(tag, Log.ERROR)) {
      Log.e(tag, message, e);
    }
  }

  public static void debug(String group, String message, Object value) {
    String tag = buildTag(group);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      // Formatting happens only after the level check, so a disabled tag costs no String.format
      // call.
      Log.d(tag, String.format(message, value));
    }
  }

  public static String buildTag(String group) {
    // Below API 26, tag names are cut to 23 characters.
    String tag = "TRuntime." + group;
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        ? (tag.length() > 23) ? tag.substring(0, 23) : tag
        : tag;
  }
}

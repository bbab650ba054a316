package app.support;

import android.net.Uri;

/**
 * The file the tools are working on, handed from one screen to the next: the PDF chosen in the
 * list, then the file a tool has written, which the result screen shows.
 */
public final class AppState {
    public static String filePath;
    public static Uri fileUri;
    public static String fileName;
    /** Row of the written file in path_table. */
    public static int recordId;
    public static String status;

    private AppState() {
    }
}

/*
 * Stand-in for the device's media provider (MediaStore) in the host: Robolectric has none, so a
 * query on MediaStore's files table (content://media/<volume>/file) finds nothing. This Robolectric
 * shadow of ContentResolver (extending Robolectric's own, which answers everything else) answers
 * such a query from the files actually under Environment.getExternalStorageDirectory(): one row per
 * file with _id, _data, mime_type, _display_name, date_modified (seconds) and _size, and the
 * query's projection, selection, arguments and order applied by SQLite. Registered for every run of
 * the host through robolectric.properties (shadows=).
 */
package hoststubs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.webkit.MimeTypeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Locale;

@Implements(ContentResolver.class)
public class ShadowMediaStoreResolver extends ShadowContentResolver {

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!MediaStore.AUTHORITY.equals(uri.getAuthority()) || uri.getPathSegments().size() != 2
                || !"file".equals(uri.getPathSegments().get(1))) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (" + FileColumns._ID + " INTEGER PRIMARY KEY, "
                    + FileColumns.DATA + " TEXT, " + FileColumns.MIME_TYPE + " TEXT, "
                    + FileColumns.DISPLAY_NAME + " TEXT, " + FileColumns.DATE_MODIFIED + " INTEGER, "
                    + FileColumns.SIZE + " INTEGER)");
            addFiles(db, Environment.getExternalStorageDirectory());
            Cursor rows = db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
            try {
                MatrixCursor result = new MatrixCursor(rows.getColumnNames());
                while (rows.moveToNext()) {
                    Object[] row = new Object[rows.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        switch (rows.getType(i)) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                row[i] = rows.getLong(i);
                                break;
                            case Cursor.FIELD_TYPE_NULL:
                                row[i] = null;
                                break;
                            default:
                                row[i] = rows.getString(i);
                        }
                    }
                    result.addRow(row);
                }
                return result;
            } finally {
                rows.close();
            }
        } finally {
            db.close();
        }
    }

    /** One row for each file under dir, depth first. */
    private static void addFiles(SQLiteDatabase db, File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                addFiles(db, file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
            // Robolectric's MimeTypeMap knows no types unless told, so PDF is named here.
            String mimeType = extension.equals("pdf") ? "application/pdf"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            ContentValues values = new ContentValues();
            values.put(FileColumns.DATA, file.getAbsolutePath());
            values.put(FileColumns.MIME_TYPE, mimeType);
            values.put(FileColumns.DISPLAY_NAME, name);
            values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
            values.put(FileColumns.SIZE, file.length());
            db.insert("files", null, values);
        }
    }
}

/*
 * SQLite helper for Paths.db at version 1. The database holds one path_table with an autoincrement
 * ID, a name, a path and a timestamp that defaults to insert time. insertPath adds a row and
 * returns its new ID.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PathDatabaseHelper extends SQLiteOpenHelper {

    public PathDatabaseHelper(Context context) {
        super(context, "Paths.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(
                "create table path_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,PATH TEXT,TIMESTAMP DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and rebuilds it empty.
        database.execSQL("DROP TABLE IF EXISTS path_table");
        onCreate(database);
    }

    public int insertPath(String fileName, String path) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", fileName);
        contentValues.put("PATH", path);
        // insert returns the row ID as a long, or -1 on failure, and the int cast keeps that -1.
        return (int) db.insert("path_table", null, contentValues);
    }
}

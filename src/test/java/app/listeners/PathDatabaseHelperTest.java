/*
 * Robolectric test of PathDatabaseHelper's path_table. It makes two inserts, updates one row and
 * deletes the other by the IDs the inserts returned, then reads back every row that is left.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathDatabaseHelperTest {

    @Test
    public void insertedRowIsUpdatedAndDeletedByItsId() {
        PathDatabaseHelper helper = new PathDatabaseHelper(RuntimeEnvironment.getApplication());
        int first = helper.insertPath("a", "/docs/a.pdf");
        int second = helper.insertPath("b", "/docs/b.pdf");
        assertTrue(first > 0);
        // Consecutive IDs show that insertPath returns each new row's own ID, and the update and
        // delete below use that ID as their key.
        assertEquals(first + 1, second);

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", "c");
        values.put("PATH", "/docs/c.pdf");
        // Each call must touch exactly one row: the update renames the first row and the delete
        // removes the second.
        assertEquals(1, db.update("path_table", values, "ID = ?", new String[]{String.valueOf(first)}));
        assertEquals(1, db.delete("path_table", "ID = ?", new String[]{String.valueOf(second)}));

        try (Cursor cursor = db.rawQuery("SELECT ID, NAME, PATH FROM path_table", null)) {
            // Only the first row is left, with the new name and path under its original ID.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(first, cursor.getInt(0));
            assertEquals("c", cursor.getString(1));
            assertEquals("/docs/c.pdf", cursor.getString(2));
        }
        helper.close();
    }
}

/*
 * Robolectric test that DatabaseHelper creates both the notification and navigation tables. It
 * inserts a row into each, reads the values back, then drives an upgrade and checks that both
 * tables still exist but are empty. That is the combined effect of NotificationDb and NavigationDb
 * dropping and recreating their tables.
 */
package idn.dewa.wlb2c.tradesia.storage;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * count(*) always yields exactly one row, so moveToFirst lands on it and column 0 holds the
     * row count.
     */
    private static int rows(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void createsBothTablesAndRecreatesThemOnUpgrade() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues notification = new ContentValues();
        notification.put("title", "Deposit");
        notification.put("message", "Rp 100");
        notification.put("imageurl", "img.png");
        notification.put("date", "2026-12-01");
        db.insertOrThrow("notification", null, notification);
        ContentValues navigation = new ContentValues();
        navigation.put("name", "home");
        db.insertOrThrow("navigation", null, navigation);
        try (Cursor c = db.rawQuery("SELECT message, imageurl FROM notification", null)) {
            c.moveToFirst();
            assertEquals("Rp 100", c.getString(0));
            assertEquals("img.png", c.getString(1));
        }
        try (Cursor c = db.rawQuery("SELECT name FROM navigation", null)) {
            c.moveToFirst();
            assertEquals("home", c.getString(0));
        }

        // Versions 1 to 2 are passed by hand. The rows checks then expect both tables to exist
        // again with zero rows, not to be missing, which would make the query throw.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, rows(db, "notification"));
        assertEquals(0, rows(db, "navigation"));
    }
}

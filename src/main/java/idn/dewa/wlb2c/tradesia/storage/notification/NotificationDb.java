/*
 * Defines the notification table with an autoincrement _id and text columns for title, message,
 * imageurl and date; onUpdate drops and recreates it, so every stored notification is lost.
 */
package idn.dewa.wlb2c.tradesia.storage.notification;

import android.database.sqlite.SQLiteDatabase;

public class NotificationDb {

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("create table notification (_id integer primary key autoincrement, title text, message text, imageurl text, date text)");
    }

    /**
     * Neither version is read, so upgrading from any old version to any new one always ends with
     * an empty table.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists notification");
        onCreate(db);
    }
}

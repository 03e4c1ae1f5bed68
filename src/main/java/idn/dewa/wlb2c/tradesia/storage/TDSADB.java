package idn.dewa.wlb2c.tradesia.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TDSADB {
    SQLiteDatabase dbase;

    public static final int DATABASE_VERSION = 0;
    public static final String DATABASE_NAME = "TDSADB-1.db";

    private SQLiteOpenHelper _openHelper;
    private SQLiteDatabase db;
    static String userid;


    public TDSADB(Context context) {
        _openHelper = new SimpleSQLiteOpenHelper(context);
    }


    public void openDatabase() {
        dbase = _openHelper.getWritableDatabase();
    }


    public void close() {
        dbase.close();
    }

    private static String notifTable(String id_user) {
        return "`notif_" + String.valueOf(id_user).replace("`", "``") + "`";
    }

    //Per-user notification table
    public void CreateNotifDb(Context ctx,String id_user) {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS "+notifTable(id_user)+" (`id` int(255), `messageID` VARCHAR(255) not null unique ," +
                "`title` VARCHAR(255)," +
                "`content` longtext,`isLink` int(2),`LinkURI` longtext, " +
                "`is_read` int(2)," +
                "`date` TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "PRIMARY KEY (`id`));");
        db.close();
    }

    /*
       COUNT NOTIFICATION
        1 : UNREAD
        2 : ALL
      */
    public int CountNotif(Context ctx,String id_user) {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(id_user)+" WHERE `is_read` = '0'", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();

        return count;
    }

    public int CountAllNotif(Context ctx,String id_user) {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(id_user)+" WHERE 1", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /*
       CHECK DB
       1 : check whether the notification table is empty
      */
    public boolean isNotifEmpty(Context ctx,String id_user) {
        int count = 0;
        boolean stat;
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(id_user), null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();
        if (count > 0)
            stat = false;
        else
            stat = true;
        return stat;
    }

    //get id notif terakhir
    public int getlastidnotif(Context ctx,String id_user) {
        int id=0;
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(id_user), null);
        cursor.moveToFirst();
        if (cursor.getInt(0) > 0) {
            Cursor cursor2 = db.rawQuery("SELECT `id` FROM "+notifTable(id_user)+" WHERE 1 ORDER BY `id` DESC LIMIT 1;", null);
            cursor2.moveToFirst();
            if (cursor2 != null) {
                id = cursor2.getInt(0);
                cursor2.close();
            } else
                id = 0;
        } else
            id = 0;
        cursor.close();
        db.close();
        return id;
    }

    //isnert ke database
    public void InsertNotif(Context ctx,String id_user,int id, String title, String content,String islink,String linkuri,String messageID) throws Exception {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO "+notifTable(id_user)+" (`id`,`title`, `content`, `isLink`, `LinkURI`, `is_read`, `messageID`) VALUES " +
                "(?,?,?,?,?,'0',?)", new Object[]{String.valueOf(id), title, content, islink, linkuri, messageID});
        db.close();
    }

    //Baca Data Notif
    public List<String[]> readNotif(Context ctx, String id_user,int limit) {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT * FROM "+notifTable(id_user)+" WHERE 1 ORDER BY `id` DESC LIMIT 0,"+limit+";", null);
        cursor.moveToFirst();
        List<String[]> category = new ArrayList<String[]>();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int id = cursor.getInt(0);
            String title = cursor.getString(2);
            String content = cursor.getString(3);
            int isLink= cursor.getInt(4);
            String linkuri = cursor.getString(5);
            int isRead = cursor.getInt(6);
            String date = cursor.getString(7);
            category.add(new String[] {Integer.toString(id), title, content,Integer.toString(isLink),linkuri,Integer.toString(isRead),date});
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return category;
    }
    public List<String[]> nextNotif(Context ctx,String id_user,int limit,int start) {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        String sql="SELECT * FROM "+notifTable(id_user)+" WHERE 1 ORDER BY `id` DESC LIMIT "+start+","+limit+";";
        Log.d("MIME", sql);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        List<String[]> category = new ArrayList<String[]>();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int id = cursor.getInt(0);
            String title = cursor.getString(2);
            String content = cursor.getString(3);
            int isLink= cursor.getInt(4);
            String linkuri = cursor.getString(5);
            int isRead = cursor.getInt(6);
            String date = cursor.getString(7);
            category.add(new String[] {Integer.toString(id), title, content,Integer.toString(isLink),linkuri,Integer.toString(isRead),date});
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return category;
    }

    //load specific notifications
    public String[] loadnotif(Context ctx, String id_user,int id) {
        db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        String sql="SELECT `title`,`content`,`isLink`,`LinkURI` FROM "+notifTable(id_user)+" WHERE `id` = "+id;
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        String[] notif = {cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3)};
        cursor.close();
        db.close();
        return notif;
    }

    //mark specific notification as read
    public void readednotif(Context ctx, String id_user,int id) {
        db=ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        String sql="UPDATE "+notifTable(id_user)+" SET `is_read` = '1' WHERE `id` = "+id;
        db.execSQL(sql);
        db.close();
    }

    class SimpleSQLiteOpenHelper extends SQLiteOpenHelper {

        SimpleSQLiteOpenHelper(Context context) {
            super(context, "notification.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table notification (_id integer primary key autoincrement, messageId text, target text, title text, body text, webbody text, isLink text, LinkURI text, type text, imgntf text, NotifMessage text, isRead text, date text)");
            db.execSQL("create table count (_id integer primary key autoincrement, count integer, user text)");
            db.execSQL("create table user (_id integer primary key autoincrement, username text)");
            db.execSQL("create table fingerprint (_id integer primary key autoincrement, username text, password text, status text, device text)");
            dbase=db;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public Cursor getData() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        Cursor cursor;
        if (db == null){
            return null;
        } else {
            String sql = "SELECT * FROM notification WHERE target = ? OR target = '' ORDER BY date DESC";
            Log.e("userrrr",userid);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userid)});
        }
        return cursor;
    }

    public Cursor getCount() {
        Cursor cursor;
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if(db == null){
            return null;
        } else {
            cursor = db.rawQuery("SELECT * FROM count WHERE user = ?", new String[]{String.valueOf(userid)});
        }
        return cursor;
    }

    public Cursor getCountNull() {
        Cursor cursor;
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if(db == null){
            return null;
        } else {
            cursor = db.rawQuery("SELECT * FROM count WHERE user = ''", null);
        }
        return cursor;
    }

    public Cursor getUser() {
        Cursor cursor;
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if(db == null){
            return null;
        } else {
            cursor = db.rawQuery("SELECT * FROM user WHERE username = ?", new String[]{String.valueOf(userid)});
        }
        return cursor;
    }

    public Cursor getAllUser() {
        Cursor cursor;
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if(db == null){
            return null;
        } else {
            cursor = db.rawQuery("SELECT * FROM user", null);
        }
        return cursor;
    }

    public ContentValues get(long id) {

        SQLiteDatabase db = _openHelper.getReadableDatabase();

        if (db == null){
            return null;
        } else {
            ContentValues values = new ContentValues();
            Cursor cursor = db.rawQuery(
                    "select _id, title, body, imgntf, date from notification where _id = ?",
                    new String[] {String.valueOf(id)});
            if (cursor.moveToNext()) {
                values.put("id", cursor.getLong(0));
                values.put("title", cursor.getString(1));
                values.put("message", cursor.getString(2));
                values.put("imageurl", cursor.getString(3));
                values.put("date", cursor.getString(4));
            }
            cursor.close();
            db.close();
            return values;
        }
    }

    public Cursor getUserFingerPrint(String username){
        Cursor cursor;
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if(db == null){
            return null;
        } else {
            cursor = db.rawQuery("SELECT * FROM fingerprint WHERE username=?", new String[]{username.toLowerCase()});
        }
        return cursor;
    }

    public long insertFingerprint(String username, String password, String status, String device) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db == null) {
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("username", username.toLowerCase());
            values.put("password", password);
            values.put("status", status);
            values.put("device", device);
            long id = db.insert("fingerprint", null, values);
            db.close();
            return id;
        }
    }

    public long updateFingerprint(int id, String user, String status) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null){
            return 0;
        } else {
            ContentValues values = new ContentValues();
            Log.e("status", status);
            values.put("status", status);
            long count = db.update("fingerprint", values, "_id=" + id +  " AND username=?", new String[]{user.toLowerCase()});
            db.close();
            return count;
        }
    }

    public long insertData(String messageId, String target, String title, String body, String webbody, String isLink, String LinkURI, String type, String imgNtf, String NotifMessage, String isRead ,String date) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db == null) {
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("messageId",messageId);
            values.put("target", target);
            values.put("title", title);
            values.put("body", body);
            values.put("webbody",webbody);
            values.put("isLink",isLink);
            values.put("LinkURI",LinkURI);
            values.put("type",type);
            values.put("imgNtf",imgNtf);
            values.put("NotifMessage",NotifMessage);
            values.put("isRead",isRead);
            values.put("date", date);
            long id = db.insert("notification", null, values);
            db.close();
            return id;
        }
    }

    public long insertCount(Integer count, String user) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db == null) {
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("count", count);
            values.put("user", user.toLowerCase());
            long id = db.insert("count", null, values);
            db.close();
            return id;
        }
    }

    public long insertUser(String user) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db == null) {
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("username", user.toLowerCase());
            long id = db.insert("user", null, values);
            Log.e("userid", String.valueOf(id));
            db.close();
            return id;
        }
    }

    public long updateCount(long id, long count, String user) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null){
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("count", count);
            values.put("user", user.toLowerCase());
            long cnt =  db.update("count", values, "_id=" + id +  " AND user=?", new String[]{user.toLowerCase()});
            db.close();
            return cnt;
        }
    }

    public Cursor loadnotification(long id) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db == null) {
            return null;
        } else {
            return db.rawQuery("SELECT * FROM notification WHERE _id = '"+ id+"'", null);
        }
    }

    public long readnotification(long id, String isread) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null){
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("isRead", isread);
            long count = db.update("notification", values,  "_id = ?", new String[]{String.valueOf(id)});
            db.close();
            return count;
        }
    }

    public long readallnotification(String isread) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null){
            return 0;
        } else {
            ContentValues values = new ContentValues();
            values.put("isRead", isread);
            long count = db.update("notification", values, null, null);
            db.close();
            return count;
        }
    }

    public void delete(long id) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null){
            return;
        } else {
            db.delete("notification", "_id = ?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null){
            return;
        } else {
            db.delete("notification", null, null);
            db.close();
        }
    }

    public static void getUser(String s) {
        userid = s.toLowerCase();
    }
}

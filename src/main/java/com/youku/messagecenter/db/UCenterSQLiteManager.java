/*
 * Stores message JSON in a local SQLite table and answers read-state queries on it. build creates
 * the single manager and its open helper, and it must run before any static method, because each
 * of them reaches the database through the static instance. Each save URL-encodes the JSON, then
 * in one transaction removes rows older than 14 days and any copy of the same message before
 * inserting. Each operation opens the database, runs its statement and closes it again. All static
 * operations synchronize on the class, so they never overlap. closeSQLite closes the helper, and
 * release also clears the instance.
 */
package com.youku.messagecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.youku.messagecenter.vo.UserCenterMessageWrapper;
import com.youku.usercenter.vo.UserMessage;

import java.net.URLEncoder;

/**
 * 管理SQLite. 建数据库 创建表等等
 */
public class UCenterSQLiteManager {
    private static final String TAG = UCenterSQLiteManager.class.getName();

    /**
     * 设备消息表名
     */
    public static final String TABLE_NAME_DEVICE_MSG = "DEVICE_MSG";

    /**
     * Open helper that creates the message table on first open; release sets it to null.
     */
    private MySQLiteOpenHelper mSQLiteHelper;
    /**
     * Set by build and cleared by release. The static methods read it without a null check, so
     * build must have been called first.
     */
    private static UCenterSQLiteManager instance;

    /**
     * 创建本类单例
     *
     * @param context 上下文
     */
    public static synchronized UCenterSQLiteManager build(Context context) {
        if (context == null)
            throw new NullPointerException("Context can't be null");
        // Each call replaces any earlier instance with a fresh manager and helper rather than
        // reusing it.
        instance = new UCenterSQLiteManager(context);
        return instance;
    }

    private UCenterSQLiteManager(Context mContext) {
        mSQLiteHelper = new MySQLiteOpenHelper(mContext);
    }

    public static synchronized void saveDeviceMsg(UserCenterMessageWrapper msg) {

        // Messages without JSON text are skipped, since the JSON is the only payload that gets
        // stored.
        if (msg != null && !TextUtils.isEmpty(msg.jsonStr)) { //设备消息
            saveDeviceMessage(msg.msgid, msg.msg_type, msg.jsonStr, msg.isRead);
        }
    }

    /**
     * 保存用户消息到本地
     */
    public static synchronized void saveUserMessage(UserMessage msg) {
        if (msg != null && !TextUtils.isEmpty(msg.jsonStr)) {
            // User messages share the device table under type 2, and their msgid is turned into a
            // string by concatenation.
            saveDeviceMessage("" + msg.msgid, 2, msg.jsonStr, msg.isRead);
        }
    }

    /**
     * 保存消息到本地
     */
    public static synchronized void saveDeviceMessage(String msgid, int msg_type, String jsonStr, boolean isRead) {
        // The msg column holds the URL-encoded JSON, so the duplicate match in the delete below
        // also compares encoded text.
        String data = URLEncoder.encode(jsonStr);
        SQLiteDatabase db = null;
        try {
            db = instance.mSQLiteHelper.getWritableDatabase();
            // CREATE TABLE IF NOT EXISTS makes this a no-op when the table already exists.
            createTable(db, TABLE_NAME_DEVICE_MSG);

            // The cutoff is local midnight 14 days back, so saving at any hour on the 20th removes
            // rows stamped before 00:00 on the 6th. Rows with the same encoded body, or the same
            // msgid when one is given, are deleted too, so the insert replaces them instead of
            // adding a copy.
            db.beginTransaction();
            //在插入新数据前，删掉14天前的数据以及相同的消息
            String sql = "delete from " + TABLE_NAME_DEVICE_MSG + " where datetime('now','localtime','start of day','-14 day')>datetime(timestamp) or msg=?" +
                    (!TextUtils.isEmpty(msgid) ? " or msgid = ?" : "")
                    + " ;";
            // The argument array must match the placeholders: one argument when msgid is empty,
            // two otherwise.
            Object[] bindArgs = !TextUtils.isEmpty(msgid) ? new Object[]{data, msgid} : new Object[]{data};
            db.execSQL(sql, bindArgs);

            ContentValues contentValues = new ContentValues();
            contentValues.put("msgid", msgid);
            contentValues.put("msg", data);
            contentValues.put("isRead", isRead ? 1 : 0);
            contentValues.put("type", msg_type);

            // insertOrThrow sends an insert failure to the catch, so the transaction is never
            // marked successful.
            db.insertOrThrow(TABLE_NAME_DEVICE_MSG, null, contentValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                // endTransaction commits only if setTransactionSuccessful ran; otherwise the purge
                // and the insert are rolled back together.
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 将消息设置为已读
     */
    public static synchronized void setDeviceMsgRead(String msgid) {
        if (TextUtils.isEmpty(msgid))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.mSQLiteHelper.getWritableDatabase();
            // Marking a message read also clears isNew, and every row with this msgid is updated.
            String sql = "update " + TABLE_NAME_DEVICE_MSG + " set isRead=1,isNew=0 where msgid=?;";

            db.execSQL(sql, new Object[]{msgid});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 根据ID，判断消息是否已读
     */
    public static synchronized boolean checkDeviceMsgIsRead(String msgid) {
        if (TextUtils.isEmpty(msgid))
            return false;
        boolean result = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = instance.mSQLiteHelper.getReadableDatabase();
            // Only the newest row for the msgid decides the answer, because the rows are ordered
            // by timestamp descending.
            String sql = "select  isRead  from " + TABLE_NAME_DEVICE_MSG + " where msgid=? order by timestamp desc";
            cursor = db.rawQuery(sql, new String[]{msgid});
            cursor.moveToFirst();
            // When no row has this msgid, the message counts as unread.
            if (cursor.isAfterLast())  //没有数据时 返回
                return result;
            int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

            // Any positive isRead counts as read; an exception leaves result at false.
            if (isRead > 0)
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return result;
    }

    //按偏移量删除type为1的消息
    public static synchronized void delteDeviceMsgWithOffset(int offset) {
        SQLiteDatabase db = null;
        try {
            db = instance.mSQLiteHelper.getWritableDatabase();
            // The page size grows with offset: offset 2 gives limit 200 offset 2, which deletes up
            // to 200 type-1 rows in id order after skipping the two lowest ids.
            String sql = "delete from " + TABLE_NAME_DEVICE_MSG + " where id in (SELECT id FROM " + TABLE_NAME_DEVICE_MSG + "  where type= 1 order by id asc limit " +
                    offset * 100 + " offset  " + offset + ")";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    //关闭数据库
    public void closeSQLite() {
        // Closes the helper but keeps the instance, so later calls reopen the database.
        mSQLiteHelper.close();
    }

    /**
     * DB帮助类
     */
    class MySQLiteOpenHelper extends SQLiteOpenHelper {
        /**
         * onCreate runs on the first open; onUpgrade or onDowngrade runs when the stored version
         * differs from this one.
         */
        private static final int DB_VERSION = 1;

        private static final String DATABASE_NAME = "user_center";

        MySQLiteOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db, TABLE_NAME_DEVICE_MSG);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.d(TAG, "onUpgrade oldVersion=" + oldVersion + "  newVersion:" + newVersion);
            // Any database below version 2 loses its table before the table is recreated, so
            // stored messages do not survive the upgrade.
            if (oldVersion < 2) {
                dropTable(db);
            }
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade likewise drops and recreates the table, discarding the stored messages.
            dropTable(db);
            onCreate(db);
        }
    }

    /**
     * 删除表
     */
    private static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE " + TABLE_NAME_DEVICE_MSG + ";");
    }

    private static void createTable(SQLiteDatabase db, String table_name) {
        db.execSQL(getTableSQL(table_name));
    }

    private static String getTableSQL(String table_name) {
        // Default schema for any other table name; only DEVICE_MSG gets the message schema below.
        String sql = "CREATE TABLE IF NOT EXISTS " + table_name +
                " (" +
                "ID INTEGER PRIMARY KEY, " +
                "title VARCHAR, " +
                "vid VARCHAR UNIQUE, " +
                "showid VARCHAR, " +
                "playTime INTEGER, " +
                "duration INTEGER, " +
                "lastPlayTime INTEGER, " +
                "isStage INTEGER, " +
                "stage INTEGER" +
                ")";
        if (TABLE_NAME_DEVICE_MSG.equals(table_name)) {
            // timestamp defaults to local time, which matches the localtime cutoff used by the
            // purge in saveDeviceMessage. isRead starts at 0 and isNew at 1.
            sql = "CREATE TABLE IF NOT EXISTS " + table_name +
                    " (" +
                    "id INTEGER PRIMARY KEY," +
                    "type INTEGER, " +
                    "uid VARCHAR, " +
                    "msgid VARCHAR, " +
                    "msg TEXT," +
                    "isRead BOOL DEFAULT 0," +
                    "isNew BOOL DEFAULT 1," +
                    "timestamp DATETIME DEFAULT " +
                    "(datetime(CURRENT_TIMESTAMP,'localtime'))" +
                    ");";
        }

        return sql;
    }

    /**
     * After release, the static methods have no instance until build runs again.
     */
    public synchronized void release() {
        if (mSQLiteHelper != null) {
            mSQLiteHelper.close();
            mSQLiteHelper = null;
        }
        instance = null;
    }
}

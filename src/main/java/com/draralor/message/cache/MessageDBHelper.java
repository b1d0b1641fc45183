/*
 * Defines the SQLite schema behind the message cache: a single message_cache table in
 * message_cache.db at schema version 2. Creation builds the table, an upgrade from version 1
 * rebuilds it through a temporary table, and a downgrade drops and recreates it empty. The
 * COLUMN_* constants are the positions of the first five table columns, which MessageCacheUtils
 * uses to read cursors.
 */
package com.draralor.message.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MessageDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "MessageDBHelper";

    private static final int VERSION = 2;

    /**
     * These positions follow the column order in createMessageCacheTable; reordering the CREATE
     * statement would shift them.
     */
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_TYPE = 1;
    public static final int COLUMN_CONTENT = 2;
    public static final int COLUMN_TIME = 3;
    public static final int COLUMN_EXPIRE = 4;

    public MessageDBHelper(Context context) {
        super(context, "message_cache.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createMessageCacheTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 has a migration; case 1 falls through to default, which ends the switch.
        switch (oldVersion) {
            case 1:
                if (newVersion > 1) {
                    // Without setTransactionSuccessful, endTransaction rolls back, so a failed
                    // migration leaves the version 1 table as it was and the error is only logged.
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion2(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable e) {
                        Log.e(TAG, e.getMessage(), e);
                    } finally {
                        db.endTransaction();
                    }
                }
            default:
                break;
        }
    }

    private void createMessageCacheTable(final SQLiteDatabase db) {
        // "if not exists" lets this run when the table is already present; channel is the sixth
        // column and has no COLUMN_ constant.
        db.execSQL("CREATE TABLE if not exists message_cache("
                + "_id integer primary key,"
                + "type varchar,"
                + "content varchar,"
                + "timestamp integer,"
                + "expire integer,"
                + "channel integer)");
    }

    private void upgradeDatabaseToVersion2(final SQLiteDatabase db) {
        String tmpTableName = "tmp_message_cache";
        // Renaming first frees the name for the new table; the old table's id column is then
        // copied into _id, and channel is set to 0 on every copied row.
        db.execSQL("ALTER TABLE message_cache RENAME TO " + tmpTableName);

        createMessageCacheTable(db);

        db.execSQL("INSERT INTO message_cache(_id, type, content, timestamp, expire, channel) SELECT id, type, content, timestamp, expire, 0 from " + tmpTableName);

        db.execSQL("DROP TABLE IF EXISTS " + tmpTableName);
    }

    private void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS message_cache");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and all cached messages, then recreates it empty.
        db.beginTransaction();
        try {
            dropTable(db);
            createMessageCacheTable(db);
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }
}

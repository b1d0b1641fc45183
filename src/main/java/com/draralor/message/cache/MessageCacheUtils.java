/*
 * Reads and writes a per-type message cache through the app's content provider, at a URI built
 * from the package name. getCachedMessageItem returns the row with the newest timestamp for a
 * type, and getLastMessage adds an expiry check on top of it. updateMessageCache updates the
 * stored rows for a type when the incoming item is newer, or inserts a row when none exists for
 * that type. Cursors are read by column position, so the provider's rows must keep the
 * MessageDBHelper column order.
 */
package com.draralor.message.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.draralor.message.MessageItem;

public class MessageCacheUtils {
    private static final String TAG = "MessageCacheUtils";

    private static Uri sUri = null;

    /**
     * Gives the content only while the cached expire time, compared with
     * System.currentTimeMillis() in milliseconds, is still ahead; an expire equal to now gives
     * null, as do a missing row and a failed query.
     */
    public static String getLastMessage(Context context, String type) {
        MessageItem item = getCachedMessageItem(context, type);
        if (item != null && item.expire > System.currentTimeMillis()) {
            return item.content;
        } else {
            return null;
        }
    }

    public static MessageItem getCachedMessageItem(Context context, String type) {
        MessageItem item = null;
        Cursor cursor = null;
        Uri uri = getUri(context);
        try {
            // A null projection returns every column, so the COLUMN_* positions from
            // MessageDBHelper address _id, type, content, timestamp and expire in table order.
            cursor = context.getContentResolver().query(uri, null, "type=?", new String[]{type}, "timestamp desc");
            if (cursor != null && cursor.moveToFirst()) {
                item = new MessageItem();
                // The body runs once and breaks, so only the first row, the one with the largest
                // timestamp, is read.
                for (int i = 0; i < cursor.getCount(); i++) {
                    item.id = cursor.getLong(MessageDBHelper.COLUMN_ID);
                    item.type = cursor.getString(MessageDBHelper.COLUMN_TYPE);
                    item.content = cursor.getString(MessageDBHelper.COLUMN_CONTENT);
                    item.time = cursor.getLong(MessageDBHelper.COLUMN_TIME);
                    item.expire = cursor.getLong(MessageDBHelper.COLUMN_EXPIRE);
                    break;
                }
            }
        } catch (Exception e) {
            // Failures are logged, not thrown; the method then returns whatever item holds at that
            // point.
            Log.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    public static boolean updateMessageCache(Context context, MessageItem item, int channel) {
        Uri uri = getUri(context);
        // insert is cleared only when a row for this type is found, so an empty result leads to
        // the insert branch below.
        boolean insert = true;
        int updated = 0;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, "type=?", new String[]{item.type}, "timestamp desc");
            if (cursor != null && cursor.moveToFirst()) {
                insert = false;

                Long message_time = cursor.getLong(MessageDBHelper.COLUMN_TIME);
                // Only a strictly newer time overwrites: with a stored 500 and an incoming 500,
                // updated stays 0 and the method returns false.
                if (item.time > message_time) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("content", item.content);
                    contentValues.put("timestamp", item.time);
                    contentValues.put("expire", item.expire);
                    contentValues.put("channel", channel);

                    // The where clause matches every row of this type, not just the newest, and
                    // the type column itself is left unchanged.
                    updated = context.getContentResolver().update(uri, contentValues, "type=?", new String[]{item.type});
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        boolean success = false;
        if (insert) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", item.id);
            contentValues.put("type", item.type);
            contentValues.put("content", item.content);
            contentValues.put("timestamp", item.time);
            contentValues.put("expire", item.expire);
            contentValues.put("channel", channel);

            Uri result = context.getContentResolver().insert(uri, contentValues);
            // The provider signals a failed insert with a null Uri; an update counts as a success
            // when at least one row changed.
            success = (result != null);
        } else {
            success = (updated > 0);
        }

        return success;
    }

    /**
     * Builds the URI once and keeps it in a static field, so later calls reuse it; the authority
     * is the package name followed by ".message".
     */
    private static Uri getUri(Context context) {
        if (sUri == null) {
            sUri = Uri.parse("content://" + context.getPackageName() + ".message/message_cache");
        }
        return sUri;
    }
}

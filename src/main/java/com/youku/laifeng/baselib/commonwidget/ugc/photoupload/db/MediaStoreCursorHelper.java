package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.db;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;

/**
 * The media store query of the photo picker and the reading of its rows.
 */
public class MediaStoreCursorHelper {
    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] PHOTOS_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED};

    public static final String[] BUCKETS_PROJECTION = {MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /** The photo of the cursor's current row, or null when the row has no id. */
    public static PhotoUpload photosCursorToSelection(Uri contentUri, Cursor cursor) {
        int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        if (idColumn < 0 || cursor.isNull(idColumn)) {
            return null;
        }
        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        return new PhotoUpload(Uri.withAppendedPath(contentUri, String.valueOf(cursor.getLong(idColumn))),
                dataColumn < 0 ? null : cursor.getString(dataColumn));
    }
}

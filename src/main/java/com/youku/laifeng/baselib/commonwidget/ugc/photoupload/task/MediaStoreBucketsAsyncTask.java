/*
 * A caller starts a load with the static execute, which builds a new task and runs it; the query
 * runs on a background thread and the finished list reaches the listener on the main thread
 * through onPostExecute. An AsyncTask instance can run only once, so each call to execute creates
 * its own task. The list always begins with the id-less entry, so a failed or empty query still
 * returns one element.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.db.MediaStoreCursorHelper;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.MediaStoreBucket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the albums of the media store off the main thread: first "all photos" (no id), then each
 * album once, newest first.
 */
public class MediaStoreBucketsAsyncTask extends AsyncTask<Void, Void, List<MediaStoreBucket>> {

    public interface MediaStoreBucketsResultListener {
        void onBucketsLoaded(List<MediaStoreBucket> buckets);
    }

    public static final String ALL_PHOTOS = "所有照片";

    private final Context mContext;
    private final MediaStoreBucketsResultListener mListener;

    public static void execute(Context context, MediaStoreBucketsResultListener listener) {
        new MediaStoreBucketsAsyncTask(context, listener).execute();
    }

    private MediaStoreBucketsAsyncTask(Context context, MediaStoreBucketsResultListener listener) {
        // Only the application context is kept, so a running task holds no reference to the
        // calling screen.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected List<MediaStoreBucket> doInBackground(Void... voids) {
        List<MediaStoreBucket> buckets = new ArrayList<>();
        buckets.add(new MediaStoreBucket(null, ALL_PHOTOS));
        // A LinkedHashMap keeps the query's newest-first order, and an id already seen in a newer
        // row is skipped, so the newest row names the album. Example: rows with ids A, B, A give
        // the albums A then B.
        Map<String, String> albums = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                    MediaStoreCursorHelper.BUCKETS_PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " desc");
            // ContentResolver.query can return null, and a null cursor ends the loop at once.
            // Column 0 is read as the bucket id and column 1 as its name, so BUCKETS_PROJECTION
            // must list them in that order.
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (id != null && !albums.containsKey(id)) {
                    albums.put(id, cursor.getString(1));
                }
            }
        } catch (SecurityException e) {
            // Without permission to read storage the query throws, and the list then holds only
            // the all-photos entry.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Map.Entry<String, String> album : albums.entrySet()) {
            buckets.add(new MediaStoreBucket(album.getKey(), album.getValue()));
        }
        return buckets;
    }

    @Override
    protected void onPostExecute(List<MediaStoreBucket> buckets) {
        // With no listener the result is dropped.
        if (mListener != null) {
            mListener.onBucketsLoaded(buckets);
        }
    }
}

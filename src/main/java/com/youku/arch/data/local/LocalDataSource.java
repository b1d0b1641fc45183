/*
 * Reads cached page data from files/data_cache/<id>.json and hands it to a DataLoadCallback as an
 * IResponse. The callback runs synchronously on the calling thread: onFilter first, then
 * onResponse, with the same response object. A missing or unreadable file gives an unsuccessful
 * response whose JSON is an empty object.
 */
package com.youku.arch.data.local;

import android.content.Context;

import com.youku.arch.data.DataLoadCallback;
import com.youku.arch.io.IResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Page data cached on disk, one file per id (files/data_cache/<id>.json); a missing file answers
 * unsuccessfully.
 */
public class LocalDataSource {
    private static LocalDataSource sInstance;
    private final Context mContext;

    private LocalDataSource(Context context) {
        // The application context is kept, so the singleton does not hold the caller's context.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static synchronized LocalDataSource getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalDataSource(context);
        }
        return sInstance;
    }

    public void get(long id, DataLoadCallback callback) {
        final String data = read(new File(new File(mContext.getFilesDir(), "data_cache"), id + ".json"));
        IResponse response = new IResponse() {
            @Override
            public boolean isSuccess() {
                return data != null;
            }

            @Override
            public JSONObject getJsonObject() throws JSONException {
                // Parses on every call, so a malformed cached file throws JSONException here, not
                // in get.
                return data == null ? new JSONObject() : JSON.parseObject(data);
            }
        };
        callback.onFilter(response);
        callback.onResponse(response);
    }

    private static String read(File f) {
        if (!f.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            // Reads once into a buffer sized to the file length.
            byte[] b = new byte[(int) f.length()];
            int n = in.read(b);
            in.close();
            // Math.max turns an end-of-stream read (-1) into an empty string.
            return new String(b, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            // Any I/O or decoding failure is treated like a missing file.
            return null;
        }
    }
}

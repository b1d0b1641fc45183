// Stand-in for com.taobao.update.datasource.UpdateDataSource (outside SDK; only what the app calls).
package com.taobao.update.datasource;

import android.content.Context;

import com.taobao.update.adapter.UpdateAdapter;

public class UpdateDataSource {
    public static boolean inited;
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    /** Marks the source ready; it has no update server, so it never reports an update. */
    public void init(Context context, String appId, String ttid, boolean isOutApk, UpdateAdapter adapter) {
        inited = true;
    }
}

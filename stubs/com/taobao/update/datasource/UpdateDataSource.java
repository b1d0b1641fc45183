// Stand-in for the update SDK data source (plain stand-in: no update server, so no update is ever found).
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

    /** No update server: a check finds no update. */
    public void startUpdate(boolean background, boolean fromUser) {
    }
}

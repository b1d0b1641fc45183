// Stand-in for the update SDK's data source (plain stand-in: there is no update server, so a check finds nothing).
package com.taobao.update.datasource;

import android.app.Application;

import com.taobao.update.adapter.UpdateAdapter;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();
    public static volatile boolean inited;

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String group, String ttid, boolean isOutApk, UpdateAdapter adapter) {
        inited = true;
    }

    public void startUpdate(boolean background, boolean fromUser) {
    }
}

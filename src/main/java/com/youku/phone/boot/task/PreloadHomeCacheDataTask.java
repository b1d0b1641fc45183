/*
 * Reads cached home data in the background during boot. run hands loadHomeLocalData to Coordinator
 * with a value of 20, and the local data source is queried by a fixed id. A successful response
 * goes to parseNodes, which parses its JSON.
 */
package com.youku.phone.boot.task;

import android.content.Context;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.fastjson.JSONException;
import com.taobao.android.task.Coordinator;
import com.youku.arch.data.DataLoadCallback;
import com.youku.arch.data.local.LocalDataSource;
import com.youku.arch.io.IResponse;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;

public class PreloadHomeCacheDataTask extends BootTask {

    public PreloadHomeCacheDataTask(ExecuteThread executeThread) {
        super("PreloadHomeCacheDataTask", executeThread);
    }

    @Override
    public void run() {
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                loadHomeLocalData();
            }
        } , 20);
    }

    private void loadHomeLocalData() {
        Context context = YoukuContext.getApplicationContext();
        // With no application context the load is skipped and no callback runs.
        if (context != null)
            LocalDataSource.getInstance(context).get(11111L, new DataLoadCallback() {
                @Override
                public void onFilter(IResponse iResponse) {

                }

                @Override
                public void onResponse(IResponse iResponse) {
                    if (iResponse != null && iResponse.isSuccess()) {
                        parseNodes(iResponse);
                    }
                }
            });
    }

    /**
     * The parsed object is not kept; a JSONException is printed and not rethrown.
     */
    private void parseNodes(final IResponse response) {
        try {
            response.getJsonObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

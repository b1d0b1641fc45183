/*
 * Boot task that registers a hook on the first activity's onCreate and, from that activity's
 * launch intent, decides whether this cold start is an H5 launch, storing the answer on
 * YkBootManager. WeexTask reads that flag, so it reflects this launch only after the hook has
 * fired.
 */
package com.youku.phone.boot.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.interaction.utils.WebViewUtils;
import com.youku.phone.FirstActivityCallback;
import com.youku.phone.Youku;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.YkBootManager;

public final class StartH5Task extends BootTask {
    public StartH5Task() {
        super("StartH5Task");
    }

    @Override
    public void run() {
        FirstActivityCallback.registerOnCreate(YkBootConstants.application, new FirstOnCreateCallBack());
    }

    private static class FirstOnCreateCallBack implements FirstActivityCallback.OnCreateCallback {
        @Override
        public void callback(Activity activity, Bundle savedInstanceState) {
            try {
                Intent intent = activity.getIntent();
                // Only intents with a data URI and no extras are examined; any other intent leaves
                // both the flag and ATTACH_TIME untouched.
                if (intent != null && intent.getData() != null && intent.getExtras() == null) {
                    Uri uri = intent.getData();
                    if ("youku".equalsIgnoreCase(uri.getScheme()) && "http".equalsIgnoreCase(uri.getHost())) {
                        if (TextUtils.isEmpty(uri.getQueryParameter("source")) || TextUtils.isEmpty(uri.getQueryParameter("refer")) || TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                            YkBootManager.instance.setColdStartH5(false);
                        } else {
                            YkBootManager.instance.setColdStartH5(true);
                            WebViewUtils.initWindVane();
                        }
                    } else {
                        YkBootManager.instance.setColdStartH5(false);
                    }
                    // Recorded for both outcomes, but only inside the data-and-no-extras branch.
                    Youku.ATTACH_TIME = System.currentTimeMillis();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}

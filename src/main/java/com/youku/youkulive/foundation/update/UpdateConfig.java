/*
 * Sets up in-app APK updating at startup. It initializes the download SDK and registers the toast,
 * notification and confirm UI classes with the update framework. It then initializes the update
 * runtime and data source with the channel ttid and a fixed app id, and creates the APK updater
 * last.
 */
package com.youku.youkulive.foundation.update;

import android.app.Application;

import com.taobao.downloader.api.DLFactory;
import com.taobao.update.adapter.UpdateAdapter;
import com.taobao.update.adapter.impl.UIConfirmImpl;
import com.taobao.update.adapter.impl.UINotifyImpl;
import com.taobao.update.adapter.impl.UISysNotifyImpl;
import com.taobao.update.adapter.impl.UIToastImpl;
import com.taobao.update.apk.ApkUpdater;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.framework.BeanFactory;
import com.taobao.update.framework.UpdateRuntime;
import com.youku.youkulive.utils.ChannelUtil;

public class UpdateConfig {
    private static final String APP_ID_RELEASE = "starlive_android";

    public static void initUpdateSdk(Application application) {
        String ttid = ChannelUtil.getTTID(application);
        // 初始化下载SDK
        DLFactory.getInstance().init(application, null);

        // 注册UI显示Toast/Dialog/Notification实现类
        BeanFactory.registerClass(UIToastImpl.class);
        // The two notification implementations are registered under the keys "sysnotify" and
        // "notify", while toast and confirm are registered by class alone.
        BeanFactory.registerClass("sysnotify", UISysNotifyImpl.class);
        BeanFactory.registerClass("notify", UINotifyImpl.class);
        BeanFactory.registerClass(UIConfirmImpl.class);

        // 初始化ApkUpdateSDK运行时
        UpdateRuntime.init(application, ttid,
                APP_ID_RELEASE,
                APP_ID_RELEASE);

        // The inited flag keeps a repeat call from initializing the shared data source twice; the
        // download SDK, UI registrations and runtime still rerun on each call.
        if (!UpdateDataSource.inited) {
            UpdateDataSource.getInstance().init(application,
                    APP_ID_RELEASE,
                    ttid, false, new UpdateAdapter());
        }

        // The updater is only constructed here; no reference to it is kept.
        new ApkUpdater();
    }
}

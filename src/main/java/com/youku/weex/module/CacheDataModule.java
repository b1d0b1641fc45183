/*
 * Weex module named YoukuCacheData that hands the download manager's downloaded-item map to
 * JavaScript.
 */
package com.youku.weex.module;

import com.draralor.utils.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.HashMap;

public class CacheDataModule extends WXModule {

    private static final String TAG = "CacheDataModule";
    public static final String MODULE_NAME = "YoukuCacheData";

    @JSMethod
    public void getDownloadData(JSCallback callback) {
        Logger.d(TAG, "getDownloadData...");
        HashMap<String, DownloadInfo> data = DownloadManager.getInstance().getDownloadedData();
        // The map is passed straight to the callback, so callback must be non-null; an empty map
        // reaches JS as an empty object.
        callback.invoke(data);
    }

}

// Stand-in for com.taobao.weex.appfram.storage.IWXStorageAdapter (Weex SDK): the page's key-value storage
package com.taobao.weex.appfram.storage;

import java.util.Map;

/**
 * Unlike this stub, the Weex SDK interface also declares length and getAllKeys.
 */
public interface IWXStorageAdapter {
    void setItem(String key, String value, OnResultReceivedListener listener);

    void getItem(String key, OnResultReceivedListener listener);

    void removeItem(String key, OnResultReceivedListener listener);

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}

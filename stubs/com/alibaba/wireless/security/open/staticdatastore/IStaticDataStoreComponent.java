// Stand-in for com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String authCode);
}

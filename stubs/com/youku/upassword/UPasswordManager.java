// Stand-in for the Youku share-password SDK (com.youku.upassword.UPasswordManager): it reads no clipboard passwords.
package com.youku.upassword;

public class UPasswordManager {
    private static final UPasswordManager sInstance = new UPasswordManager();

    public static UPasswordManager getInstance() {
        return sInstance;
    }

    public void initUPasswordSDK() {
    }
}

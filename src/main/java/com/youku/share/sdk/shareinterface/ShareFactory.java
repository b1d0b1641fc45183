/*
 * Static factory that returns a new ShareManager on each call; the private constructor prevents
 * instances.
 */
package com.youku.share.sdk.shareinterface;

import com.youku.share.sdk.sharecontrol.ShareManager;

/**
 * Makes the share SDK's manager.
 */
public class ShareFactory {
    private ShareFactory() {
    }

    public static IShareManager createShareManager() {
        return new ShareManager();
    }
}

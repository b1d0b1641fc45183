// Stand-in for com.sina.weibo.sdk.utils.Utility (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}

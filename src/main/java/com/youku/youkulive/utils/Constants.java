/*
 * Groups fixed values: integer codes for share targets, with SHARE_TYPE as their key, and under
 * MTL the app keys, secret, product identifier, display name and app id.
 */
package com.youku.youkulive.utils;

public class Constants {

    public static class ShareType {
        public static final String KEY = "SHARE_TYPE";

        public static final int SINA = 1;
        public static final int QZONE = 2;
        public static final int QQ = 3;
        public static final int WEIXIN = 4;
        public static final int WEIXIN_CIRCLE = 5;
    }

    public static final class MTL {
        public static final String APP_KEY = "YOUR_APP_KEY";

        /**
         * A separate key from APP_KEY, named for the daily environment.
         */
        public static final String APP_KEY_DAILY= "YOUR_DAILY_APP_KEY";

        public static final String SECRET = "YOUR_APP_SECRET";
        // Android端商品标识
        public static final String PRODUCT_IDENTIFICATION = "starlive_android";

        public static final String APP_NAME = "示例应用";

        // MTL 注册Android 端的AppId
        public static final String APP_ID = "YOUR_APP_ID";
    }
}

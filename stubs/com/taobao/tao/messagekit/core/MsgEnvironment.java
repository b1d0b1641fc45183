// Stand-in for the message kit's environment: the user id comes from the bound IInfo.
package com.taobao.tao.messagekit.core;

import android.app.Application;

import java.util.Map;

public class MsgEnvironment {
    private static volatile IInfo info;

    public interface IInfo {
        String returnUserId();

        String returnToken();

        String returnHost();
    }

    public static void bind(Application application, String utdid, String appKey, int env,
                            Map<Integer, String> services, IInfo i) {
        info = i;
    }

    public static String getUserId() {
        return info == null ? null : info.returnUserId();
    }
}

// Stand-in for the update SDK's runtime (plain stand-in that lets the code run).
package com.taobao.update.framework;

import android.app.Application;

public class UpdateRuntime {
    public static void init(Application application, String ttid, String appName, String groupName) {
    }
}

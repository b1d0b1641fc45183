// Stand-in for the privacy-permission extension (plain stand-in that lets the code run).
package com.alibaba.wireless.aliprivacyext;

import android.app.Application;

public class AliPrivacy {
    public static void init(Application application) {
    }
}

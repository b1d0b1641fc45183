// Stand-in for com.ali.user.mobile.utils.ScreenUtil (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context aContext, float aDip) {
        return (int) (aDip * aContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}

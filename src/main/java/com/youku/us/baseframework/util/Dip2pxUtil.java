/*
 * Converts dp to pixels by handing the call to DisplayUtils.dip2px.
 */
package com.youku.us.baseframework.util;

import android.content.Context;

/**
 * dp to pixels.
 */
public class Dip2pxUtil {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }
}

// Stand-in for the Youku widget SDK's flow-limit tip (com.youku.widget.FlowLimit): a toast.
package com.youku.widget;

import android.content.Context;
import android.widget.Toast;

public class FlowLimit {
    public static void showFlotLimitTip(Context context) {
        Toast.makeText(context, "当前使用人数过多，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}

package com.youku.resource.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short message: a toast with the given text and duration.
 */
public class YKToast {
    public Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}

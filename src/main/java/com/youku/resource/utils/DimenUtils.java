package com.youku.resource.utils;

import android.content.Context;

/**
 * Sizes of the resource kit read from resources.
 */
public class DimenUtils {
    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}

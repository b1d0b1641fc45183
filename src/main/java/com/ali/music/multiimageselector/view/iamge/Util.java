package com.ali.music.multiimageselector.view.iamge;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the size of the picture a view shows, for zooming it later.
 */
public class Util {
    private static final Map<View, int[]> STATES = new WeakHashMap<>();

    public static void writeState(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        STATES.put(view, new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()});
    }

    /** {width, height} of the picture, or null when none was written. */
    public static int[] readState(View view) {
        return STATES.get(view);
    }
}

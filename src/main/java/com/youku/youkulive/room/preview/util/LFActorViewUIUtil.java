package com.youku.youkulive.room.preview.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.youku.youkulive.room.floatview.FloatPermissionManager;

/**
 * View states of the anchor's pre-show page.
 */
public class LFActorViewUIUtil {

    /** Marks a live-type tab (show / screen record): the chosen one white and bold, the other grey. */
    public static void liveTypeViewChecked(Context context, TextView view, boolean checked) {
        if (view == null) {
            return;
        }
        view.setSelected(checked);
        view.setTextColor(checked ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        view.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** Whether the floating windows may be shown over other apps. */
    public static boolean checkFloatPermission(Context context) {
        return new FloatPermissionManager().checkPermission(context);
    }
}

package com.youku.youkulive.room.floatview.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Looks drawables up by their resource name. */
public class BackGroudSeletor {

    /** The app's drawable of that name, or null when there is none. */
    public static Drawable getdrawble(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}

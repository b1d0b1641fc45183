/*
 * Pairs a drawable with an abstract action(), so each concrete menu entry supplies its own
 * behaviour when it is triggered.
 */
package com.youku.youkulive.room.floatview.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {

    public Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    public abstract void action();
}

/*
 * Builds a vertical strip of image buttons from a list of MenuItems and shows it as its own
 * overlay window. Items are collected with addItem but only become buttons when build runs. open
 * adds the window at the given top-left position and close removes it. mShown stops a second add
 * or remove.
 */
package com.youku.youkulive.room.floatview.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.youkulive.room.floatview.FloatBallUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating ball's menu: one button per MenuItem, in the order added, shown in its own window
 * beside the ball. A tap runs the item's action.
 */
public class FloatMenu extends LinearLayout {

    private final WindowManager mWindowManager;
    private final FloatMenuCfg mCfg;
    private final List<MenuItem> mItems = new ArrayList<MenuItem>();
    private boolean mShown;

    public FloatMenu(Context context, FloatMenuCfg cfg) {
        super(context);
        mCfg = cfg;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void addItem(MenuItem item) {
        mItems.add(item);
    }

    /**
     * This is the live list, so changes made through it show up at the next build.
     */
    public List<MenuItem> getItems() {
        return mItems;
    }

    /** Makes the buttons of the items added so far. */
    public void build() {
        // Old buttons are cleared first, so calling build again does not duplicate them.
        removeAllViews();
        for (final MenuItem item : mItems) {
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(item.mDrawable);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.action();
                }
            });
            // Each button is a square of mCfg.mItemSize px.
            addView(button, new LayoutParams(mCfg.mItemSize, mCfg.mItemSize));
        }
    }

    /**
     * This reports whether open added the window, not whether the view is visible on screen.
     */
    public boolean isShown() {
        return mShown;
    }

    /**
     * x and y are measured from the screen's top-left, because the params use LEFT|TOP gravity. A
     * call made while the menu is shown is ignored, so it does not move the menu.
     */
    public void open(int x, int y) {
        if (!mShown) {
            WindowManager.LayoutParams params = FloatBallUtil.getLayoutParams(getContext());
            params.x = x;
            params.y = y;
            mWindowManager.addView(this, params);
            mShown = true;
        }
    }

    public void close() {
        if (mShown) {
            mWindowManager.removeViewImmediate(this);
            mShown = false;
        }
    }
}

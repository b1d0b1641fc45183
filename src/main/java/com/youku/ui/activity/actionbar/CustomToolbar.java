package com.youku.ui.activity.actionbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The page's title bar: a title in the middle ("logo text") and a menu that can be taken away.
 */
public class CustomToolbar extends Toolbar {
    private final TextView mLogoText;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLogoText = new TextView(context);
        mLogoText.setTextSize(18);
        mLogoText.setSingleLine(true);
        addView(mLogoText, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLogoText(CharSequence text) {
        mLogoText.setText(text);
    }

    public CharSequence getLogoText() {
        return mLogoText.getText();
    }

    /** Takes the menu items and the overflow button away. */
    public void goneMenu() {
        getMenu().clear();
        setOverflowIcon(null);
    }
}

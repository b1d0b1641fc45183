/*
 * A TextView used as a badge whose text and visibility follow the count passed to setData.
 */
package com.youku.youkulive.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Unread badge of a tab: shows the count (99+ above 99), hidden at 0.
 */
public class RedpointView extends TextView {

    public RedpointView(Context context) {
        super(context);
    }

    public RedpointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(long number) {
        // Negative counts hide it too. With 100 the text is "99+", with 7 it is "7".
        if (number <= 0) {
            hide();
            return;
        }
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, not INVISIBLE, so a hidden badge takes no layout space.
        setVisibility(View.GONE);
    }
}

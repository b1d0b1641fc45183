/*
 * A plain Button subclass whose two constructors pass straight to Button, so it looks and behaves
 * like the platform button.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button.
 */
public class YKButton extends Button {
    public YKButton(Context context) {
        super(context);
    }

    public YKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

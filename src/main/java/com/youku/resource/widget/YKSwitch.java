/*
 * A plain Switch subclass whose two constructors pass straight to Switch, adding no behaviour of
 * its own.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The app's on/off switch.
 */
public class YKSwitch extends Switch {

    public YKSwitch(Context context) {
        super(context);
    }

    public YKSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

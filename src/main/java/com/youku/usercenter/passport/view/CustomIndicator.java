/*
 * An empty FrameLayout subclass with only a context constructor; it adds no behavior of its own.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * Custom indicator
 * 
 */
public class CustomIndicator extends FrameLayout {

    public CustomIndicator(@NonNull Context context) {
        super(context);
    }

}

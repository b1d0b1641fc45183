/*
 * Supplies a widget whose host view is a CSSLayout subclass, so its children are arranged by that
 * layout's rules; initHostView builds a new layout on each call and keeps the latest one in a
 * field.
 */
package com.youku.live.livesdk.wkit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.impl.BaseWidget;

public class BaseStackWidget extends BaseWidget{

    private BaseStackLayout frameLayout;

    @Override
    public View initHostView(final Context context) {
        frameLayout = new BaseStackLayout(context);
        return frameLayout;
    }

    /**
     * Adds nothing to CSSLayout; the three constructors forward to the matching super
     * constructors, so it can be built from code or from attributes.
     */
    private static class BaseStackLayout extends CSSLayout {
        public BaseStackLayout(@NonNull Context context) {
            super(context);
        }

        public BaseStackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public BaseStackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}

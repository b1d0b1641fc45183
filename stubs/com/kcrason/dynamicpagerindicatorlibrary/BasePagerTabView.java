// Stand-in for DynamicPagerIndicator's BasePagerTabView (library not served): one tab of the indicator, whose content the
// subclass makes.
package com.kcrason.dynamicpagerindicatorlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BasePagerTabView extends FrameLayout {

    public BasePagerTabView(Context context) {
        this(context, null);
    }

    public BasePagerTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePagerTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(onCreateTabView(context));
    }

    public abstract View onCreateTabView(Context context);

    public abstract TextView getTabTextView();
}

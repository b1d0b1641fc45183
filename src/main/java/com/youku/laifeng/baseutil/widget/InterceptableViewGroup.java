/*
 * Lets this PercentRelativeLayout take every touch gesture away from its children. A flag, read
 * from the interceptable XML attribute or set through setIntercept, makes onInterceptTouchEvent
 * return true. While the flag is false, interception is left to the parent class.
 */
package com.youku.laifeng.baseutil.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youku.laifeng.baselib.R;

public class InterceptableViewGroup extends PercentRelativeLayout {

    private boolean intercept = false;

    public InterceptableViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When built from code, attrs is null, so the flag stays false until setIntercept is
        // called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.lf_interceptable_viewgroup);
            intercept = a.getBoolean(R.styleable.lf_interceptable_viewgroup_interceptable,false);
            a.recycle();
        }
    }

    public InterceptableViewGroup(Context context) {
        this(context, null);
    }

    public InterceptableViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Because of the short-circuit, the parent class is not consulted at all while
        // interception is on.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}

// Stand-in for the Youku widget SDK's TouchDelegateGroup: hands a touch to the first delegate whose area holds it.
package com.youku.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchDelegateGroup extends TouchDelegate {
    private final List<TouchDelegate> mDelegates = new ArrayList<TouchDelegate>();
    private TouchDelegate mCurrent;

    public TouchDelegateGroup(View parent) {
        super(new Rect(), parent);
    }

    public void addTouchDelegate(TouchDelegate delegate) {
        mDelegates.add(delegate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCurrent = null;
            for (TouchDelegate d : mDelegates) {
                if (d.onTouchEvent(event)) {
                    mCurrent = d;
                    return true;
                }
            }
            return false;
        }
        return mCurrent != null && mCurrent.onTouchEvent(event);
    }
}

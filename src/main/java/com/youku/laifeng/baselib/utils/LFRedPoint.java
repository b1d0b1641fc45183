/*
 * Wraps one QBadgeView as a red badge over a target view. The constructor creates the badge and
 * binds it at once with no count. The show overloads restyle and rebind it with an optional count
 * and offsets, and setTextNumber updates the text. hide, hideAllView and showAllView hide the
 * badge or detach and reattach it.
 */
package com.youku.laifeng.baselib.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baseutil.widget.badgeview.Badge;
import com.youku.laifeng.baseutil.widget.badgeview.QBadgeView;

public class LFRedPoint {

    private Badge mBadgeView;
	/**
	 * Points to the same QBadgeView as mBadgeView; both fields are always assigned together.
	 */
	public QBadgeView mQBadgeView;

    public void show(Activity activity, View target){
        show(activity, target, 0, 0, 0);
    }

    public LFRedPoint(Activity activity, View target) {
        mBadgeView = mQBadgeView = new QBadgeView(activity);
        show(activity,target);
    }

    public void show(Activity activity, View target, long textNumber) {
        show(activity,target,textNumber,0,0);
    }


    public void show(Activity activity, View target, long textNumber, float xoff, float yoff) {
        if (mBadgeView == null) {
            mBadgeView = mQBadgeView = new QBadgeView(activity);
        }
        mBadgeView.bindTarget(target).setGravityOffset(xoff,yoff,true)
                .setBadgeGravity(Gravity.END|Gravity.TOP)
                .setBadgeTextSize(10,true)
                .setBadgeBackgroundColor(ContextCompat.getColor(activity,R.color.lf_CB03))
                .setBadgeTextColor(ContextCompat.getColor(activity,android.R.color.white))
                .setExactMode(true)
                .setShowShadow(false);

        setTextNumber(textNumber);


    }

    /**
     * Counts above 999 collapse to "999+", and zero or negative counts give empty text: 42 shows
     * "42", 1000 shows "999+", and 0 shows "".
     */
    public void setTextNumber(long textNumber){
        if (mBadgeView != null) {
            String showText = "";
            if (textNumber > 0) {
                if (textNumber > 999) {
                    showText = "999+";
                } else {
                    showText = String.valueOf(textNumber);
                }
            }
            mBadgeView.setBadgeText(showText);
        }
    }

    /**
     * 只是隐藏 badeview 但不解绑定 为了不必要的二次初始化 target 所以不解绑定
     */
    public void hide(){
        if(mBadgeView != null){
            mBadgeView.hide(false);
        }
    }

    /**
     * Hides the badge without animation, then unbinds it from target; showAllView reattaches it
     * through resumeTarget.
     */
    public void hideAllView(View target) {
        if (mBadgeView != null) {
            mBadgeView.hide(false);
            mBadgeView.removeTarget(target);
        }
    }

    public void showAllView(View target) {
        if (mBadgeView != null) {
            mBadgeView.resumeTarget(target);
        }
    }
}

/*
 * A text view used as a tip bubble. setBgDrawable installs a YKTipBgDrawable, passing pos, align,
 * arrow, orientation, start and end through unchanged, and pads the text inside it. showAnimation
 * makes the tip bob up and down forever. The first overload of each method takes sizes from fixed
 * dimension resources, and the second takes them from the caller.
 */
package com.youku.resource.widget.tips;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.youku.resource.R;
import com.youku.resource.widget.YKTextView;

public class YKTips extends YKTextView {
    public YKTips(Context context) {
        super(context);
        init(context, null);
    }

    public YKTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
    }

    public void setBgDrawable(int pos, int align, int arrow, int orientation, int start, int end) {
        // The fourth constructor argument, which the other overload fills from defaultHeight, is
        // fixed here at resource_size_6.
        YKTipBgDrawable walkDrawable = new YKTipBgDrawable(pos, align, arrow,
                getResources().getDimensionPixelOffset(R.dimen.resource_size_6),
                orientation, start, end);
        // Below API 21 the deprecated setBackgroundDrawable is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(walkDrawable);
        } else {
            setBackgroundDrawable(walkDrawable);
        }
        // pos 0 gets resource_size_7 top and resource_size_10 bottom padding, and pos 1 gets the
        // reverse, both with resource_size_12 at the sides. Any other pos leaves the current
        // padding untouched.
        if (pos == 0) {
            setPadding(getResources().getDimensionPixelOffset(R.dimen.resource_size_12),
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_7),
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_12),
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_10));
        } else if (pos == 1) {
            setPadding(getResources().getDimensionPixelOffset(R.dimen.resource_size_12),
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_10),
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_12),
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_7));
        }
    }

    public void setBgDrawable(int pos, int align, int arrow, int orientation, int start, int end,int defaultHeight,int paddingLeft,int paddingTop,int paddingRight,int paddingBottom) {
        YKTipBgDrawable walkDrawable = new YKTipBgDrawable(pos, align, arrow,
                defaultHeight,
                orientation, start, end);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(walkDrawable);
        } else {
            setBackgroundDrawable(walkDrawable);
        }
        setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
    }

    public void showAnimation() {
        // The swing is centered on the translation at call time, so an offset set earlier is kept.
        // It spans from resource_size_3 above to resource_size_3 below.
        float originTranslationY = getTranslationY();
        ObjectAnimator tipsAnimator = ObjectAnimator.ofFloat(this, "translationY", originTranslationY - getResources().getDimensionPixelOffset(R.dimen.resource_size_3),
                originTranslationY + getResources().getDimensionPixelOffset(R.dimen.resource_size_3));
        // One 3960 ms cycle holds six swings of the interpolator, so each up-and-down takes 660
        // ms.
        tipsAnimator.setDuration(3960);
        tipsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The interpolator needs API 22. Before that, the default interpolator moves the tip once
        // per cycle and jumps back on each restart. The cosine curve starts and ends at 0, so its
        // repeats join smoothly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            tipsAnimator.setInterpolator(new YKTipsInterpolator());
        }
        tipsAnimator.start();
    }

    public void showAnimation(int distance){
        float originTranslationY = getTranslationY();
        // Here the caller gives the half-range in pixels: with distance 10 and a translation of 0,
        // the tip moves between -10 and 10.
        ObjectAnimator tipsAnimator = ObjectAnimator.ofFloat(this, "translationY", originTranslationY - distance,
                originTranslationY + distance);
        tipsAnimator.setDuration(3960);
        tipsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            tipsAnimator.setInterpolator(new YKTipsInterpolator());
        }
        tipsAnimator.start();
    }

}

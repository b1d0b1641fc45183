/*
 * Frame that plays a selection animation on one chosen child. The child's id comes from the
 * target_view XML attribute, the child is captured as it is added, and each selection change
 * starts or clears the animation on it.
 */
package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.youku.live.dago.widgetlib.R;

public class TargetFrameLayout extends FrameLayout {

    /**
     * -1 means no target attribute was given, because getResourceId returns it as the default;
     * onViewAdded then never matches a child.
     */
    private int mTargetViewId = -1;
    /**
     * Stays null until a child with the target id is added, so selection changes before that
     * animate nothing.
     */
    private View mTargetView = null;

    public TargetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TargetFrameLayout);
        mTargetViewId = ta.getResourceId(R.styleable.TargetFrameLayout_target_view, -1);
        ta.recycle();
    }

    public TargetFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TargetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapplies the current selected state, so a view selected before being attached starts
        // its animation once attached.
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (mTargetView != null) {
            if (selected) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dago_pgc_gift_item_selected_anim);
                mTargetView.startAnimation(animation);
            } else {
                mTargetView.clearAnimation();
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        if (mTargetViewId != -1 && child.getId() == mTargetViewId) {
            mTargetView = child;
        }
    }

}

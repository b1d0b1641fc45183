/*
 * ListView capped at a maximum height unless its parent demands an exact size, and which stops
 * ancestors from taking its touches while part of its content is out of view. The cap comes from
 * the layout_maxHeight attribute or from setMaxHeight and is applied in onMeasure.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.youku.usercenter.passport.R;

public class MaxHeightListView extends ListView {
    private int maxHeight;

    public MaxHeightListView(Context context) {
        this(context, null);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightListView);
        // -1 when the attribute is absent, which turns the cap off.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightListView_layout_maxHeight, -1);
        a.recycle();

        // Values above 536870911 are rejected; zero or negative values are accepted but turn the
        // cap off.
        if (maxHeight > ((1 << 29) - 1)) {
            throw new IllegalArgumentException("MaxHeightListView: maxHeight is invalid");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap of 500, a parent spec of AT_MOST 800, AT_MOST 300 or UNSPECIFIED becomes
        // AT_MOST 500, while an EXACTLY spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, maxHeight > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        if (maxHeight > ((1 << 29) - 1)) {
            throw new IllegalArgumentException("MaxHeightRecyclerView: maxHeight is invalid");
        }
        this.maxHeight = maxHeight;
        // Remeasures so the new cap takes effect.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While content is cut off, asks parents not to intercept, so drags scroll this list
        // instead of an enclosing scroll container.
        if (!isAllItemsVisible()) {
            requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True when no children are laid out, or when the first item's top and the last adapter
     * item's bottom both lie inside the list.
     */
    private boolean isAllItemsVisible() {
        boolean allItemsVisible = false;
        if (getChildCount() == 0) {
            return true;
        }

        int firstVisibleItem = getFirstVisiblePosition();
        boolean hitTop = (firstVisibleItem == 0 && getChildAt(0).getTop() >= 0);
        if (hitTop) {
            boolean hitBottom = false;
            final int lastVisileItem = getLastVisiblePosition();
            if (getAdapter() != null && lastVisileItem == getAdapter().getCount() - 1) {
                // Converts the adapter position to a child index, since child 0 is the first
                // visible position.
                final View bottomChildView = getChildAt(lastVisileItem - firstVisibleItem);
                if (getHeight() >= bottomChildView.getBottom()) {
                    hitBottom = true;
                }
            }
            allItemsVisible = (hitTop && hitBottom);
        }

        return allItemsVisible;
    }
}

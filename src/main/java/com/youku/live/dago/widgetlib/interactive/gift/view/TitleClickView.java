/*
 * Clickable frame that holds a listener with separate callbacks for a double tap and a confirmed
 * single tap, set through setDoubleSingleClickListener.
 */
package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TitleClickView extends FrameLayout {

    private GestureDetector gestureDetector;
    private DoubleSingleClickListener mDoubleSingleClickListener;

    public interface DoubleSingleClickListener {
        void onDoubleTap(MotionEvent e);

        void onSingleTapConfirmed(MotionEvent e);
    }

    public TitleClickView(Context context) {
        this(context, null);
    }

    public TitleClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Being clickable makes the frame consume touch streams that start on it, so they are not
        // passed to views behind it.
        setClickable(true);
    }

    public void setDoubleSingleClickListener(DoubleSingleClickListener doubleSingleClickListener) {
        // Replaces any listener set earlier; passing null clears it.
        mDoubleSingleClickListener = doubleSingleClickListener;
    }
}

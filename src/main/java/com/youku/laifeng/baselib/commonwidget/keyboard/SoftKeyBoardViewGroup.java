/*
 * A RelativeLayout that detects the soft keyboard by comparing its own height with the root
 * view's. On each global layout it computes the difference: above 300 px the keyboard counts as
 * shown, otherwise as hidden. The softKeyBoardShown flag makes the listener hear only changes of
 * state. Callbacks are posted through a WeakHandler rather than called inside the layout pass. The
 * layout listener is added on attach and removed on detach, where any pending callbacks are also
 * dropped.
 */
package com.youku.laifeng.baselib.commonwidget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;

public class SoftKeyBoardViewGroup extends RelativeLayout{

    private boolean softKeyBoardShown = false;

    private WeakHandler mHandler = new WeakHandler();

    public interface SoftKeyBoardVisiablityChangedListener{
        void onSoftKeyBoardShow(int heightDiffLimit);
        void onSoftKeyBoardHide(int heightDiffLimit);
    }

    private SoftKeyBoardVisiablityChangedListener mListener;

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public SoftKeyBoardViewGroup(Context context) {
        this(context, null);
    }

    public SoftKeyBoardViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SoftKeyBoardViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a root of 1920 and this view at 1100 gives 820, so the keyboard is
                // shown. After it closes, 1920 - 1800 = 120 is not above 300, so it is reported
                // hidden. The value is captured here, so the posted callback gets the difference
                // from this layout pass.
                final int heightDiffLimit = getRootView().getHeight() - getHeight();
                if (heightDiffLimit > 300) {
                    if (!softKeyBoardShown) {
                        softKeyBoardShown = true;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is read when the runnable runs, so one set or
                                // cleared after posting decides whether it fires.
                                if (mListener != null) {
                                    mListener.onSoftKeyBoardShow(heightDiffLimit);
                                }
                            }
                        });
                    }
                } else {
                    if (softKeyBoardShown) {
                        softKeyBoardShown = false;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onSoftKeyBoardHide(heightDiffLimit);
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSoftKeyBoardVisiablityChangedListener(SoftKeyBoardVisiablityChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
        // Drops any show or hide callbacks still queued, so none reach the listener after the view
        // has left the window.
        mHandler.removeCallbacksAndMessages(null);
    }
}

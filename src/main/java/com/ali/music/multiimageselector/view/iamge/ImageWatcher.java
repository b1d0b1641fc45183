/*
 * Wraps one MultiImageView and reads touches on itself through a GestureDetector fed from
 * onTouchEvent. Single taps run the callback given to setFinishActivityActivity. Double taps
 * toggle the photo view's scale, but only after Util.writeState has recorded a picture size for
 * that exact view.
 */
package com.ali.music.multiimageselector.view.iamge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ali.music.functions.Action0;
import com.ali.music.multiimageselector.view.MultiImageView;

/**
 * Holds the picture of a preview page. A tap closes the preview; a double tap zooms the picture
 * to twice its size and back, once it is loaded.
 */
public class ImageWatcher extends FrameLayout {
    private MultiImageView mPhotoView;
    private Action0 mFinishActivity;
    private final GestureDetector mGestureDetector;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture; returning
                // false here would stop taps and double taps from arriving.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only when no second tap follows, so a double tap never
                // also closes the page; with no callback set the tap is just consumed.
                if (mFinishActivity != null) {
                    mFinishActivity.call();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mPhotoView != null && Util.readState(mPhotoView) != null) {
                    // Toggles on the current scale: a view at 2 animates back to 1, a view at 1 or
                    // below animates to 2, on both axes together.
                    float scale = mPhotoView.getScaleX() > 1f ? 1f : 2f;
                    mPhotoView.animate().scaleX(scale).scaleY(scale).start();
                }
                return true;
            }
        });
    }

    public MultiImageView getPhotoView() {
        return mPhotoView;
    }

    public void setPhotoView(MultiImageView photoView) {
        // The old photo view is removed first, so at most the view set here is a child; passing
        // null just empties the frame.
        if (mPhotoView != null) {
            removeView(mPhotoView);
        }
        mPhotoView = photoView;
        if (photoView != null) {
            addView(photoView);
        }
    }

    public void setFinishActivityActivity(Action0 finishActivity) {
        mFinishActivity = finishActivity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is asked first, and it claims every down because onDown returns true, so
        // the frame layout's own handling runs only for events the detector leaves unhandled.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

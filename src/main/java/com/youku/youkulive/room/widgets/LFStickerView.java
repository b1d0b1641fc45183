/*
 * Makes an EditText that is either dragged or typed in, depending on how far the finger moves.
 * onTouchEvent records the start, becomes a drag once the distance passes touch slop, and moves
 * the view with setX and setY. It consumes the rest of that gesture so the EditText never sees it
 * as a tap. Short touches fall through to the EditText, which focuses it and opens typing. The
 * listener is told about focus changes, each text change, each drag step and the drop position.
 */
package com.youku.youkulive.room.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * A sticker on the anchor's picture: a text box (at most ten characters) over the sticker's image
 * that the anchor drags around with a finger and types on with a tap. The listener hears focus
 * changes, text changes, drags and where a drag ended.
 */
public class LFStickerView extends EditText {
    private static final int MAX_LENGTH = 10;
    private StickerViewTouchListener mListener;
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;
    private final int mTouchSlop;

    public LFStickerView(Context context) {
        this(context, null);
    }

    public LFStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // setFilters replaces every earlier filter, including a maxLength set from XML, so
        // MAX_LENGTH is the only limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This also runs on setText, but only once a listener has been set.
            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onStickViewUpdateView();
                }
            }
        });
    }

    public void setStikcerTouchListner(StickerViewTouchListener listener) {
        mListener = listener;
    }

    public void setStickerBgBitmap(Bitmap bitmap) {
        // A null bitmap removes the background entirely.
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    /** Takes the sticker off the picture. */
    public void removeSelf() {
        // When not attached to a ViewGroup, this does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mListener != null) {
            mListener.onFocusChange(focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // getX and getY include translation, so the drag starts from where the sticker is
                // actually drawn.
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // The straight-line distance is tested. With dx 6 and dy 8 the distance is 10,
                // which stays a tap when the slop is larger than 10.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The offset from the down point is applied whole, so the sticker jumps by the
                    // slop distance when the drag starts.
                    setX(mStartX + dx);
                    setY(mStartY + dy);
                    if (mListener != null) {
                        mListener.onStickerViewMove();
                    }
                    // Consuming the move keeps the EditText from turning it into a text selection.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mListener != null) {
                        mListener.onStickerViewUpPosition(getX(), getY());
                    }
                    // Consuming the release after a drag keeps the EditText's tap handling, such
                    // as focus and the keyboard, from running.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface StickerViewTouchListener {
        void onFocusChange(boolean hasFocus);

        void onStickViewUpdateView();

        void onStickerViewMove();

        void onStickerViewUpPosition(float x, float y);
    }
}

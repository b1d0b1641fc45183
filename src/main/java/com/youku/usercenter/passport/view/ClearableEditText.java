/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch is released over that icon. Text and focus changes decide whether
 * the icon is visible. setClearIconVisible applies the icon and swaps the right padding in a
 * posted Runnable, and onTouchEvent reads the icon back from the compound drawables to detect a
 * clear. The icon comes from the theme in PassportManager's config, so that config must exist
 * before the view is built.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.R;

/**
 * Wrapper for EditText, which have a button to clear input content
 * 
 */
public class ClearableEditText extends EditText {

    /**
     * Receive events when the view is touched
     */
    public interface OnClearListener {
        /**
         * Will be called when a touch on the view is released
         * 
         * @param aView - the EditText view
         * @param isCleared - the clear icon was hit and the input is cleared
         */
        void onClearClicked(View aView, boolean isCleared);
    }

    private Drawable clearIcon;
    private OnClearListener clearListener;

    /**
     * Gap between the text and the icon, and also part of the touch strip that counts as a clear.
     */
    private int clearPaddingLeft;
    /**
     * Right padding while the icon shows; normalPaddingRight replaces it when the icon is hidden.
     */
    private int clearPaddingRight;
    private int normalPaddingRight;

    public ClearableEditText(Context aContext) {
        super(aContext);
        initClearIcon(aContext);
    }

    public ClearableEditText(Context aContext, AttributeSet attributeSet) {
        super(aContext, attributeSet);
        initClearIcon(aContext);
    }

    public ClearableEditText(Context aContext, AttributeSet attributeSet, int aStyleId) {
        super(aContext, attributeSet, aStyleId);
        initClearIcon(aContext);
    }

    private void initClearIcon(Context aContext) {
        PassportTheme currentTheme = PassportManager.getInstance().getConfig().mTheme;
        clearIcon = getResources().getDrawable(currentTheme.getIconClear());
        clearPaddingLeft =
            getResources().getDimensionPixelSize(R.dimen.passport_edittext_close_padding_left);
        clearPaddingRight =
            getResources().getDimensionPixelSize(R.dimen.passport_edittext_close_padding_right);
        normalPaddingRight =
            getResources().getDimensionPixelSize(R.dimen.passport_edittext_normal_padding_right);

        setCompoundDrawablePadding(clearPaddingLeft);
    }

    public void setClearDrawbale(Drawable aClearDrawable) {
        // Takes effect the next time the icon is made visible, since only setClearIconVisible
        // applies it.
        clearIcon = aClearDrawable;
    }

    public void setListener(OnClearListener aClearListener) {
        clearListener = aClearListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping focus on detach runs onFocusChanged, which hides the clear icon.
        clearFocus();
    }

    @Override
    protected void onTextChanged(CharSequence aText, int aStart, int aLengthBefore, int aLengthAfter) {
        super.onTextChanged(aText, aStart, aLengthBefore, aLengthAfter);
        // Uses hasFocus so that text set from code into an unfocused field does not show the icon.
        setClearIconVisible(hasFocus() && aText.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean aFocused, int aDirection, Rect aPreviouslyFocusedRect) {
        // Uses length() because focus can arrive with text already present.
        setClearIconVisible(aFocused && length() > 0);
        super.onFocusChanged(aFocused, aDirection, aPreviouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 is the right drawable. It is null while the icon is hidden, so releases
                // there then count as ordinary taps.
                Drawable iconClear = getCompoundDrawables()[2];
                // A release in the right-hand strip counts as a clear. For example, with a 40px
                // icon, 20px right padding and 10px gap, that strip is the last 70px before the
                // view's right edge.
                if (iconClear != null && event.getX() >= (getWidth() - iconClear.getBounds().width()
                    - clearPaddingRight - clearPaddingLeft)) {
                    setText("");
                    if (clearListener != null) {
                        clearListener.onClearClicked(this, true);
                    }
                    break;
                }

                if (clearListener != null) {
                    clearListener.onClearClicked(this, false);
                }
                break;
        }

        // The event still reaches EditText, so cursor placement and focus handling happen even
        // after a clear.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(final boolean visible) {
        // Posting defers the drawable and padding change to the view's message queue, outside the
        // current text or focus callback.
        post(new Runnable() {
            @Override
            public void run() {
                setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? clearIcon : null, null);
                if (visible) {
                    setPadding(getPaddingLeft(), getPaddingTop(), clearPaddingRight, getPaddingBottom());
                } else {
                    setPadding(getPaddingLeft(), getPaddingTop(), normalPaddingRight, getPaddingBottom());
                }
            }
        });
    }

}

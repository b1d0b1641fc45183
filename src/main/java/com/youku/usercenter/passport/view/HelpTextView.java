/*
 * Treats the right-hand compound drawable of a TextView as a help icon. Touches whose raw x lies
 * past a computed start point are consumed, and on finger-up they open a
 * MergeAccountDialogFragment showing helpText, then notify the optional HelpClickListener. All
 * other touches get normal TextView handling.
 */
package com.youku.usercenter.passport.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.fragment.MergeAccountDialogFragment;
import com.youku.usercenter.passport.util.MiscUtil;

@SuppressWarnings("unused")
public class HelpTextView extends TextView {
    /**
     * Set from the helpText attribute or from setHelpStr; stays null when the view is built
     * without attributes, and the dialog then receives null content.
     */
    private CharSequence helpText;
    private HelpClickListener callback;
    /**
     * Left edge of the icon touch area; -1 means it has not been computed yet.
     */
    private int iconStartX = -1;

    public interface HelpClickListener {
        void onHelpClick();
    }

    public HelpTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HelpTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HelpTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HelpTextView);
            helpText = a.getString(R.styleable.HelpTextView_helpText);
            a.recycle();
        }
    }

    public String getHelpStr() {
        // toString drops any spans given through setHelpStr.
        return helpText == null ? null : helpText.toString();
    }

    public void setHelpStr(SpannableString helpStr) {
        this.helpText = helpStr;
    }

    private boolean isTouchOnHelpIcon(MotionEvent event) {
        boolean ret = false;
        // Index 2 of getCompoundDrawables is the right drawable.
        Drawable drawable = getCompoundDrawables()[2];
        // Computed once, on the first touch where a right drawable exists, and reused for all
        // later touches. Example: window x 20, width 400, drawable width 40 and padding 10 give 20
        // + 400 - 40 - 30 = 350.
        if (-1 == iconStartX && drawable != null) {
            int[] pos = new int[2];
            this.getLocationInWindow(pos);
            iconStartX = pos[0] + getWidth()
                    - drawable.getBounds().width()
                    - getCompoundDrawablePadding() * 3;
        }
        if (-1 != iconStartX && event.getRawX() > iconStartX) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        if (isTouchOnHelpIcon(event)) {
            // Every event in the icon area is consumed, so the TextView never sees it, but only
            // ACTION_UP opens the dialog.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                Bundle bundle = new Bundle();
                bundle.putInt("dialog_type", 3);
                bundle.putCharSequence("dialog_content", this.helpText);
                // The view's context is cast to Activity, so it must be one.
                MiscUtil.showDialogFragment((Activity) this.getContext(), MergeAccountDialogFragment.class, bundle);
                if (callback != null) {
                    callback.onHelpClick();
                }
            }
            ret = true;
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    public void setCallback(HelpClickListener callback) {
        this.callback = callback;
    }
}

/*
 * Shows a centred text and reports a tap anywhere on the view to a listener, with the error type
 * last set. setErrorText stores the type and the text together. The click handler reads the stored
 * type at tap time, so a tap after a later setErrorText reports the newer type.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page's empty/error state: a text for the error type, tapping it asks for a refresh.
 */
public class YKPageErrorView extends LinearLayout {
    private final TextView mTextView;
    /**
     * Stays 0 until setErrorText is first called, so a tap before that reports type 0.
     */
    private int mErrorType;
    private OnRefreshClickListener mOnRefreshClickListener;

    public interface OnRefreshClickListener {
        void clickRefresh(int errorType);
    }

    public YKPageErrorView(Context context) {
        this(context, null);
    }

    public YKPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        addView(mTextView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored and nothing is refreshed.
                if (mOnRefreshClickListener != null) {
                    mOnRefreshClickListener.clickRefresh(mErrorType);
                }
            }
        });
    }

    public void setErrorText(String text, int errorType) {
        mErrorType = errorType;
        mTextView.setText(text);
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        mOnRefreshClickListener = listener;
    }
}

/*
 * Lays out a horizontal row in code, reads the title from the XML attributes, and relays switch
 * clicks to a listener that can be set at any time. The checked state lives only in the switch;
 * isChecked and setChecked read and write it directly.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.resource.widget.YKSwitch;

/**
 * A settings row: a title (attribute im_setting_title) and a switch whose taps reach the
 * OnSwitchClickListener.
 */
public class SettingItemView extends LinearLayout {
    private final TextView mTitleView;
    private final YKSwitch mSwitch;
    private OnSwitchClickListener mOnSwitchClickListener;

    public interface OnSwitchClickListener {
        void onSwitchClick(SettingItemView settingItemView, View switchView);
    }

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = new TextView(context);
        mSwitch = new YKSwitch(context);
        // Width 0 with weight 1 makes the title take all the space the switch leaves, which pushes
        // the switch to the row's end.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A view built from code with no attributes keeps an empty title. The TypedArray is
        // recycled after the single read, as the framework requires.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            mTitleView.setText(typedArray.getString(R.styleable.SettingItemView_im_setting_title));
            typedArray.recycle();
        }
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still receives taps. With none set, the tap is not relayed.
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitchClick(SettingItemView.this, v);
                }
            }
        });
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
        mOnSwitchClickListener = listener;
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }
}

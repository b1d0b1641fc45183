/*
 * Builds a picker entirely in code: a full-size FrameLayout root holds a white panel at the
 * bottom, with a cancel/confirm bar above six NumberPicker wheels. Only the columns flagged in the
 * type array are visible. The wheels start at the current time, and any change to year or month
 * refits the day wheel's maximum. Confirm passes getTime and the view given to show(View) to the
 * listener, then dismisses the picker. In dialog mode, show and dismiss drive a Dialog; otherwise
 * the root is added to and removed from the activity's android.R.id.content, and mShowing tracks
 * which state it is in.
 */
package com.youku.laifeng.widgets.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.youku.laifeng.widgets.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker: a bar with cancel and confirm over one wheel per column chosen by the
 * builder (year, month, day, hour, minute, second). Confirm hands the picked time and the view the
 * picker was shown for to the listener and closes the picker. As a dialog it sits in its own
 * window; otherwise it is laid over the activity's content.
 */
public class TimePickerView {
    /**
     * Bounds of the year wheel; years outside 1900 to 2100 cannot be picked.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final boolean mIsDialog;
    private final View.OnClickListener mCancelListener;
    private final int mItemVisibleCount;
    private final float mLineSpacingMultiplier;
    private final boolean mAlphaGradient;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    /**
     * All six wheels always exist, indexed from year at 0 to second at 5. Hidden columns keep
     * their values but are left out of getTime.
     */
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private Dialog mDialog;
    /**
     * The view passed to show(View), which is handed to the listener on confirm; it is null when
     * the picker was opened with show().
     */
    private View mClickView;
    private boolean mShowing;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean isDialog,
                          View.OnClickListener cancelListener, int itemVisibleCount, float lineSpacingMultiplier,
                          boolean alphaGradient, boolean outSideCancelable) {
        mContext = context;
        mListener = listener;
        mType = type;
        mIsDialog = isDialog;
        mCancelListener = cancelListener;
        mItemVisibleCount = itemVisibleCount;
        mLineSpacingMultiplier = lineSpacingMultiplier;
        mAlphaGradient = alphaGradient;

        mRootView = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        // The panel is pinned to the bottom of the root at its own height, so the part of the root
        // above it is the area an outside click can hit.
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        cancel.setTag("cancel");
        TextView submit = button("确定");
        submit.setTag("submit");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mContentContainer.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Inclusive range for each wheel. The day wheel starts at 31 and is narrowed by fitDays.
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            // A column is visible only when its flag exists and is true, so a null or short type
            // array hides the remaining columns.
            picker.setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        // Only year and month affect how many days a month has, so only these two wheels refit the
        // day wheel.
        mPickers[0].setOnValueChangedListener(monthChange);
        mPickers[1].setOnValueChangedListener(monthChange);
        mContentContainer.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom cancel listener replaces the default dismiss, so it must close the
                // picker itself if that is wanted.
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before dismiss, while the picker is still showing.
                    mListener.onTimeSelect(getTime(), mClickView);
                }
                dismiss();
            }
        });

        if (isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            // In dialog mode, the dialog itself handles touches outside.
            mDialog.setCanceledOnTouchOutside(outSideCancelable);
        } else if (outSideCancelable) {
            // Without a dialog, the full-size root catches a touch outside the panel and dismisses
            // the picker.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Starts at the current date and time; this also sets the day wheel's maximum.
        setDate(Calendar.getInstance());
    }

    private TextView button(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels: with a density of 3 the padding is 36 px on each side.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.parseColor("#FF2692FF"));
        return tv;
    }

    /** Days of the picked month: 28 to 31. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month wheel counts from 1 and Calendar from 0. For example, year 2023 with month 2
        // is February with 28 days, and 2024 gives 29. NumberPicker lowers a current value above
        // the new maximum, so a selected day 31 becomes 28.
        c.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        mPickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        mPickers[0].setValue(date.get(Calendar.YEAR));
        mPickers[1].setValue(date.get(Calendar.MONTH) + 1);
        // The day maximum is refitted before the day is set, so a 31st is not clamped by the
        // previous month's shorter maximum.
        fitDays();
        mPickers[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        mPickers[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        mPickers[4].setValue(date.get(Calendar.MINUTE));
        mPickers[5].setValue(date.get(Calendar.SECOND));
    }

    /** The picked time; columns not shown count as 0 (the first month and day for those). */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month is converted back to Calendar's 0-based count. With only year, month and day
        // shown as 2024, 3 and 15, the result is 15 March 2024 at 00:00:00. A hidden month gives
        // January, and a hidden day gives the 1st.
        c.set(shown(0) ? mPickers[0].getValue() : c.get(Calendar.YEAR),
                shown(1) ? mPickers[1].getValue() - 1 : 0,
                shown(2) ? mPickers[2].getValue() : 1,
                shown(3) ? mPickers[3].getValue() : 0,
                shown(4) ? mPickers[4].getValue() : 0,
                shown(5) ? mPickers[5].getValue() : 0);
        return c.getTime();
    }

    private boolean shown(int column) {
        // Visibility is read on each call, so hiding or showing a wheel through getPicker also
        // changes what getTime uses.
        return mPickers[column].getVisibility() == View.VISIBLE;
    }

    /** The wheel of a column (0 year ... 5 second). */
    public NumberPicker getPicker(int column) {
        return mPickers[column];
    }

    public void show(View v) {
        mClickView = v;
        show();
    }

    public void show() {
        if (mIsDialog) {
            mDialog.show();
        } else if (!mShowing && mContext instanceof Activity) {
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            content.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mShowing = true;
    }

    public boolean isShowing() {
        // In dialog mode this asks the dialog itself, so a dialog closed by an outside touch reads
        // as not showing.
        return mIsDialog ? mDialog.isShowing() : mShowing;
    }

    public void dismiss() {
        if (mIsDialog) {
            // Without a dialog, the root is removed from whatever parent holds it; mShowing is
            // cleared in both modes.
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mShowing = false;
    }

    /** The dialog of a dialog picker, null otherwise. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker's panel (bar and wheels) inside its full-size root. */
    public ViewGroup getDialogContainerLayout() {
        // Returns the panel rather than the full-size root that is added to the activity.
        return mContentContainer;
    }
}

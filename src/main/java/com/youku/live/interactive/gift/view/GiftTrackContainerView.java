/*
 * Adds one text line per gift sent, newest at the bottom, and removes each line SHOW_MILLIS after
 * it was added. When MAX_TRACKS lines are shown, the oldest is removed first to make room.
 * Removals are posted to a main-thread Handler, and the method touches views, so calls must come
 * on the main thread.
 */
package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.live.interactive.gift.bean.GiftTrackBean;

/**
 * The gift runway of a live room: each gift sent shows as a line "user 送 gift x count" that stays
 * a few seconds; at most MAX_TRACKS lines at once, the oldest goes first.
 */
public class GiftTrackContainerView extends LinearLayout {

    public static final int MAX_TRACKS = 2;
    public static final long SHOW_MILLIS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public GiftTrackContainerView(Context context) {
        this(context, null);
    }

    public GiftTrackContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addGiftTrackData(GiftTrackBean data) {
        if (data == null) {
            return;
        }
        if (getChildCount() >= MAX_TRACKS) {
            removeViewAt(0);
        }
        final TextView line = new TextView(getContext());
        line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        line.setTextColor(0xFFFFFFFF);
        line.setBackgroundColor(0x99000000);
        // Example: comboCount 0 with an empty giftNum gives "x1"; comboCount 5 gives "x5"; a
        // non-empty giftNum is shown as given.
        int count = data.comboCount > 0 ? data.comboCount : 1;
        String num = TextUtils.isEmpty(data.giftNum) ? String.valueOf(count) : data.giftNum;
        line.setText(data.userName + " 送 " + data.giftName + " x" + num);
        addView(line);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A line already pushed out by a newer one is no longer a child, so removing it
                // changes nothing.
                removeView(line);
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending removal so the Handler keeps no runnable for this view once it
        // leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }
}

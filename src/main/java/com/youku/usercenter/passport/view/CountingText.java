/*
 * A TextView that acts as a 60-second resend countdown. startCounting records a start time and
 * posts a tick that rewrites the text each second and disables the view. When time runs out, the
 * tick restores the text, color and enabled state and tells the listener. stopCounting cancels
 * pending ticks and posts a reset to the default look, while release drops the listener and all
 * pending callbacks. All of this work runs on the Handler created with the view, so on the thread
 * that built it.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.youku.usercenter.passport.R;

/**
 * Counting down textview
 *
 */
public class CountingText extends TextView {

    /**
     * Interface to indicate countdown finished
     */
    public interface CountdownListener {
        /**
         * Called when countdown finished
         */
        void onCountdownFinished();
    }

    /**
     * A color of 0 counts as unset for all three color fields, so the shared counting color
     * resource is used instead.
     */
    @ColorInt
    private int countingColor;
    @ColorInt
    private int defaultColor;
    @ColorInt
    private int highlightColor;

    private String countdownFormat;
    private String defaultText;
    private boolean counting = false;
    private long startTime;

    private Handler handler;
    private Runnable tickRunnable;
    private Runnable resetRunnable;

    //Store last startTime for current process
    private static long lastStartTime;

    private CountdownListener finishListener;

    public CountingText(Context context) {
        super(context);
        initView(context);
    }

    public CountingText(Context context, AttributeSet aAttributeSet) {
        super(context, aAttributeSet);
        initView(context);
    }

    public CountingText(Context context, AttributeSet aAttributeSet, int aDefStyleAttr) {
        super(context, aAttributeSet, aDefStyleAttr);
        initView(context);
    }

    private void initView(Context aContext) {
        final Resources res = getResources();

        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.passport_counting_text_size));
        setIncludeFontPadding(false);

        handler = new Handler();
        countdownFormat = res.getString(R.string.passport_login_sms_countdown);

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Remaining seconds are derived from the elapsed clock rather than counted, so
                // late ticks don't drift: 12.5 s after the start gives 60 - 12 = 48.
                long counting = 60 - (SystemClock.elapsedRealtime() - startTime) / 1000;
                if (counting > 0) {
                    setText(String.format(countdownFormat, counting));
                    setTextColor(countingColor == 0 ? res.getColor(R.color.passport_get_sms_counting) :
                        countingColor);
                    setEnabled(false);
                    // Reposts itself every second until the count reaches zero or the callbacks
                    // are removed.
                    handler.postDelayed(tickRunnable, 1000);
                } else {
                    setText(defaultText);
                    setTextColor(highlightColor == 0 ? res.getColor(R.color.passport_get_sms_counting) :
                        highlightColor);
                    setEnabled(true);
                    // The qualified name is needed because the local counting shadows the field.
                    CountingText.this.counting = false;
                    if (finishListener != null) {
                        finishListener.onCountdownFinished();
                    }
                }
            }
        };

        resetRunnable = new Runnable() {
            @Override
            public void run() {
                setText(defaultText);
                setTextColor(defaultColor == 0 ? res.getColor(R.color.passport_get_sms_counting) :
                    defaultColor);
                setEnabled(true);
            }
        };

        // Puts the view in its default state at construction. defaultText is still null at this
        // point, so the text starts empty unless setDefaultText runs before the reset is handled.
        stopCounting();
    }

    /**
     * Start counting down
     */
    public void startCounting() {
        counting = true;
        startTime = SystemClock.elapsedRealtime();
        lastStartTime = startTime;
        // The first tick is posted, so the text changes once the handler's queue reaches it.
        handler.post(tickRunnable);
    }

    /**
     * Stop counting down and reset button state
     */
    public void stopCounting() {
        // Removing every callback with a null token cancels both pending ticks and any queued
        // reset before the new reset is posted.
        handler.removeCallbacksAndMessages(null);
        counting = false;
        handler.post(resetRunnable);
    }

    /**
     * Set default text
     */
    public void setDefaultText(String aDefaultText) {
        defaultText = aDefaultText;
    }

    /**
     * Set color for default state, refreshable state.
     */
    public void setCustomColor(@ColorInt int aDefault, @ColorInt int aHighlight) {
        defaultColor = aDefault;
        highlightColor = aHighlight;
    }

    /**
     * Set color for counting down text
     */
    public void setCountingColor(@ColorInt int aCountingColor) {
        countingColor = aCountingColor;
    }

    /**
     * Get current counting state
     */
    public boolean isCounting() {
        return counting;
    }

    /**
     * Set listener to receive event
     */
    public void setFinishListener(CountdownListener aListener) {
        finishListener = aListener;
    }

    /**
     * Every caller of this component should call this method when it's not needed again
     */
    public void release() {
        finishListener = null;
        // counting is left as it was; only the listener and the queued work are dropped.
        handler.removeCallbacksAndMessages(null);
    }
}

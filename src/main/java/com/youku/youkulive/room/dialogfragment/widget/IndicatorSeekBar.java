/*
 * Keeps the value as a float between mMin and mMax and draws it as a thumb on a line between two
 * track ends computed when the view is measured. A touch down starts tracking and stops parents
 * from intercepting. Each down or move maps the x position to a value, redraws, and updates and
 * shows the bubble; up or cancel hides the bubble. The listener hears the start, each change of
 * the rounded value, and the stop. The settings live in a BuilderParams that each constructor
 * fills, either from attributes or from a builder.
 */
package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.youku.youkulive.room.actor.R;

/**
 * A horizontal seek bar (track, progress and a round thumb) whose value shows in a bubble above
 * the thumb while it is dragged. The range comes from the isb_max / isb_progress attributes or a
 * {@link Builder}.
 */
public class IndicatorSeekBar extends View {
    protected Context mContext;
    BuilderParams p;
    Indicator mIndicator;
    /** The tallest drawable of the bar (the thumb), in px. */
    float mCustomDrawableMaxHeight;
    /** Room for text below the bar, in px (none here). */
    int mTextHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTrackLeft;
    private float mTrackRight;
    private float mProgress;
    private boolean mTracking;
    private OnSeekBarChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Attribute values override the defaults. Without attrs, as from the one-argument constructor,
     * the defaults stand.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        p = new BuilderParams(context);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
            p.mMax = ta.getInt(R.styleable.IndicatorSeekBar_isb_max, p.mMax);
            p.mProgress = ta.getInt(R.styleable.IndicatorSeekBar_isb_progress, p.mProgress);
            p.mShowIndicator = ta.getBoolean(R.styleable.IndicatorSeekBar_isb_show_indicator, p.mShowIndicator);
            // recycle hands the typed array back to the framework, so it must not be read after
            // this.
            ta.recycle();
        }
        // init clamps the starting value, so an isb_progress of 150 with isb_max 100 starts at
        // 100.
        init();
    }

    public IndicatorSeekBar(Builder builder) {
        // Takes the context from the builder's params and keeps that params object itself.
        super(builder.p.mContext);
        mContext = builder.p.mContext;
        p = builder.p;
        init();
    }

    private void init() {
        // The thumb diameter sets both the bar height and the half-thumb margin at each end of the
        // track.
        mCustomDrawableMaxHeight = p.mThumbSize;
        mProgress = clamp(p.mProgress);
    }

    /**
     * The height comes from the thumb and the padding alone; the parent's height constraint is not
     * applied.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureIndicator(widthMeasureSpec);
    }

    protected void measureIndicator(int widthMeasureSpec) {
        // A 42 px thumb with 6 px top and bottom padding gives round(42 + 0.5 + 12) = 55 px, plus
        // mTextHeight, which is 0 unless set.
        int height = Math.round(mCustomDrawableMaxHeight + 0.5f + getPaddingTop() + getPaddingBottom());
        // The preferred width is 170 dp. resolveSize uses the parent's size for an exact spec,
        // caps the width at the limit for an at-most spec, and keeps 170 dp when unspecified.
        int width = IndicatorUtils.dp2px(mContext, 170.0f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), mTextHeight + height);
        // The track ends depend on the measured width, so they are recomputed on each measure;
        // drawing and touch handling both read them.
        initSeekBarInfo();
        // The bubble is created once, lazily, here, so a bar that was never measured has no bubble
        // and moveTo skips it.
        if (p.mShowIndicator && mIndicator == null) {
            mIndicator = new Indicator(mContext, this, p);
        }
    }

    /** Places the track between the paddings, leaving half a thumb at each end. */
    void initSeekBarInfo() {
        // A width of 510, no padding and a 42 px thumb give a track from 21 to 489, so the thumb
        // circle stays inside the view at both ends.
        mTrackLeft = getPaddingLeft() + mCustomDrawableMaxHeight / 2f;
        mTrackRight = getMeasuredWidth() - getPaddingRight() - mCustomDrawableMaxHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track and the thumb share one centre line, half a thumb below the top padding.
        float y = getPaddingTop() + mCustomDrawableMaxHeight / 2f;
        float thumbX = thumbX();
        mPaint.setStrokeWidth(p.mTrackSize);
        mPaint.setColor(p.mBackgroundTrackColor);
        // The background part runs from the thumb to the right end and the progress part from the
        // left end to the thumb, so the two never overlap.
        canvas.drawLine(thumbX, y, mTrackRight, y, mPaint);
        mPaint.setColor(p.mProgressTrackColor);
        canvas.drawLine(mTrackLeft, y, thumbX, y, mPaint);
        mPaint.setColor(p.mThumbColor);
        // The thumb is drawn last, so it covers the point where the two track parts meet.
        canvas.drawCircle(thumbX, y, mCustomDrawableMaxHeight / 2f, mPaint);
    }

    private float thumbX() {
        // A range of zero or less puts the thumb at the left end instead of dividing by zero.
        int range = p.mMax - p.mMin;
        // With min 0, max 100, value 25 and a track of 21..489, the thumb sits at 21 + 0.25 * 468
        // = 138.
        float f = range <= 0 ? 0 : (mProgress - p.mMin) / range;
        return mTrackLeft + f * (mTrackRight - mTrackLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so the touch is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                // Stops parents from intercepting the rest of this gesture, so the drag stays with
                // the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    // The start callback gets the rounded value before the touch point is applied,
                    // so it reports where the thumb was.
                    mListener.onStartTrackingTouch(this, getProgress());
                }
                // A tap moves the thumb to the touch point straight away, not only on drag.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // mTracking makes up or cancel report a stop only after a down has been seen.
                if (mTracking) {
                    mTracking = false;
                    if (mIndicator != null) {
                        mIndicator.hide();
                    }
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float width = mTrackRight - mTrackLeft;
        // Touches past either end clamp to that end: x 600 on a 21..489 track gives f = 1, which
        // is the max value.
        float f = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - mTrackLeft) / width));
        setProgressInternal(p.mMin + f * (p.mMax - p.mMin), true);
        if (mIndicator != null) {
            mIndicator.setIndicatorText(getProgressString());
            mIndicator.show(thumbX());
        }
    }

    private void setProgressInternal(float progress, boolean fromUser) {
        // Rounded values are compared, so a move from 25.2 to 25.4 redraws but sends no change,
        // while 25.4 to 25.6 sends progress 26.
        int before = getProgress();
        mProgress = clamp(progress);
        // Redraws even when the rounded value stays the same, because the thumb follows the float
        // value.
        invalidate();
        if (mListener != null && getProgress() != before) {
            mListener.onProgressChanged(this, getProgress(), mProgress, fromUser);
        }
    }

    private float clamp(float progress) {
        // If mMax drops below mMin, every value clamps to mMin.
        return Math.max(p.mMin, Math.min(p.mMax, progress));
    }

    public int getProgress() {
        // Math.round rounds halves up, so 2.5 reads as 3.
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Values set from code are clamped and reported with fromUserTouch false; the bubble is
        // not updated.
        setProgressInternal(progress, false);
    }

    public int getMax() {
        return p.mMax;
    }

    public void setMax(int max) {
        // The current value is clamped to the new max without a listener call, even if the rounded
        // value drops.
        p.mMax = max;
        mProgress = clamp(mProgress);
        invalidate();
    }

    /** The text of the bubble. */
    String getProgressString() {
        // The bubble shows the rounded value, the same number getProgress returns.
        return String.valueOf(getProgress());
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }
}

/*
 * Draws a two-dot loading animation: two ovals of the same size, tilted 30 degrees in opposite
 * directions, each carry a dot that travels around the outline while the two dots swell and shrink
 * out of step. init builds the oval paths and their PathMeasure objects. run drives two looping
 * ValueAnimators whose callbacks move each dot to a distance along its path and request a redraw.
 * onDraw reads the shared position arrays and mRunningValue. Inflating the view from XML starts
 * the animation, and detaching it from the window cancels it.
 */
package com.youku.garbeto.baseutil.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AmazingLoadingView extends View {

    /**
     * Milliseconds for one full lap of each dot; both animators use it.
     */
    private final static long DEFAULT_DURATION = 2200;
    /**
     * Oval size, horizontal shift and padding in dip; the field initializers below convert them to
     * pixels.
     */
    private final static int DEFAULT_OVAL_WIDTH = 36;
    private final static int DEFAULT_OVAL_HEIGHT = 17;
    private final static int DEFAULT_OVAL_OFFSET = 13;
    private final static int DEFAULT_PADDING = 4;

    /**
     * Field initializers run after View's constructor, so getContext() inside dip2px already
     * returns the context here. At density 2 the width becomes 36 * 2 + 0.5 = 72.5 px.
     */
    private float mOvalWidth = dip2px(DEFAULT_OVAL_WIDTH);
    private float mOvalHeight = dip2px(DEFAULT_OVAL_HEIGHT);
    /**
     * Negated, so the right oval is moved left by this amount and overlaps the left one.
     */
    private float mOvalOffset = -dip2px(DEFAULT_OVAL_OFFSET);
    /**
     * Set in init; onDraw fills the left oval's dot with mRightColor and the right oval's dot with
     * mColorLeft.
     */
    private int mRightColor;
    private int mColorLeft;
    private long mDuration = DEFAULT_DURATION;
    private float mPadding = dip2px(DEFAULT_PADDING);

    private Path mPathLeft;

    /**
     * Holds the current x at index 0 and y at index 1 of each dot; the animator callbacks write it
     * and onDraw reads it.
     */
    private float[] mCurrentPositionLeftPath;
    private float[] mCurrentPositionRightPath;
    private Path mPathRight;

    private PathMeasure mPathMeasureLeft;
    private PathMeasure mPathMeasureRight;

    private ValueAnimator mValueAnimatorLeft;
    private ValueAnimator mValueAnimatorRight;
    private Paint mPathPaint;
    private Paint mCirclePaint;

    /**
     * The box corners below are derived from the padding and oval fields, so those fields must be
     * declared above them.
     */
    private float mPathLeftStartX = mPadding;
    private float mPathLeftStartY = mPadding;

    /**
     * At density 1 (width 36.5, height 17.5, offset -13.5, padding 4.5) the left box spans x 4.5
     * to 41 and y 4.5 to 22. The right box's corner values cover x 27.5 to 64 over the same y
     * range, so the two boxes overlap by 13.5 px.
     */
    private float mPathRightStartX = mPathLeftStartX + mOvalWidth * 2 + mOvalOffset;
    private float mPathRightStartY = mPathLeftStartY + mOvalHeight;

    private float mPathLeftEndX = mPathLeftStartX + mOvalWidth;
    private float mPathLeftEndY = mPathLeftStartY + mOvalHeight;

    private float mPathRightEndX = mPathLeftStartX + mOvalWidth + mOvalOffset;
    private float mPathRightEndY = mPathLeftStartY;
    /**
     * Distance in pixels along the left path; it sets both dot radii in onDraw.
     */
    private float mRunningValue;

    public AmazingLoadingView(Context context) {
        super(context);
        init();
    }

    public AmazingLoadingView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmazingLoadingView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this once, and run depends on the PathMeasure objects it creates.
     */
    private void init() {
        mColorLeft = Color.parseColor("#ffe400");
        mRightColor = Color.parseColor("#b97aff");


        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(1);
        // The colour is fully transparent, so the outlines drawn in onDraw are invisible and only
        // the dots show.
        mPathPaint.setColor(0x00000000);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(1);

        mCurrentPositionLeftPath = new float[2];
        mCurrentPositionRightPath = new float[2];

        mPathLeft = new Path();
        mPathRight = new Path();

        RectF leftOval = new RectF(mPathLeftStartX,
                mPathLeftStartY, mPathLeftEndX,
                mPathLeftEndY);
        RectF rightOval = new RectF(mPathRightStartX,
                mPathRightStartY, mPathRightEndX,
                mPathRightEndY);

        mPathLeft.addOval(leftOval, Path.Direction.CW);
        mPathRight.addOval(rightOval, Path.Direction.CCW);

        mPathLeft.close();
        mPathRight.close();

        // forceClosed true measures each outline as a closed loop, so getLength() is the full
        // perimeter the animators cover.
        mPathMeasureLeft = new PathMeasure(mPathLeft, true);
        mPathMeasureRight = new PathMeasure(mPathRight, true);

        // Places both dots at distance 0, so the first frame can draw them before any animator
        // update.
        mPathMeasureLeft.getPosTan(0, mCurrentPositionLeftPath, null);
        mPathMeasureRight.getPosTan(0, mCurrentPositionRightPath, null);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Rotates about (mPathRightEndX, mPathRightEndY), which is (27.5, 4.5) at density 1; save
        // and restore keep this tilt away from the left oval.
        canvas.rotate(30, mPathRightEndX, mPathRightEndY);
        canvas.drawPath(mPathRight, mPathPaint);
        mCirclePaint.setColor(mColorLeft);
        // The radius is dip2px(|cos(pi * mRunningValue / left length)| * 3.5 + 2). It is 5.5 dip
        // at the start and end of a lap and 2 dip at half a lap, where cos is 0.
        canvas.drawCircle(mCurrentPositionRightPath[0],
                mCurrentPositionRightPath[1],
                dip2px((float) Math.abs(Math.cos(mRunningValue / mPathMeasureLeft.getLength() * Math.PI)) * 3.5f + 2), mCirclePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(-30, mPathLeftStartX + mOvalWidth, mPathLeftStartY);
        canvas.drawPath(mPathLeft, mPathPaint);
        mCirclePaint.setColor(mRightColor);
        // Uses sin of the same angle, so this dot is largest when the other is smallest: at half a
        // lap this radius is dip2px(5.5).
        canvas.drawCircle(mCurrentPositionLeftPath[0],
                mCurrentPositionLeftPath[1],
                dip2px((float) Math.abs(Math.sin(mRunningValue / mPathMeasureLeft.getLength() * Math.PI)) * 3.5f + 2), mCirclePaint);
        canvas.restore();

    }

    /**
     * Each animator is created on the first call only, then both are started. Each covers its own
     * path length in mDuration, linearly and without end, so each dot completes one lap per
     * mDuration whatever its path length.
     */
    public void run() {
        if (mValueAnimatorLeft == null) {
            mValueAnimatorLeft = ValueAnimator.ofFloat(0,
                    mPathMeasureLeft.getLength());
            mValueAnimatorLeft.setDuration(mDuration);
            mValueAnimatorLeft.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimatorLeft.setInterpolator(new LinearInterpolator());
            mValueAnimatorLeft.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Only this callback writes mRunningValue, so the size of the right dot also
                    // follows the left animator's progress.
                    mRunningValue = (float) animation.getAnimatedValue();
                    mPathMeasureLeft.getPosTan(mRunningValue,
                            mCurrentPositionLeftPath,
                            null);
                    // Requests a redraw, in which onDraw reads the updated position array.
                    postInvalidate();
                }
            });
        }

        if (mValueAnimatorRight == null) {
            mValueAnimatorRight = ValueAnimator.ofFloat(0,
                    mPathMeasureRight.getLength());
            mValueAnimatorRight.setDuration(mDuration);
            mValueAnimatorRight.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimatorRight.setInterpolator(new LinearInterpolator());
            mValueAnimatorRight.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimatorRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mPathMeasureRight.getPosTan(value,
                            mCurrentPositionRightPath,
                            null);
                    postInvalidate();
                }
            });
        }
        mValueAnimatorLeft.start();
        mValueAnimatorRight.start();
    }

    /**
     * Stops both animators; it does nothing for an animator that run has not yet created.
     */
    public void cancle() {
        if (mValueAnimatorLeft != null) {
            mValueAnimatorLeft.cancel();
        }
        if (mValueAnimatorRight != null) {
            mValueAnimatorRight.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The defaults are 67 x 45 dip, passed through measureDimension.
        int mWidth = measureDimension(dip2px(67),
                widthMeasureSpec);
        int mHeight = measureDimension(dip2px(45),
                heightMeasureSpec);

        setMeasuredDimension(mWidth,
                mHeight);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default at that size, and any other mode
     * keeps the default. At density 2 the default width is 134.5, truncated to 134; an AT_MOST
     * spec of 100 then yields 100.
     */
    public int measureDimension(float defaultSize,
                                int measureSpec) {
        int result = (int) defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result,
                        specSize);
            }
        }
        return result;
    }

    public final float dip2px(float dip) {
        float density = getContext().getResources()
                .getDisplayMetrics().density;
        // Returns a float, so the + 0.5 adds half a pixel instead of rounding; 36 dip at density 2
        // gives 72.5.
        return (dip * density + 0.5f);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only views inflated from XML start the animation here; a view built in code must call
        // run itself.
        run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window; nothing here restarts it when the view
        // is attached again.
        cancle();
    }
}

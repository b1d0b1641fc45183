/*
 * Extends SeekBar to paint one filled mark at a caller-chosen x coordinate, drawn before the
 * normal bar so the track and thumb paint over it.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MediaSDKMarkSeekBar extends SeekBar {

    private Context mContext = null;
    private Paint mPaint;
    /**
     * A negative value means no mark is drawn; -1 is the starting state.
     */
    private float mXCord = -1;

    public MediaSDKMarkSeekBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MediaSDKMarkSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MediaSDKMarkSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The mark is vertically centred on the thumb: for a top padding of 10 and a thumb 40
        // tall, cy is 10 + 20 = 30.
        if (mXCord >= 0) {
            Drawable thumb = getThumb();
            final Rect bounds = thumb.getBounds();
            final float cy = getPaddingTop() + bounds.height()/2;
            canvas.drawCircle(mXCord, cy, MediaSDKDensityUtil.dip2px(mContext,5),mPaint);
        }
        // Runs after the circle, so the bar and thumb are painted on top of the mark.
        super.onDraw(canvas);
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffffa595);
    }

    /**
     * Only stores the value and does not request a redraw, so the mark moves on the next draw
     * pass.
     */
    public void setMarkXCoordinate(float coordinate) {
        mXCord = coordinate;
    }
}

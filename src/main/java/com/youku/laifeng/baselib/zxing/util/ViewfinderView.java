/*
 * Dims everything outside a centred square with translucent black and outlines the square in
 * green, 4 pixels wide. getFrame recomputes the square from the current view size on each call,
 * and onDraw uses it, so the square follows size changes.
 */
package com.youku.laifeng.baselib.zxing.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a dimmed screen with a clear centre square (where codes are read
 * unless the whole frame is scanned) and its border.
 */
public class ViewfinderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFrame() {
        // The side is 5/8 of the shorter view side, centred; a 1080x1920 view gives side 675, left
        // 202 and top 622. The same Rect object is returned on every call.
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        mFrame.set(left, top, left + side, top + side);
        return mFrame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        int width = getWidth();
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x60000000);
        // Four rectangles cover the areas above, left of, right of and below the frame, so only
        // the frame stays undimmed; 0x60000000 is black at alpha 0x60.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(frame, mPaint);
    }
}

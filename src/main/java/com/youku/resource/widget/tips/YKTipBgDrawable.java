package com.youku.resource.widget.tips;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Background of a tip: a rounded bubble with an arrow, filled with a gradient from start to end
 * colour (orientation 0 left to right, else top to bottom). pos 0 puts the arrow below the
 * bubble, pos 1 above. align places the arrow: 0 at arrow px from the left, 1 in the middle,
 * 2 at arrow px from the right. arrowHeight is the arrow's height.
 */
public class YKTipBgDrawable extends Drawable {
    private final int mPos;
    private final int mAlign;
    private final int mArrow;
    private final int mArrowHeight;
    private final int mOrientation;
    private final int mStart;
    private final int mEnd;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public YKTipBgDrawable(int pos, int align, int arrow, int arrowHeight, int orientation, int start, int end) {
        mPos = pos;
        mAlign = align;
        mArrow = arrow;
        mArrowHeight = arrowHeight;
        mOrientation = orientation;
        mStart = start;
        mEnd = end;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mPaint.setShader(mOrientation == 0
                ? new LinearGradient(bounds.left, 0, bounds.right, 0, mStart, mEnd, Shader.TileMode.CLAMP)
                : new LinearGradient(0, bounds.top, 0, bounds.bottom, mStart, mEnd, Shader.TileMode.CLAMP));
        RectF body = new RectF(bounds);
        float tipY;
        float baseY;
        if (mPos == 1) {
            body.top += mArrowHeight;
            tipY = bounds.top;
            baseY = body.top;
        } else {
            body.bottom -= mArrowHeight;
            tipY = bounds.bottom;
            baseY = body.bottom;
        }
        float radius = body.height() / 2f;
        float x;
        if (mAlign == 1) {
            x = body.centerX();
        } else if (mAlign == 2) {
            x = body.right - mArrow;
        } else {
            x = body.left + mArrow;
        }
        mPath.reset();
        mPath.addRoundRect(body, radius, radius, Path.Direction.CW);
        mPath.moveTo(x - mArrowHeight, baseY);
        mPath.lineTo(x, tipY);
        mPath.lineTo(x + mArrowHeight, baseY);
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

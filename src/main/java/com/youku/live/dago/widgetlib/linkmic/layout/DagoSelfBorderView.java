/*
 * Draws a rectangle outline around the view's own bounds with a stroke-only paint, leaving the
 * inside transparent.
 */
package com.youku.live.dago.widgetlib.linkmic.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.youku.live.dago.widgetlib.wedome.utils.UIUtils;

public class DagoSelfBorderView extends View {

    private Paint mPaint;

    public DagoSelfBorderView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF00B3FA"));
        mPaint.setStyle(Paint.Style.STROKE);
        // The width is given in dp and converted to pixels for the screen density.
        mPaint.setStrokeWidth(UIUtils.dip2px(context, 2.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the rectangle's edge, so half of it lies outside the view's
        // bounds.
        canvas.drawRect(0,0, getWidth(),getHeight(),mPaint);
    }
}

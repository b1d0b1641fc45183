/*
 * An image span whose drawable is centred on the middle of the text's ascent-to-descent band
 * rather than sitting on the baseline. getSize stretches the line's font metrics to the image's
 * height around that middle, and draw moves the canvas so the image's middle lands on the same
 * point.
 */
package com.youku.laifeng.baseutil.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An ImageSpan drawn centred on the line's text instead of on its baseline. */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = center - rect.height() / 2;
            fm.top = fm.ascent;
            fm.descent = center + rect.height() / 2;
            fm.bottom = fm.descent;
        }
        // The advance is the bounds' right edge, so bounds with a nonzero left add that gap to the
        // span's width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: with ascent -30, descent 8 and a 20px image, the text middle is y-11 and the
        // image top is y-21.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

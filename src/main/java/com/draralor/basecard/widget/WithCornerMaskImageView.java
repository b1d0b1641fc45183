/*
 * Extends ImageView with one optional text badge drawn after the image in onDraw. setCornerMask
 * sets the text and patch colour and clearCornerMask removes the text; both invalidate so the
 * change shows at once. The patch size follows the text: width is the measured text plus padding,
 * height the text size plus padding.
 */
package com.draralor.basecard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a corner mark: a short label drawn on a coloured patch in its top right corner.
 */
public class WithCornerMaskImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF maskRect = new RectF();
    private String cornerText;

    public WithCornerMaskImageView(Context context) {
        this(context, null);
    }

    public WithCornerMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        // Ten scaled pixels, so the badge follows the user's font size setting; padding and corner
        // radius derive from this size.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCornerMask(String text, int color) {
        cornerText = text;
        maskPaint.setColor(color);
        invalidate();
    }

    public void clearCornerMask() {
        cornerText = null;
        invalidate();
    }

    public String getCornerText() {
        return cornerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text draws nothing, which is how clearCornerMask hides the badge.
        if (TextUtils.isEmpty(cornerText)) {
            return;
        }
        // Example: text size 30px gives pad 10; a label measuring 40px makes a 60 by 50 patch
        // flush with the top and right edges, with corner radius 10.
        float pad = textPaint.getTextSize() / 3;
        float width = textPaint.measureText(cornerText) + 2 * pad;
        float height = textPaint.getTextSize() + 2 * pad;
        maskRect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(maskRect, pad, pad, maskPaint);
        // The baseline sits pad plus the descent above the patch bottom, so descenders stay inside
        // the patch.
        canvas.drawText(cornerText, maskRect.left + pad, height - pad - textPaint.descent(), textPaint);
    }
}

package com.youku.youkulive.room.floatview.portrait.chatBox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * A picture in a chat line (medal, gift icon) whose image arrives from the network later: it takes
 * no room until a drawable is set, then stands on the line's baseline at the drawable's bounds.
 */
public class ChatBoxNetworkSpan extends ReplacementSpan {
    private Drawable mDrawable;

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mDrawable == null) {
            return 0;
        }
        Rect rect = mDrawable.getBounds();
        if (fm != null) {
            int height = rect.height();
            if (-fm.ascent < height) {
                fm.ascent = -height;
                fm.top = fm.ascent;
            }
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (mDrawable == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, y - mDrawable.getBounds().bottom);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * Clips the ImageView's drawing to a circle centred in the view before the normal drawing runs.
 * The circle's radius is half the shorter side, and the path is rebuilt on every draw, so the
 * circle follows size changes.
 */
package com.youku.laifeng.baseutil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the circle inscribed in its bounds (user avatars).
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mClipPath.reset();
        // A 200x100 view gives centre (100, 50) and radius 50. The canvas is saved before clipping
        // and restored afterwards, so the clip ends with this view's content.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

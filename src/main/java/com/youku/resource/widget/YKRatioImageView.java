/*
 * Rounds the chosen corners of a TUrlImageView by clipping the canvas to a rounded-rectangle path
 * before the image draws. setCorner records which corners to round and invalidates, and onDraw
 * rebuilds the path from the current size on each draw.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A network image whose chosen corners are rounded.
 */
public class YKRatioImageView extends TUrlImageView {
    /**
     * Order is left-top, right-top, right-bottom, left-bottom, the clockwise order
     * Path.addRoundRect reads radii in. All start false, so no corner is rounded until setCorner
     * runs.
     */
    private final boolean[] mCorners = new boolean[4];
    private final Path mPath = new Path();
    private final float mRadius;

    public YKRatioImageView(Context context) {
        this(context, null);
    }

    public YKRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed 6 dp radius, for example 18 px at density 3.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        mCorners[0] = leftTop;
        mCorners[1] = rightTop;
        mCorners[2] = rightBottom;
        mCorners[3] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius, so corner i fills slots 2i and 2i+1; an
            // unchosen corner gets 0 and stays square.
            radii[2 * i] = radii[2 * i + 1] = mCorners[i] ? mRadius : 0;
        }
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore keep the clip from reaching whatever draws on this canvas afterwards.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

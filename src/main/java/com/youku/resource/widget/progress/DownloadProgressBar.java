/*
 * Draws a full-width grey track and, over it, a blue bar whose width is the progress share of the
 * view width. Both are pill shapes whose radius is half the view height.
 */
package com.youku.resource.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled to its progress (0 to 100).
 */
public class DownloadProgressBar extends View {
    private int mProgress;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#FFE5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#FF2692FF"));
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, then asks for a redraw.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Reuses the track rect with only its right edge moved: width 300 and progress 40 give a
        // right edge of 120. At progress 0 the blue bar has zero width.
        mRect.right = getWidth() * mProgress / 100f;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}

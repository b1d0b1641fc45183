/*
 * A bar that fills from the left to a percentage of its measured width, drawn in the paint colour,
 * which is green unless setColor changes it. setStart shows the bar at zero, setProcess moves it
 * and setFinish resets and hides it; each of these calls invalidates the view so that onDraw
 * repaints it.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条
 */
public class ProgressBar extends View{

    private int progress;

    private Rect clipRect;

    private android.graphics.Paint paint;

    public ProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context aContext){
        clipRect = new Rect();
        paint = new Paint();
        paint.setColor(Color.GREEN);
    }

    public void setColor(int aColor){
        paint.setColor(aColor);
    }

    /**
     * 开始，设置为可见
     */
    public void setStart() {
        progress = 0;
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * Clamps the value to the range 0 to 100, so -5 draws nothing and 150 draws the full width.
     */
    public void setProcess(int aProcess) {
        if (aProcess < 0) {
            progress = 0;
        } else if (aProcess > 100) {
            progress = 100;
        } else {
            progress = aProcess;
        }

        invalidate();
    }

    /**
     * 完成隐藏
     */
    public void setFinish() {
        progress = 0;
        setVisibility(View.GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipRect);
        // Keeps the top, bottom and left of the clip bounds and moves only the right edge:
        // progress 40 on a view 500 pixels wide gives right = 200.
        clipRect.right = (int) (progress/100.0f*getMeasuredWidth());
        canvas.drawRect(clipRect, paint);
        super.onDraw(canvas);
    }
}

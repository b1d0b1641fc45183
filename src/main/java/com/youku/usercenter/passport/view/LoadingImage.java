/*
 * ImageView that replaces its refresh icon with a spinning RotateDrawable while loading. run
 * advances the drawable's level every 40 ms by reposting itself, invalidateDrawable turns each
 * change into a redraw, and onDraw paints the spinner centred instead of the image. stopLoading,
 * also run on detach, cancels the loop and puts the refresh icon back.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youku.usercenter.passport.R;

public class LoadingImage extends ImageView implements Runnable {
    private boolean loading;
    private boolean needsRedraw;
    private int rotateLevel;
    private RotateDrawable loadingDrawable;

    public LoadingImage(Context context) {
        super(context);
        initDrawables();
    }

    public LoadingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public LoadingImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }


    private void initDrawables() {
        // The resource must be a rotate drawable for this cast to succeed.
        loadingDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.passport_nickname_loading_drawable);
        this.setImageDrawable(getResources().getDrawable(R.drawable.passport_nickname_refresh_loading));

        loadingDrawable.setCallback(this);
        loadingDrawable.setBounds(0, 0, loadingDrawable.getIntrinsicWidth(), loadingDrawable.getIntrinsicHeight());
    }

    public void startLoading() {
        if (loading) {
            return;
        }

        loading = true;
        rotateLevel = 0;
        needsRedraw = false;
        // Removing the image, together with skipping super.onDraw, keeps the refresh icon from
        // showing under the spinner.
        this.setImageDrawable(null);
        removeCallbacks(this);
        postDelayed(this, 40);
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }

        loading = false;
        rotateLevel = 0;
        needsRedraw = false;
        removeCallbacks(this);
        this.setImageDrawable(getResources().getDrawable(R.drawable.passport_nickname_refresh_loading));
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loading) {
            canvas.save();
            float left = (getWidth() - loadingDrawable.getIntrinsicWidth()) / 2.0f;
            float top = (getHeight() - loadingDrawable.getIntrinsicHeight()) / 2.0f;
            canvas.translate(left, top);
            loadingDrawable.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // Steps of 500 give 20 ticks per cycle, about 0.8 seconds at 40 ms each.
        rotateLevel += 500;
        if (rotateLevel >= 10000) {
            rotateLevel = 0;
        }
        needsRedraw = true;
        loadingDrawable.setLevel(rotateLevel);
        postDelayed(this, 40);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        // Redraws only after a level change made by run, since the spinner is not one of the
        // drawables the view itself holds.
        if (needsRedraw) {
            needsRedraw = false;
            invalidate();
        }
    }

}

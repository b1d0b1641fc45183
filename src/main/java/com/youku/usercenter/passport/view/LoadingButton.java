/*
 * Button that swaps its label for a spinning RotateDrawable while loading. startLoading clears the
 * text and posts the button itself as a Runnable; each run raises the drawable's level and
 * reposts, and the resulting invalidation reaches invalidateDrawable, which redraws the view so
 * onDraw paints the drawable centred over the button. stopLoading, also called on detach, cancels
 * the posts and restores defaultText.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.youku.usercenter.passport.R;

public class LoadingButton extends Button implements Runnable {
    private boolean loading;
    private String defaultText;
    private boolean needsRedraw;
    private int rotateLevel;
    private RotateDrawable loadingDrawable;

    public LoadingButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
            Drawable drawable = a.getDrawable(R.styleable.LoadingButton_rotateLoadingDrawable);
            // The attribute is used only when it is a RotateDrawable; anything else falls back to
            // the packaged drawable, which the cast requires to be a rotate drawable too.
            if (drawable != null && drawable instanceof RotateDrawable) {
                loadingDrawable = (RotateDrawable) drawable;
            }
            a.recycle();
        }
        if (loadingDrawable == null) {
            loadingDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.passport_loading_drawable);
        }
        // Registering the button as the drawable's callback routes its invalidations into
        // invalidateDrawable below.
        loadingDrawable.setCallback(this);
        // Bounds start at the origin; onDraw translates the canvas to centre them.
        loadingDrawable.setBounds(0, 0, loadingDrawable.getIntrinsicWidth(),
                loadingDrawable.getIntrinsicHeight());
    }

    public void setDefaultText(String text) {
        this.defaultText = text;
        setText(this.defaultText);
    }

    public void startLoading() {
        if (loading) return;

        loading = true;
        setText(null);
        rotateLevel = 0;
        needsRedraw = false;
        // Clearing pending posts first keeps only a single repost chain alive.
        removeCallbacks(this);
        postDelayed(this, 40);
    }

    public void stopLoading() {
        if (!loading) return;

        loading = false;
        rotateLevel = 0;
        needsRedraw = false;
        // Restores defaultText, which is null if setDefaultText was never called, leaving the
        // button without a label.
        setText(this.defaultText);
        removeCallbacks(this);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (loading) {
            canvas.save();
            // Example: a width of 300 and an intrinsic width of 48 give left = 126.
            float left = (getWidth() - loadingDrawable.getIntrinsicWidth()) / 2.0f;
            float top = (getHeight() - loadingDrawable.getIntrinsicHeight()) / 2.0f;
            canvas.translate(left, top);
            loadingDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // Levels run from 0 to 10000 in steps of 250, so one full cycle takes 40 ticks of 40 ms,
        // about 1.6 seconds.
        rotateLevel += 250;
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
        // super redraws only for drawables the view itself holds, which the loading drawable is
        // not, so invalidate is called here, once per level change made by run.
        if (needsRedraw) {
            needsRedraw = false;
            invalidate();
        }
    }
}

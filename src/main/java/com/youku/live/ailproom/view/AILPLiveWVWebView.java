package com.youku.live.ailproom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.taobao.windvane.webview.WVWebView;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * WindVane web view of the live room's web layer. When its layout lets touches through, a touch
 * that starts where the drawn page is more transparent than the penetrate alpha is not taken, so
 * it reaches the views beneath. onDestroy removes and destroys it; isAlive is false afterwards.
 */
public class AILPLiveWVWebView extends WVWebView {

    private final AILPLivePenetrateFrameLayout mPenetrateLayout;
    private float mPenetrateAlpha;
    private boolean mAlive = true;

    public AILPLiveWVWebView(Context context, AILPLivePenetrateFrameLayout penetrateLayout) {
        super(context);
        mPenetrateLayout = penetrateLayout;
    }

    /**
     * Alpha from 0 to 1 as text; below it a pixel counts as see-through. Text that is no number
     * leaves the value as it was.
     */
    public void setPenetrateAlpha(String alpha) {
        try {
            mPenetrateAlpha = Float.parseFloat(alpha);
        } catch (NumberFormatException | NullPointerException e) {
            // keep the previous value
        }
    }

    public boolean isAlive() {
        return mAlive;
    }

    public void onDestroy() {
        mAlive = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && penetrates((int) event.getX(), (int) event.getY())) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean penetrates(int x, int y) {
        if ((mPenetrateLayout != null && !mPenetrateLayout.isPenetrate()) || mPenetrateAlpha <= 0) {
            return false;
        }
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pixel);
        canvas.translate(-x - getScrollX(), -y - getScrollY());
        draw(canvas);
        float alpha = Color.alpha(pixel.getPixel(0, 0)) / 255f;
        pixel.recycle();
        return alpha < mPenetrateAlpha;
    }
}

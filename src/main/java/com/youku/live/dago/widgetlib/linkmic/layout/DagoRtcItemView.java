/*
 * Frame that holds one video render view plus a border overlay. init adds the border first and
 * hides it. addSurfaceView detaches the new view from any parent, drops the previous one if it
 * still belongs here, adds the new one at full size and raises the border so it stays drawn above
 * the video. setSize only affects a SurfaceView's buffer. onMeasure only reshapes the frame when
 * the render view is a TextureView, forcing a 9:16 or 16:9 box chosen by orientation.
 */
package com.youku.live.dago.widgetlib.linkmic.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.live.dago.widgetlib.utils.MeasureHelper;

/**
 * 添加renderView和包装边框
 */
public class DagoRtcItemView extends FrameLayout {


    private View mSurfaceView;
    private DagoSelfBorderView mDagoSelfBorderView;


    public DagoRtcItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mDagoSelfBorderView = new DagoSelfBorderView(context);
        mDagoSelfBorderView.setVisibility(INVISIBLE);
        addView(mDagoSelfBorderView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSurfaceView(View surfaceView) {
        // The old view is removed only if it is still a child here. If the same view is passed
        // again, this step skips it, and the steps below detach it and add it back.
        if (mSurfaceView != null && mSurfaceView != surfaceView && mSurfaceView.getParent() == this) {
            removeView(mSurfaceView);
        }
        mSurfaceView = surfaceView;
        // Android refuses to add a view that already has a parent, so it is detached from wherever
        // it is, including this frame.
        if (mSurfaceView.getParent() != null) {
            ((ViewGroup) mSurfaceView.getParent()).removeView(mSurfaceView);
        }
        addView(surfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Child order sets draw order; without this the newly added video would cover the border.
        mDagoSelfBorderView.bringToFront();
    }

    public void setSize(int width, int height) {
        // Calls with a zero dimension are ignored and leave the current buffer size as it was.
        if (width == 0 || height == 0) {
            return;
        }
        if (mSurfaceView instanceof SurfaceView && ((SurfaceView)mSurfaceView).getHolder() != null) {
            ((SurfaceView) mSurfaceView).getHolder().setFixedSize(width, height);
        }
    }

    public boolean isSameSurfaceView(View surfaceView) {
        return surfaceView == mSurfaceView;
    }

    public void setBorderVisible(boolean visible) {
        mDagoSelfBorderView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSurfaceView instanceof TextureView) {
            int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
            final int orientation = getContext().getResources().getConfiguration().orientation;
            float ratio;
            // Orientation value 1 is portrait and gives a ratio of 9/16 (0.5625); any other value,
            // including landscape, uses 16/9.
            if (1 == orientation) {//Configuration.ORIENTATION_PORTRAIT
                ratio = 9.0f / 16;
            } else {
                ratio = 16.f / 9;
            }
            // MeasureHelper, called with mode 1, fits the available size to the ratio. Its width
            // and height replace both specs as EXACTLY, so the children are measured into that
            // box.
            int[] v = MeasureHelper.calculateSize(1, screenWidth, screenHeight, ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(v[0], MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(v[1], MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

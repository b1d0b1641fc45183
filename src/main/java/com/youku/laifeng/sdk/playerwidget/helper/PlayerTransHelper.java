/*
 * Sizes and positions the player's surface view inside its FrameLayout so the video keeps its
 * aspect ratio. Callers give the box with setMaxSize, the video with setVideoSize and a mode with
 * setOrientation, then call transVideoView. LANDSCAPE fits the whole video inside the box with
 * centring margins. PORTRAIT covers the box and crops the overflow with negative margins. Any
 * other value, null included, fits to the surface view's current size. The landscape path then
 * reapplies the zoom kept in mScale through setLandscapeScale, which changes only the view's scale
 * and translation, not its layout params.
 */
package com.youku.laifeng.sdk.playerwidget.helper;

import android.view.View;
import android.widget.FrameLayout;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.sdk.playerwidget.constant.Orientation;
import com.youku.laifeng.sdk.playerwidget.view.IPlayerView;

public class PlayerTransHelper {

    private static final String TAG = "Video-Trans";

    private IPlayerView mPlayerView;

    private Orientation mOrientation;

    private int mMaxWidth;
    private int mMaxHeight;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Zoom last passed to setLandscapeScale. It starts at 1, which leaves the fitted size
     * unchanged, and it is reapplied after every landscape relayout.
     */
    private float mScale = 1;

    public PlayerTransHelper(IPlayerView playerView) {
        mPlayerView = playerView;
    }

    public void setPlayerView(IPlayerView playerView) {
        mPlayerView = playerView;
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    public void setMaxSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        MyLog.d(TAG, " setMaxSize: " + width + ", " + height);
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void transVideoView() {
        if (mOrientation == Orientation.LANDSCAPE) {
            initLandscapeSurfaceSize();
        } else if (mOrientation == Orientation.PORTRAIT) {
            initPortraitFullSurfaceView();
        } else {
            initAutoFillSurfaceView();
        }

    }

    private void initAutoFillSurfaceView() {
        View surfaceView = mPlayerView.getSurfaceView();

        int surfaceViewW = surfaceView.getWidth();
        int surfaceViewH = surfaceView.getHeight();

        // Before layout the view measures 0, which would make both ratios zero, so the portrait
        // fill based on mMaxWidth and mMaxHeight is used instead.
        if(surfaceViewW == 0 || surfaceViewH == 0) {
            MyLog.e(TAG, "surfaceView size = 0 ");
            initPortraitFullSurfaceView();
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        float scaleX = (float) surfaceViewW / mVideoWidth;
        float scaleY = (float) surfaceViewH / mVideoHeight;

        int leftMargin = 0, topMargin = 0;

        MyLog.d(TAG, "initFullSurfaceView surfaceView width  = " + surfaceView.getWidth());
        MyLog.d(TAG, "initSurfaceSize surfaceView height = " + surfaceView.getHeight());

        MyLog.i(TAG, "initFullSurfaceView mVideoWidth = " + mVideoWidth);
        MyLog.i(TAG, "initFullSurfaceView mVideoHeight = " + mVideoHeight);
        MyLog.i(TAG, "initFullSurfaceView widthRatio = " + scaleX);
        MyLog.i(TAG, "initFullSurfaceView heightRatio = " + scaleY);

        // A wide view keeps its height and scales the video width by scaleY. A tall view keeps its
        // width; for example, a 1080x1920 view with 640x360 video gets 1080x607. A square view
        // keeps its current size, and margins are reset to 0 in every case.
        if(surfaceViewW > surfaceViewH) {
            int layoutW = (int) ((float) mVideoWidth * scaleY);
            layoutParams.width = layoutW;
            layoutParams.height = surfaceViewH;


        } else if(surfaceViewW < surfaceViewH){
            int layoutH = (int) ((float) mVideoHeight * scaleX);
            layoutParams.width = surfaceViewW;
            layoutParams.height = layoutH;

        }

        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        MyLog.i(TAG, "initSurfaceSize layoutParamsWidth = " + layoutParams.width);
        MyLog.i(TAG, "initSurfaceSize layoutParamsHeight = " + layoutParams.height);
        MyLog.i(TAG, "initSurfaceSize leftMargin = " + leftMargin);
        MyLog.i(TAG, "initSurfaceSize topMargin = " + topMargin);

        surfaceView.setLayoutParams(layoutParams);

    }

    private void initPortraitFullSurfaceView() {
        View surfaceView = mPlayerView.getSurfaceView();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        // The larger ratio wins so the video covers the whole box. With a 1080x1920 box and
        // 640x360 video, widthRatio is 1.6875 and heightRatio is about 5.33. The else branch then
        // gives 3413x1920 with leftMargin -2333/2 = -1166, which splits the overflow between both
        // sides.
        float widthRatio = (float) mMaxWidth / mVideoWidth;
        float heightRatio = (float) mMaxHeight / mVideoHeight;

        int leftMargin = 0, topMargin = 0;

        MyLog.d(TAG, "initSurfaceSize surfaceView width  = " + surfaceView.getWidth());
        MyLog.d(TAG, "initSurfaceSize surfaceView height = " + surfaceView.getHeight());

        MyLog.i(TAG, "initSurfaceSize mMaxWidth = " + mMaxWidth);
        MyLog.i(TAG, "initSurfaceSize mMaxHeight = " + mMaxHeight);
        MyLog.i(TAG, "initSurfaceSize mVideoWidth = " + mVideoWidth);
        MyLog.i(TAG, "initSurfaceSize mVideoHeight = " + mVideoHeight);
        MyLog.i(TAG, "initSurfaceSize widthRatio = " + widthRatio);
        MyLog.i(TAG, "initSurfaceSize heightRatio = " + heightRatio);

        if(widthRatio == heightRatio) {
            layoutParams.width = mMaxWidth;
            layoutParams.height = mMaxHeight;
        } else if(widthRatio > heightRatio) {
            // Here the width fills and the height overflows. The variable layoutW holds that
            // height, and the negative topMargin splits the overflow above and below.
            int layoutW = (int) (mVideoHeight * widthRatio);
            layoutParams.width = mMaxWidth;
            layoutParams.height = layoutW;
            topMargin = -(layoutW - mMaxHeight) / 2;


        } else {
            int layoutH = (int) (mVideoWidth * heightRatio);
            layoutParams.width = layoutH;
            layoutParams.height = mMaxHeight;
            leftMargin = -(layoutH - mMaxWidth) / 2;

        }

        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        MyLog.i(TAG, "initSurfaceSize layoutParamsWidth = " + layoutParams.width);
        MyLog.i(TAG, "initSurfaceSize layoutParamsHeight = " + layoutParams.height);
        MyLog.i(TAG, "initSurfaceSize leftMargin = " + leftMargin);
        MyLog.i(TAG, "initSurfaceSize topMargin = " + topMargin);

        surfaceView.setLayoutParams(layoutParams);

    }

    /**
     * Fits the video to the full box width with a height taken from the video's aspect ratio,
     * placed UIUtil.dip2px(92) pixels from the top. Only width, height and topMargin are written;
     * leftMargin keeps its earlier value.
     */
    private void initPortraitNormalSurfaceView() {
        View surfaceView = mPlayerView.getSurfaceView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        int topMargin;

        topMargin = UIUtil.dip2px(92);

        float widthHeightRatio = (float) mVideoHeight / mVideoWidth;
        int height = (int) (mMaxWidth * widthHeightRatio);
        layoutParams.width = mMaxWidth;
        layoutParams.height = height;
        layoutParams.topMargin = topMargin;

        MyLog.i(TAG, "initSurfaceSize height = " + layoutParams.height);
        MyLog.i(TAG, "initSurfaceSize width = " + layoutParams.width);
        MyLog.i(TAG, "initSurfaceSize leftMargin = " + 0);
        MyLog.i(TAG, "initSurfaceSize topMargin = " + topMargin);

        surfaceView.setLayoutParams(layoutParams);
    }

    private void initLandscapeSurfaceSize() {
        View surfaceView = mPlayerView.getSurfaceView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        // The smaller ratio wins so the whole frame fits. With a 1920x1080 box and 640x480 video,
        // widthRatio 3 exceeds heightRatio 2.25, so the view becomes 1440x1080 with leftMargin
        // (1920-1440)/2 = 240.
        float widthRatio = (float) mMaxWidth / mVideoWidth;
        float heightRatio = (float) mMaxHeight / mVideoHeight;

        int leftMargin = 0, topMargin = 0;

        if(widthRatio == heightRatio) {
            layoutParams.width = mMaxWidth;
            layoutParams.height = mMaxHeight;

        } else if(widthRatio > heightRatio) {
            int width = (int) (mVideoWidth * heightRatio);
            layoutParams.width = width;
            layoutParams.height = mMaxHeight;
            leftMargin = (mMaxWidth - width) / 2;

        } else {
            int height = (int) (mVideoHeight * widthRatio);
            layoutParams.width = mMaxWidth;
            layoutParams.height = height;
            topMargin = (mMaxHeight - height) / 2;

        }

        MyLog.i(TAG, "initSurfaceSize height = " + layoutParams.height);
        MyLog.i(TAG, "initSurfaceSize width = " + layoutParams.width);
        MyLog.i(TAG, "initSurfaceSize leftMargin = " + leftMargin);
        MyLog.i(TAG, "initSurfaceSize topMargin = " + topMargin);

        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        // setLandscapeScale reads the params just written as its start size, so this order
        // matters. With mScale at 1 its target equals that size, giving scale 1 and translation 0.
        surfaceView.setLayoutParams(layoutParams);

        setLandscapeScale(mScale);
    }

    /**
     * Zooms the laid-out view through transforms only. It works out where a landscape fit into a
     * box mMaxWidth*scale wide and mMaxHeight high would put the video, then maps the current
     * params onto that with scale factors and an X translation.
     */
    public void setLandscapeScale(float scale) {
        View surfaceView = mPlayerView.getSurfaceView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        int startW = layoutParams.width;
        int startH = layoutParams.height;
        int startLeftMargin = layoutParams.leftMargin;
        int startTopMargin = layoutParams.topMargin;

        // A pivot at the left edge lets translationX alone set the horizontal position. A pivot at
        // half the start height keeps the picture centred on the same horizontal line as it
        // scales.
        surfaceView.setPivotX(0.f);
        surfaceView.setPivotY(startH / 2);

        int endW ;
        int endH;
        int endLeftMargin = 0;
        int endTopMargin = 0;

        // For scale 0.5 with a 1920x1080 box and 640x480 video, scalledMaxW is 960 and widthRatio
        // 1.5 is below heightRatio 2.25, so the target is 960x720. From a 1440x1080 start at
        // leftMargin 240, this gives about 0.667 on both axes and translationX -240.
        int scalledMaxW = (int) (mMaxWidth * scale);

        float widthRatio = (float) scalledMaxW / mVideoWidth;
        float heightRatio = (float) mMaxHeight / mVideoHeight;

        if(widthRatio == heightRatio) {
            endW = scalledMaxW;
            endH = mMaxHeight;

        } else if(widthRatio > heightRatio) {
            int width = (int) (mVideoWidth * heightRatio);
            endW = width;
            endH = mMaxHeight;
            endLeftMargin = (scalledMaxW - width) / 2;

        } else {
            int height = (int) (mVideoHeight * widthRatio);
            endW = scalledMaxW;
            endH = height;
            endTopMargin = (mMaxHeight - height) / 2;

        }

        float finalW = (float) endW / startW;
        float finalH = (float) endH / startH;
        float translationX = endLeftMargin - startLeftMargin;
        float translationY = endTopMargin - startTopMargin;

        surfaceView.setTranslationX(translationX);
        surfaceView.setScaleX(finalW);
        surfaceView.setScaleY(finalH);

        mScale = scale;

    }
}

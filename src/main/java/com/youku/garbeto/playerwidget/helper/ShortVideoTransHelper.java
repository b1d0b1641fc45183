/*
 * Sizes and positions the player's surface view inside a box of mMaxWidth by mMaxHeight, so the
 * video either covers the box (FILL) or fits inside it (WRAP), and corrects for a 90 or 270 degree
 * rotation. Callers set the player view, box size, video size, rotation and type, then call
 * transVideoView, which picks the layout method. ROOM chooses FILL for portrait video and WRAP
 * otherwise. dealWithDegree writes the swapped box and its offsets into shared fields before each
 * layout. FIX and CENTER reach the default branch and change nothing.
 */
package com.youku.garbeto.playerwidget.helper;

import android.view.View;
import android.view.ViewGroup;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.view.IPlayerView;

public class ShortVideoTransHelper {

    private static final String TAG = "Video-Trans";

    private IPlayerView mPlayerView;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * FILL by default, so transVideoView covers the box unless setType is called.
     */
    private Type mType = Type.FILL;

    /**
     * mDegree comes from setVideoRotation; the four fields below are derived from it by
     * dealWithDegree and only read by the layout methods.
     */
    private long mDegree;
    private int mFinalMaxWidth;
    private int mFinalMaxHeight;
    private int mMarginXFill;
    private int mMarginYFill;

    public enum Type {
        FILL,
        WRAP,
        FIX,
        CENTER,
        ROOM
    }

    public void setPlayerView(IPlayerView playerView) {
        mPlayerView = playerView;
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        this.mMaxWidth = maxWidth;
        this.mMaxHeight = maxHeight;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public void transVideoView() {
        // Without a player view nothing is laid out; the sizes set earlier are kept for a later
        // call.
        if(mPlayerView == null){
            return ;
        }

        switch (mType) {
            case FILL:
                transFullType();
                break;
            case WRAP:
                transWrapType();
                break;
            case ROOM:
                transRoomType();
                break;
            default:
                break;
        }
    }

    /**
     * 旋转角度
     * 0 原始显示
     * 90， 270竖屏显示
     */
    public void setVideoRotation(long degree) {
        mDegree = degree;
    }

    private void dealWithDegree() {
        // A rotated view needs its unrotated surface laid out with swapped sides and shifted so
        // its centre stays at the box centre. Example: box 720x1280 at 90 degrees gives 1280x720,
        // mMarginXFill -(1280-720)/2 = -280 and mMarginYFill 280.
        if (mDegree == 90 || mDegree == 270) {
            mFinalMaxWidth = mMaxHeight;
            mFinalMaxHeight = mMaxWidth;
            mMarginXFill = -(mFinalMaxWidth - mFinalMaxHeight) / 2;
            mMarginYFill = -(mFinalMaxHeight - mFinalMaxWidth) / 2;
            return;
        }
        mFinalMaxWidth = mMaxWidth;
        mFinalMaxHeight = mMaxHeight;
        mMarginXFill = 0;
        mMarginYFill = 0;
    }

    private void transFullType() {
        MyLog.i(TAG, "Trans view size type: fill");
        dealWithDegree();

        View view = mPlayerView.getSurfaceView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int finalWidth;
        int finalHeight;
        int marginX = 0;
        int marginY = 0;

        float scaleW = (float) mFinalMaxWidth / (float) mVideoWidth;
        float scaleH = (float) mFinalMaxHeight / (float) mVideoHeight;

        // Covering uses the larger scale so both sides reach the box, and the overflowing side
        // gets a negative margin to centre it. Example: box 720x1280 with video 720x720 gives
        // scaleW 1 and scaleH about 1.78. Width becomes about 1280 and leftMargin -(1280-720)/2 =
        // -280.
        if (scaleW == scaleH) {
            finalWidth = mFinalMaxWidth;
            finalHeight = mFinalMaxHeight;
        } else if (scaleW > scaleH) {
            finalHeight = (int)(mVideoHeight * scaleW);
            finalWidth = mFinalMaxWidth;
            marginY = -(finalHeight - mFinalMaxHeight) / 2;
        } else {
            finalWidth = (int)(mVideoWidth * scaleH);
            finalHeight = mFinalMaxHeight;
            marginX = -(finalWidth - mFinalMaxWidth) / 2;
        }

        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        // Rotation offsets are added on top of the centring margins; the log lines below print
        // only the centring part.
        layoutParams.leftMargin = marginX + mMarginXFill;
        layoutParams.topMargin = marginY + mMarginYFill;

        MyLog.i(TAG, "SurfaceSize height = " + finalHeight);
        MyLog.i(TAG, "SurfaceSize width = " + finalWidth);
        MyLog.i(TAG, "SurfaceSize leftMargin = " + marginX);
        MyLog.i(TAG, "SurfaceSize topMargin = " + marginY);

        // Setting the params back is what makes the view take the new size and margins.
        view.setLayoutParams(layoutParams);
    }

    private void transWrapType() {
        MyLog.i(TAG, "Trans view size type: wrap");
        dealWithDegree();

        View view = mPlayerView.getSurfaceView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int finalWidth;
        int finalHeight;
        int marginX = 0;
        int marginY = 0;

        float scaleW = (float) mFinalMaxWidth / (float) mVideoWidth;
        float scaleH = (float) mFinalMaxHeight / (float) mVideoHeight;

        // Fitting uses the smaller scale so the whole video stays inside, and the spare space on
        // the other side becomes a positive margin. Example: box 1280x720 with video 720x720 gives
        // scaleH 1, width 720 and leftMargin (1280-720)/2 = 280.
        if (scaleW == scaleH) {
            finalWidth = mFinalMaxWidth;
            finalHeight = mFinalMaxHeight;
        } else if (scaleW > scaleH) {
            finalWidth = (int)(mVideoWidth * scaleH);
            finalHeight = mFinalMaxHeight;
            marginX = (mFinalMaxWidth - finalWidth) / 2;
        } else {
            finalHeight = (int)(mVideoHeight * scaleW);
            finalWidth = mFinalMaxWidth;
            marginY = (mFinalMaxHeight - finalHeight) / 2;
        }

        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        layoutParams.leftMargin = marginX + mMarginXFill;
        layoutParams.topMargin = marginY + mMarginYFill;

        MyLog.i(TAG, "SurfaceSize height = " + finalHeight);
        MyLog.i(TAG, "SurfaceSize width = " + finalWidth);
        MyLog.i(TAG, "SurfaceSize leftMargin = " + marginX);
        MyLog.i(TAG, "SurfaceSize topMargin = " + marginY);

        view.setLayoutParams(layoutParams);
    }

    private void transRoomType() {
        int width, height;
        // Orientation is judged on the displayed frame, so a rotated video has its sides swapped
        // first; an exactly square video takes the WRAP path.
        if (mDegree == 90 || mDegree == 270) {
            width = mVideoHeight;
            height = mVideoWidth;
        } else {
            width = mVideoWidth;
            height = mVideoHeight;
        }

        if (height > width) {
            transFullType();
            return;
        }
        transWrapType();
    }
}

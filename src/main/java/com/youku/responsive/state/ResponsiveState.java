/*
 * Holds one activity's current and previous layout state, orientation and screen size in dp, all
 * starting at 0. The layout state keeps its previous value on every set. Width, height and
 * orientation keep a previous value only when it changes.
 */
package com.youku.responsive.state;

public class ResponsiveState {

    // 当前范围
    private volatile int mCurrentResponsiveLayoutState;
    // 切换前范围
    private volatile int mLastResponsiveLayoutState;
    // 切换前屏幕宽度
    private volatile int mLastScreenWidthDp;
    // 切换前屏幕高度
    private volatile int mLastScreenHeightDp;
    // 切换前屏幕方向
    private volatile int mLastOrientation;
    // 当前屏幕方向
    private volatile int mCurrentOrientation;
    // 当前屏幕宽度
    private volatile int mCurrentScreenWidthDp;
    // 当前屏幕高度
    private volatile int mCurrentScreenHeightDp;

    /**
     * 设置当前范围
     */
    public void setResponsiveLayoutState(int responsiveLayoutState) {
        // 切换处理
        mLastResponsiveLayoutState = mCurrentResponsiveLayoutState;
        // The previous state is overwritten whether or not the value changed: setting the large
        // layout twice leaves both current and last at large.
        mCurrentResponsiveLayoutState = responsiveLayoutState;
    }

    /**
     * 获取当前范围
     */
    public int getResponsiveLayoutState() {
        return mCurrentResponsiveLayoutState;
    }

    /**
     * 获取切换前范围
     */
    public int getLastResponsiveLayoutState() {
        return mLastResponsiveLayoutState;
    }

    /**
     * 获取切换前屏幕宽度
     */
    public int getLastScreenWidthDp() {
        return mLastScreenWidthDp;
    }

    /**
     * 获取切换前屏幕高度
     */
    public int getLastScreenHeightDp() {
        return mLastScreenHeightDp;
    }

    /**
     * 获取切换前屏幕方向
     */
    public int getLastOrientation() {
        return mLastOrientation;
    }

    /**
     * 获取当前屏幕方向
     */
    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    /**
     * 获取当前屏幕宽度
     */
    public int getCurrentScreenWidthDp() {
        return mCurrentScreenWidthDp;
    }

    /**
     * 获取当前屏幕高度
     */
    public int getCurrentScreenHeightDp() {
        return mCurrentScreenHeightDp;
    }

    /**
     * 设置当前屏幕宽度
     */
    public void setCurrentScreenWidthDp(int currentScreenWidthDp) {
        // Repeats keep the earlier value: widths 360, 800, 800 leave current 800 and last 360.
        if (mCurrentScreenWidthDp != currentScreenWidthDp) {
            mLastScreenWidthDp = mCurrentScreenWidthDp;
        }
        mCurrentScreenWidthDp = currentScreenWidthDp;
    }

    /**
     * 设置当前屏幕高度
     */
    public void setCurrentScreenHeightDp(int currentScreenHeightDp) {
        // Same only-on-change rule as the width.
        if (mCurrentScreenHeightDp != currentScreenHeightDp) {
            mLastScreenHeightDp = mCurrentScreenHeightDp;
        }
        mCurrentScreenHeightDp = currentScreenHeightDp;
    }

    /**
     * 设置当前屏幕方向
     */
    public void setCurrentOrientation(int CurrentOrientationDp) {
        // Same only-on-change rule as the width and height.
        if (mCurrentOrientation != CurrentOrientationDp) {
            mLastOrientation = mCurrentOrientation;
        }
        mCurrentOrientation = CurrentOrientationDp;
    }
}

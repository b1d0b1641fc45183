package com.youku.youkulive.room.widgets.clearscreen;

/**
 * 功能：位置变化回调
 */
public interface IPositionCallBack {
    /**
     * 水平或垂直位置发生变化
     */
    public void onPositionChange(int x, int y);
}

package com.youku.youkulive.room.widgets.clearscreen;

/**
 * 功能：清屏事件回调
 */
public interface IClearEvent {
    /**
     * 清屏移动动画结束了
     */
    public void onClearEnd();

    /**
     * 恢复显示动画结束了
     */
    public void onRecovery();
}

package com.youku.alix.push;

/**
 * 直播停止的特殊情况
 */
public enum LiveStopCase {
    /**
     * 网络中断超过最大重连次数
     */
    DISCONNECT,
    /**
     * 系统推送消息网络关闭
     */
    NETWORK_OFF,
    /**
     * 后台被杀掉
     */
    BACKGROUND_KILL,
}

package com.youku.youkulive.room.floatview.portrait.chatBox.message;

/**
 * The value a message returns from getType, used to tell message kinds apart.
 */
public enum MessageType {
    /**
     * 普通聊天
     */
    CHAT,

    /**
     * 观众进入
     */
    ENTER,

    /**
     * 礼物通知
     */
    GIFT,

    /**
     * 礼物到账
     */
    GIFT_INCOME,

    /**
     * 上舰通知
     */
    GUARD,

    /**
     * 管理员消息
     */
    MANAGE,

    /**
     * 抢红包通知
     */
    ROB_PACKET,

    /**
     * 观众抢红包
     */
    VIEWER_REDPACKET,

    /**
     * 老板抢抢完红包
     */
    GRAB_REDPACKET,

    /**
     * 官方公告
     */
    NOTICE,

    /**
     * 路转粉
     */
    ATTENTION,

    /**
     * 关注其他主播
     */
    ATTENTION_OTHER,

    /**
     * 分享
     */
    SHARE,

    /**
     * 点赞
     */
    PRAISE,

    /**
     * 首次送出星星
     */
    FIRST_SEND_STAR,

    /**
     * 任务状态改变消息
     */
    MISSION_STATE_UPDATE
}

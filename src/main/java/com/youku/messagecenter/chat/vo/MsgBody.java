package com.youku.messagecenter.chat.vo;

/**
 * 消息主体属性
 */

public abstract class MsgBody {
}

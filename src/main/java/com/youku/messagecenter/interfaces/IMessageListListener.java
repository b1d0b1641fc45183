package com.youku.messagecenter.interfaces;

import com.youku.messagecenter.chat.vo.MsgItemBase;

import java.util.List;

/**
 * Hears a page of a chat's messages loaded (from the database or the server).
 */
public interface IMessageListListener {
    void onMessageListLoaded(boolean success, boolean forceNetRequest, List<MsgItemBase> chatMsgList);
}

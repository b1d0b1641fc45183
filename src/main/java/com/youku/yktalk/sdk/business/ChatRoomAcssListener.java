/*
 * Gives empty default bodies for the message, chat and operate-message callbacks, so a subclass
 * must still implement getAccsMsgKeys and onAccsResponse.
 */
package com.youku.yktalk.sdk.business;

import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;

public abstract class ChatRoomAcssListener implements ActionListener {
    /**
     * Empty, so these callbacks do nothing unless a subclass overrides them.
     */
    @Override
    public void onMessage(ActionMessageData actionMessageData) {

    }

    @Override
    public void onChat(ActionChatData actionChatData) {

    }

    @Override
    public void onOperateMessage(ActionOperateMessageData actionOperateMessageData) {

    }
}

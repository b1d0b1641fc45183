/*
 * Callback that hands over the list of head message items once it has been loaded.
 */
package com.youku.messagecenter.chat.interfaces;

import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

public interface IMessageCenterIMFragmentListener {
    void onHeadMessageListComplete(List<MessageCenterNewItem> headMsgList);
}

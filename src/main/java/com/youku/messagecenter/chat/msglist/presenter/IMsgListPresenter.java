/*
 * Operations of a chat message list: scrolling to the end or to an index, finding the holder shown
 * at a position, and reacting when a touch on the list lifts.
 */
package com.youku.messagecenter.chat.msglist.presenter;

import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.holder.BaseMessageItemHolder;

public interface IMsgListPresenter {
    /**
     * 滚动到最后
     */
    void scrollToBottom(boolean isAll, ScrollBottomFromType fromType);

    /**
     * 滚动到哪一个位置
     */
    void scrollTo(int position);

    /**
     * 快速根据position查找到对应的holder item
     */
    BaseMessageItemHolder findHolderByPosition(int position);

    /**
     * 消息列表手指离开屏幕
     */
    void onMessageRecycleViewTouchUp();
}

package com.youku.yktalk.sdk.business;

import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;

import java.util.List;

/**
 * accs消息监听回调
 */
public interface ActionListener {
    /**
     * 返回订阅的规则集合
     *
     * @return 规则key集合
     */
    List<String> getAccsMsgKeys();

    /**
     * 普通消息类型
     *
     * @param messageData 消息体
     */
    void onMessage(ActionMessageData messageData);


    /**
     * 聊天消息类型
     *
     * @param chatData 消息体
     */
    void onChat(ActionChatData chatData);

    /**
     * 操作消息类型
     *
     * @param operateMessageData 消息体
     */
    void onOperateMessage(ActionOperateMessageData operateMessageData);

    /**
     * 原始返回
     *
     * @param accsResponses 返回消息列表
     */
    void onAccsResponse(List<AccsResponse> accsResponses);
}

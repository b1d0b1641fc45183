/*
 * Subscribes to a single ACCS message key and writes every callback it receives to the debug log.
 * No callback changes any state or sends a reply.
 */
package com.youku.yktalk.demo;

import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.business.ActionListener;
import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo screen's IM listener: takes the private chat pushes (namespace ONE, biz type ONE) and
 * logs each under IMDemoActivity.TAG.
 */
public class MessageActionListener implements ActionListener {

    @Override
    public List<String> getAccsMsgKeys() {
        // The key is namespace and biz type joined by an underscore. A new list is built on each
        // call.
        List<String> keys = new ArrayList<>();
        keys.add(NameSpace.ONE.getNameSpace() + "_" + BizType.ONE.getBizType());
        return keys;
    }

    @Override
    public void onMessage(ActionMessageData messageData) {
        // The logged text comes from the entity's toString.
        IMSDKLogUtils.d(IMDemoActivity.TAG, "onMessage:" + messageData);
    }

    @Override
    public void onChat(ActionChatData chatData) {
        IMSDKLogUtils.d(IMDemoActivity.TAG, "onChat:" + chatData);
    }

    @Override
    public void onOperateMessage(ActionOperateMessageData operateMessageData) {
        IMSDKLogUtils.d(IMDemoActivity.TAG, "onOperateMessage:" + operateMessageData);
    }

    @Override
    public void onAccsResponse(List<AccsResponse> accsResponses) {
        // Only the number of responses is logged, with 0 for a null list, so response bodies never
        // reach the log.
        IMSDKLogUtils.d(IMDemoActivity.TAG, "onAccsResponse:" + (accsResponses == null ? 0 : accsResponses.size()));
    }
}

package com.youku.messagecenter.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.vo.MessageCenterAccsEntity;

/**
 * Turns the ACCS push of the message center (one unread node per official account) into the
 * message-center badge number.
 */
public class MessageCenterRedPointManager {

    private static final String TAG = "MsgCenterRedPoint";

    /**
     * data is the JSON of a MessageCenterAccsEntity; null or unreadable data leaves the badge as it is.
     */
    public static void dealAccsMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        MessageCenterAccsEntity entity;
        try {
            entity = JSON.parseObject(data, MessageCenterAccsEntity.class);
        } catch (Exception e) {
            Log.e(TAG, "dealAccsMessage: " + e.getMessage());
            return;
        }
        if (entity == null || entity.getData() == null) {
            return;
        }
        int unread = 0;
        for (MessageCenterAccsEntity.msgNode node : entity.getData()) {
            if (node != null && node.getHasUnreadMsg()) {
                unread += node.getUnreadMsgNum();
            }
        }
        RedPointNewManager.setMsgBadgeNum(unread);
    }

    /**
     * Tells the red point listeners the current numbers again (type: 2 after login/logout or a
     * new chat).
     */
    public static void checkRedPointAndUpdateBottomBar(int type) {
        Log.d(TAG, "checkRedPointAndUpdateBottomBar type=" + type);
        RedPointNewManager.notifyChanged();
    }
}

/*
 * Stores a changed message and then updates its dialog's last message. The unread count goes up
 * only when IMSDKUtils.isMyMessage says the current ytid did not send it.
 */
package com.youku.yktalk.sdk.base.data;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;

public class DatabaseInnerUtil {
    /**
     * messageEntity must be non-null, because updateChatEntity dereferences it.
     */
    public static void onMessageEntityChanged(MessageEntity messageEntity) {
        DatabaseHelper.insertOrUpdateMessage(messageEntity);
        updateChatEntity(messageEntity);
    }

    private static void updateChatEntity(MessageEntity messageEntity) {
        DatabaseHelper.updateDialogWithLastMsg(messageEntity, !IMSDKUtils.isMyMessage(messageEntity.getMessageId(), IMSDKConfig.ytid));
    }
}

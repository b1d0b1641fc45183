/*
 * Callback that hands back the chat entity once chat info has been fetched.
 */
package com.youku.messagecenter.chat.interfaces;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

public interface ISessionListener {
    void onChatInfoCallback(ChatEntity chatEntity);
}

/*
 * Callback that delivers a single ChatEntity or an error code with a message.
 */
package com.youku.yktalk.sdk.business;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

public interface IMGetChatInfoCallback {
    void onSuccess(final ChatEntity chatEntity);

    void onFailure(String errorCode, String msg);
}

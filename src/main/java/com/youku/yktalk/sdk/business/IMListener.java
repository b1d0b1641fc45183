/*
 * Single-method callback interface that hands a ChatEntity to its implementer.
 */
package com.youku.yktalk.sdk.business;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

/**
 * 消息监听器
 */
public interface IMListener {

    void onMessageSuccess(ChatEntity chatEntity);
}

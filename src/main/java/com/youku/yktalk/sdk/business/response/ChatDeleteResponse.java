package com.youku.yktalk.sdk.business.response;

/**
 * Outcome of deleting chats.
 */
public class ChatDeleteResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}

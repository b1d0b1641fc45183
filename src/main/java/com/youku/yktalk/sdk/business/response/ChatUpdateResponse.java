package com.youku.yktalk.sdk.business.response;

/**
 * Outcome of marking chats read.
 */
public class ChatUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}

package com.youku.yktalk.sdk.business.response;

/**
 * Outcome of a chat operation (mute, priority).
 */
public class ChatOperateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}

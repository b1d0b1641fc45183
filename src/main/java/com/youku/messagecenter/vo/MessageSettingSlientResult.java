package com.youku.messagecenter.vo;

/**
 * Answer of the silent/top switch update; errCode 0 is success.
 */
public class MessageSettingSlientResult {
    public int errCode;
    public String errMsg;
}

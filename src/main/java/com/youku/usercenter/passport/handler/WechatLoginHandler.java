package com.youku.usercenter.passport.handler;

import com.youku.usercenter.passport.data.SNSLoginData;

/**
 * Login through WeChat: its sign-in goes through WeixinHandler.
 */
public class WechatLoginHandler extends SNSDelegateHandler {
    /** Set while a WeChat login waits for the WeChat app's answer. */
    public static boolean loginFlag;

    public WechatLoginHandler(String aAppId) {
        super(SNSLoginData.TLSITE_WECHAT, false, false, new WeixinHandler(aAppId));
    }
}

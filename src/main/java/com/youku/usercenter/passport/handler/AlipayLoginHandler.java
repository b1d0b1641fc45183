/*
 * Sets up login through one site by passing its tlsite, both flags and an AlipayHandler to
 * SNSDelegateHandler.
 */
package com.youku.usercenter.passport.handler;

import com.youku.usercenter.passport.data.SNSLoginData;

/**
 * Login through Alipay: its sign-in goes through AlipayHandler.
 */
public class AlipayLoginHandler extends SNSDelegateHandler {
    public AlipayLoginHandler(String aAppId, boolean needRecommend, boolean needCheckTmptNickname) {
        // Only the app id reaches AlipayHandler; its other two arguments are null.
        super(SNSLoginData.TLSITE_ALIPAY, needRecommend, needCheckTmptNickname, new AlipayHandler(aAppId, null, null));
    }
}

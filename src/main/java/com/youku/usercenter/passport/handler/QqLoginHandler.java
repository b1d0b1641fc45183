package com.youku.usercenter.passport.handler;

import com.youku.usercenter.passport.data.SNSLoginData;

/**
 * Login through QQ: its sign-in goes through QqHandler.
 */
public class QqLoginHandler extends SNSDelegateHandler {
    public QqLoginHandler(String aAppId, boolean needRecommend, boolean needCheckTmptNickname) {
        super(SNSLoginData.TLSITE_QQ, needRecommend, needCheckTmptNickname, new QqHandler(aAppId));
    }
}

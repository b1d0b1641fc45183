/*
 * Maps a login-type string to a handler for that site, reading the shared PassportConfig from
 * PassportManager. A site whose support flag is off gets null, and so does an unknown type.
 * createLoginHandler builds SNSAuthBase login handlers. createTokenHandler builds SNSAuthProvider
 * token handlers from the site's app id, redirect URL, pid and sign type in the same config. The
 * one-argument createLoginHandler forwards to the full overload with the recommend and
 * temporary-nickname flags both off.
 */
package com.youku.usercenter.passport.handler;

import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.data.SNSLoginData;

/** 登录处理器工厂 */
public class LoginHandlerFactory {
    /** 创建登录处理器 */
    public static SNSAuthBase createLoginHandler(String aLoginType, boolean needRecommend, boolean needCheckTmptNickname) {
        // Stays null when no branch matches, so callers must check the result; for example
        // TLSITE_WECHAT with mMMLoginSupport false returns null.
        SNSAuthBase loginHandler = null;

        PassportConfig config = PassportManager.getInstance().getConfig();
        if (SNSLoginData.TLSITE_YOUKU.equals(aLoginType) && config.mYoukuLoginSupport) {
            loginHandler = new YoukuHandler(aLoginType);
        } else if (SNSLoginData.TLSITE_QUICK.equals(aLoginType) && config.mYoukuLoginSupport) {
            loginHandler = new YoukuHandler(aLoginType);
        } else if (SNSLoginData.TLSITE_QQ.equals(aLoginType) && config.mQQLoginSupport) {
            loginHandler = new QqLoginHandler(PassportManager.getInstance().getConfig().mQQAppId, needRecommend,needCheckTmptNickname);
        } else if (SNSLoginData.TLSITE_TAOBAO.equals(aLoginType) && config.mTaobaoLoginSupport) {
            loginHandler = new TaobaoSnsLoginHandler(needRecommend,needCheckTmptNickname);
        } else if (SNSLoginData.TLSITE_WEIBO.equals(aLoginType) && config.mWeiboLoginSupport) {
            loginHandler = new WeiboSsoHandler(config.mWeiboAppId, config.mWeiboRedirectUrl,needRecommend,needCheckTmptNickname);
        } else if (SNSLoginData.TLSITE_ALIPAY.equals(aLoginType) && config.mAlipayLoginSupport) {
            loginHandler = new AlipayLoginHandler(config.mAlipayAppId,needRecommend,needCheckTmptNickname);
        } else if (SNSLoginData.TLSITE_WECHAT.equals(aLoginType) && config.mMMLoginSupport) {
            // This handler is given only the app id, so needRecommend and needCheckTmptNickname do
            // not reach it.
            loginHandler = new WechatLoginHandler(config.mMMAppId);
        }

        return loginHandler;
    }

    /**
     * Builds token handlers from config credentials alone; none of the branches passes
     * needRecommend or needCheckTmptNickname on. Like createLoginHandler, it returns null for an
     * unknown or disabled type.
     */
    public static SNSAuthProvider createTokenHandler(String aLoginType, boolean needRecommend, boolean needCheckTmptNickname) {
        SNSAuthProvider loginHandler = null;

        PassportConfig config = PassportManager.getInstance().getConfig();
        if (SNSLoginData.TLSITE_QQ.equals(aLoginType) && config.mQQLoginSupport) {
            loginHandler = new QqHandler(config.mQQAppId);
        } else if (SNSLoginData.TLSITE_TAOBAO.equals(aLoginType) && config.mTaobaoLoginSupport) {
            loginHandler = new TaobaoHandler();
        } else if (SNSLoginData.TLSITE_WEIBO.equals(aLoginType) && config.mWeiboLoginSupport) {
            loginHandler = new WeiboHandler(config.mWeiboAppId, config.mWeiboRedirectUrl);
        } else if (SNSLoginData.TLSITE_ALIPAY.equals(aLoginType) && config.mAlipayLoginSupport) {
            loginHandler = new AlipayHandler(config.mAlipayAppId, config.mAlipayPid, config.mAlipaySignType);
        } else if (SNSLoginData.TLSITE_WECHAT.equals(aLoginType) && config.mMMLoginSupport) {
            loginHandler = new WeixinHandler(config.mMMAppId);
        } else if (SNSLoginData.TLSITE_HUAWEI.equals(aLoginType) ){
            loginHandler = new HuaweiHandler();
        }

        return loginHandler;
    }

    /** 创建登录处理器 */
    public static SNSAuthBase createLoginHandler(String aLoginType) {
        SNSAuthBase loginHandler = null;

        // Both flags are false here, so handlers made this way neither request recommendations nor
        // check temporary nicknames.
        loginHandler = createLoginHandler(aLoginType,false,false);

        return loginHandler;
    }
}

/*
 * Wraps Weibo sign-in for SNSAuthProvider and adds a static helper that refreshes the Weibo access
 * token. The instance methods delegate to SNSAuth under PLATFORM_WEIBO: the constructor registers
 * the app id and redirect URL, login starts sign-in, and onActivityResult hands the result back to
 * the SDK. Callbacks and aFrom are unused, and bind does nothing. refreshToken needs no instance;
 * it reads the Weibo app id from PassportManager's config and reports a bare token string to the
 * caller's listener.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;

public class WeiboHandler implements SNSAuthProvider {
    public WeiboHandler(String aAppId, String aRedirectUrl) {
        SNSAuth.init(SNSPlatform.PLATFORM_WEIBO, aAppId, null, aRedirectUrl);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIBO, aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        SNSAuth.signIn(SNSPlatform.PLATFORM_WEIBO, aActivity);
    }

    @Override
    public void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        SNSAuth.signIn(SNSPlatform.PLATFORM_WEIBO, aActivity);
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }

    /**
     * Passes only the token string to onComplete, not the raw response. If the refresh fails, it
     * falls back to the locally stored token, so the listener sees onWeiboException only when the
     * refresh fails and no usable stored token exists. With a null listener, both outcomes are
     * silent.
     */
    public static void refreshToken(Context context, final RequestListener listener) {
        String wbAppId = PassportManager.getInstance().getConfig().mWeiboAppId;
        AccessTokenKeeper.refreshToken(wbAppId, context, new RequestListener() {
            @Override
            public void onComplete(String response) {
                Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(response);
                if (listener != null) {
                    listener.onComplete(accessToken.getToken());
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                if (listener != null) {
                    // Fall back to the locally stored token when the refresh fails
                    Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
                    // A null stored token and an empty token string both count as having no stored
                    // token.
                    if(accessToken != null && !TextUtils.isEmpty(accessToken.getToken())){
                        listener.onComplete(accessToken.getToken());
                    }else{
                        listener.onWeiboException(e);
                    }
                }
            }
        });
    }
}

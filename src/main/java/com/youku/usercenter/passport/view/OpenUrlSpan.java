/*
 * A clickable agreement span that, when tapped, passes its inherited url to Login.openUrl, using
 * the PassportManager context rather than the Activity given to the constructor.
 */
package com.youku.usercenter.passport.view;

import android.app.Activity;
import android.view.View;

import com.taobao.login4android.Login;
import com.youku.usercenter.passport.PassportManager;

/**
 * 协议链接跳转
 *
 */
public class OpenUrlSpan extends AgreementSpan {

    public OpenUrlSpan(Activity activity, String aUrl, String aText, int aColor,String page){
        super(activity, aUrl, aText, aColor,page);
    }

    @Override
    public void onClick(View widget) {
        Login.openUrl(PassportManager.getInstance().getContext(), url);
    }
}

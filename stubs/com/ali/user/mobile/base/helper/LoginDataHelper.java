// Stand-in for com.ali.user.mobile.base.helper.LoginDataHelper (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.base.helper;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ali.user.mobile.rpc.login.model.AliUserResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.Map;

/** Keeps the session of a login answer and tells the app (local broadcast NOTIFY_LOGIN_SUCCESS). */
public class LoginDataHelper {
    public static void processLoginReturnData(boolean aNotify, LoginReturnData aData, Map<String, String> aExt) {
        if (aData == null || aData.data == null) {
            return;
        }
        AliUserResponseData session = JSON.parseObject(aData.data, AliUserResponseData.class);
        if (session == null) {
            return;
        }
        Login.setSession(session.userId, session.nick);
        if (aNotify) {
            Intent intent = new Intent(LoginAction.NOTIFY_LOGIN_SUCCESS);
            intent.putExtra("userId", session.userId);
            intent.putExtra("nick", session.nick);
            intent.putExtra("loginServiceExt", session.loginServiceExt);
            BroadCastHelper.sendLocalBroadCast(intent);
        }
    }
}

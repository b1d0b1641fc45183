// Stand-in for com.taobao.login4android.Login (Alibaba account login SDK, not served): the SDK session (no stand-in signs anyone in: a session is set only from a login server answer)
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.RegistParam;
import com.taobao.login4android.broadcast.LoginAction;

/** The login SDK's session: who is logged in through it, logout, registration and its pages. */
public class Login {
    /** A tip shown after a login; none is configured here. */
    public static class SuccessTip {
        public String title;
        public String content;
        public String submitText;
    }

    private static String sUserId;
    private static String sNick;

    public static void setSession(String aUserId, String aNick) {
        sUserId = aUserId;
        sNick = aNick;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static String getNick() {
        return sNick;
    }

    public static int getLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }

    public static SuccessTip getSuccessTip() {
        return null;
    }

    public static void logout() {
        logout(null);
    }

    public static void logout(Bundle aArgs) {
        boolean had = sUserId != null;
        sUserId = null;
        sNick = null;
        if (had) {
            BroadCastHelper.sendLocalBroadCast(new Intent(LoginAction.NOTIFY_LOGOUT));
        }
    }

    /** Opens the registration page. */
    public static void goRegister(RegistParam aParam) {
        Context context = DataProviderFactory.getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("launchRegisterFragment", true);
        if (aParam != null) {
            intent.putExtra("registSite", aParam.registSite);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context aContext, String aUrl) {
        if (aContext == null || aUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            aContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

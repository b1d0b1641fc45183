// Stand-in for com.taobao.login4android.login.LoginController (Alibaba account login SDK, not served): only what the app calls
package com.taobao.login4android.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.UserLoginActivity;

/** Opens the login screens of the SDK. */
public class LoginController {
    private static final LoginController INSTANCE = new LoginController();

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public void userLogin(boolean aShowUI) {
        userLogin(aShowUI, true, null);
    }

    /** Opens the login screen; the bundle picks the page ("launchLoginFragment", "launchMobileLoginFragment"...). */
    public void userLogin(boolean aShowUI, boolean aForce, Bundle aArgs) {
        Context context = DataProviderFactory.getApplicationContext();
        if (!aShowUI || context == null) {
            return;
        }
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (aArgs != null) {
            intent.putExtras(aArgs);
        }
        context.startActivity(intent);
    }
}

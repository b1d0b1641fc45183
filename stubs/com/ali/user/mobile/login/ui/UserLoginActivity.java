// Stand-in for com.ali.user.mobile.login.ui.UserLoginActivity (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.taobao.login4android.broadcast.LoginAction;

/**
 * Hosts the login SDK's pages: the account login (default), the mobile login
 * ("launchMobileLoginFragment") or the registration ("launchRegisterFragment"), each the
 * fragment class the app set in AliUserLogin. Closed without a login made on it, it tells the app
 * the login was cancelled (NOTIFY_LOGIN_CANCEL).
 */
public class UserLoginActivity extends AppCompatActivity {
    private boolean mLoggedIn;
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context aContext, Intent aIntent) {
            mLoggedIn = true;
        }
    };

    /** The intent that opens a login page for a LoginParam (JSON); the last flag picks the mobile login. */
    public static Intent getCallingIntent(Context aContext, String aLoginParam, boolean aRegister, boolean aAccount,
                                          boolean aHistory, boolean aMobile) {
        Intent intent = new Intent(aContext, UserLoginActivity.class);
        intent.putExtra("loginParam", aLoginParam);
        intent.putExtra("launchRegisterFragment", aRegister);
        intent.putExtra("launchLoginFragment", aAccount);
        intent.putExtra("launchMobileLoginFragment", aMobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style = DataProviderFactory.getDataProvider().loginStyle;
        if (style != 0) {
            setTheme(style);
        }
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, new IntentFilter(LoginAction.NOTIFY_LOGIN_SUCCESS));
        FrameLayout container = new FrameLayout(this);
        container.setId(com.ali.user.mobile.ui.R.id.aliuser_content_frame);
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String name;
        if (extras.getBoolean("launchRegisterFragment")) {
            name = AliUserLogin.getInstance().getRegisterFragment();
        } else if (extras.getBoolean("launchMobileLoginFragment")) {
            name = AliUserLogin.getInstance().getMobileLoginFragment();
        } else {
            name = AliUserLogin.getInstance().getLoginFragment();
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(name).newInstance();
        } catch (Exception e) {
            fragment = new AliUserLoginFragment();
        }
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        if (isFinishing() && !mLoggedIn) {
            BroadCastHelper.sendLocalBroadCast(new Intent(LoginAction.NOTIFY_LOGIN_CANCEL));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        if (aItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(aItem);
    }
}

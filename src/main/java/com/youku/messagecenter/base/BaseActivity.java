/*
 * Base activity that sets up shared lifecycle plumbing. It creates a WeakHandler, tracks network
 * state through a connectivity receiver, starts Passport login when required and relays app
 * foreground/background events to empty hooks. onCreate sets all of this up and onDestroy tears it
 * down. Subclasses customise behaviour by overriding the protected hooks and flags rather than the
 * lifecycle methods.
 */
package com.youku.messagecenter.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taobao.application.common.ApmManager;
import com.taobao.application.common.IApmEventListener;
import com.youku.messagecenter.util.MessageKuBus;
import com.youku.resource.utils.UIMode;
import com.youku.responsive.page.ResponsiveActivity;
import com.youku.service.util.YoukuUtil;
import com.youku.usercenter.passport.api.IPassportListener;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.YoukuUIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseActivity extends ResponsiveActivity implements
        WeakHandler.IWeakHandler, View.OnClickListener, IPassportListener, IApmEventListener {

    /**
     * Created in initReceiver and registered in registerReceiver, both from onCreate; onDestroy
     * unregisters and clears it.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Source-retained marker for the three network states that computeNetStatus returns and mNet
     * stores.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NET {
        int NET_NONE = 0,
                NET_WIFI = 1,
                NET_FLOW = 2;
    }

    private static final String TAG = "BaseActivity";
    protected Context mContext;
    protected WeakHandler weakHandler;
    public static final int ACTIVITY_LOGIN = 0;
    /**
     * Last network state seen, seeded in onCreate so that the first connectivity broadcast is
     * compared against a real value.
     */
    protected int mNet;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        weakHandler = new WeakHandler(this);
        // Must run before registerReceiver, because the receiver compares each broadcast against
        // mNet.
        mNet = computeNetStatus();
        initReceiver();
        registerReceiver();
        loginInit();
        ApmManager.addApmEventListener(this);
        // Only subclasses that return true from isNeedSubscribe are registered on MessageKuBus,
        // while onDestroy unregisters unconditionally.
        if (isNeedSubscribe()) {
            MessageKuBus.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dark mode gets light status-bar text and light mode gets dark text; this is reapplied on
        // every resume.
        YoukuUIUtil.setStatusBarTextColorBlack(this, !UIMode.getInstance().isDarkMode());
    }

    /**
     * Receives app state codes from the APM listener added in onCreate; codes other than 1, 2 and
     * 50 are ignored.
     */
    @Override
    public void onEvent(int i) {
        switch (i){
            case 1: // 前台切到后台
                onForeground2Background();
                break;
            case 2: // 后台切到前台
                onBackground2Foreground();
                break;
            case 50: // 处于后台
                onInBackground();
                break;
            default:
        }
    }

    /**
     * 从后台切到前台
     */
    public void onBackground2Foreground() {

    }

    /**
     * 从前台切到后台
     */
    public void onForeground2Background() {

    }

    public void onInBackground() {

    }

    /**
     * True only after onCreate has set mContext and while the activity is not finishing.
     */
    public boolean isActivityValid() {
        return mContext != null && !isFinishing();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (weakHandler != null) {
            // Dropping every pending message and runnable stops queued work from running after the
            // activity is gone.
            weakHandler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(mReceiver);
        mReceiver = null;

        Passport.unregisterListener(this);
        MessageKuBus.unregister(this);
        ApmManager.removeApmEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessage(Message message) {


    }

    private void initReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    // Callbacks fire only when the state actually changes. NONE to WIFI calls
                    // onReConnect and then onConnectWifi. FLOW to WIFI calls only onConnectWifi.
                    // WIFI to NONE just updates mNet.
                    int last = mNet;
                    int now = computeNetStatus();
                    if (now != last) {
                        mNet = now;
                        //之前无网络，现在有网络，走重连
                        if (last == NET.NET_NONE) {
                            onReConnect();
                        }
                        if (mNet == NET.NET_WIFI) {
                            onConnectWifi();
                        }
                    }
                } else {
                    // Actions that a subclass added through addAction arrive here.
                    onReceiveBroadcast(intent);
                }
            }
        };
    }

    @NET
    private int computeNetStatus() {
        // Internet availability is checked first: with no internet the result is NET_NONE whatever
        // the Wi-Fi check says.
        boolean hasNet = YoukuUtil.hasInternet();
        boolean isWifi = YoukuUtil.isWifi();

        if (hasNet) {
            if (isWifi) {
                return NET.NET_WIFI;
            } else {
                return NET.NET_FLOW;
            }
        } else {
            return NET.NET_NONE;
        }
    }

    private void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Subclass actions have to be added here, before the filter is registered.
            addAction(filter);
            registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void addAction(IntentFilter filter) {

    }

    protected void onReceiveBroadcast(Intent intent) {

    }

    protected void onReConnect() {

    }

    protected void onConnectWifi() {

    }

    /*************
     * PASSPORT
     ****************/

    protected void onLoginCancel() {
        // By default an abandoned login closes the activity; subclasses can override this to stay
        // open.
        Log.d(TAG, "onLoginCancel: ");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request started by login() is checked. The result code is ignored, and
        // Passport.isLogin() decides whether login was cancelled.
        if (requestCode == ACTIVITY_LOGIN) {
            if (!Passport.isLogin()) {
                onLoginCancel();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void loginInit() {
        // Subclasses that return false from isNeedLogin skip both the Passport listener and the
        // login screen.
        if (isNeedLogin()) {
            Passport.registerListener(this);
            // A user who is already logged in is not sent to the login screen, but the listener
            // stays registered to catch a later logout.
            if (!Passport.isLogin()) {
                login();
            }

        }
    }

    protected boolean isNeedLogin() {
        return true;
    }

    protected boolean isNeedSubscribe() {
        return false;
    }

    protected void login() {
        Passport.startLoginActivityForResult(getActivity(), ACTIVITY_LOGIN);
    }

    @Override
    public void onUserLogin() {
        Log.d(TAG, "onUserLogin: ");
    }

    @Override
    public void onUserLogout() {
        // A logout while this activity is alive reopens the login screen at once, and its result
        // comes back through onActivityResult.
        login();
        Log.d(TAG, "onUserLogout: ");
    }

    @Override
    public void onExpireLogout() {
        Log.d(TAG, "onExpireLogout: ");
    }

    @Override
    public void onTokenRefreshed(String s) {
        Log.d(TAG, "onTokenRefreshed: ");
    }

    @Override
    public void onCookieRefreshed(String s) {
        Log.d(TAG, "onCookieRefreshed: ");
    }
}

/*
 * Starts a third-party SNS login for the site named in the intent and closes when the login flow
 * reports an outcome. onCreate quits when PassportManager is not initialized and ignores a start
 * within 1000 ms of lastClickTime. It then hands tl_site and from to an SNSLoginHelper, starts the
 * login and registers as a login flow listener. Activity results are forwarded to the helper, and
 * onDestroy releases the helper and unregisters.
 */
package com.youku.usercenter.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ali.user.mobile.log.TLogAdapter;
import com.youku.usercenter.passport.LoginFlowHost;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.fragment.LoginDialogFragment;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.sns.SNSLoginHelper;
import com.youku.usercenter.passport.util.ToastUtil2;

public class SNSActivity extends BaseActivity implements LoginFlowHost.LoginFlowListener {

    private SNSLoginHelper snsLoginHelper;
    protected String tlSite;
    protected String loginFrom;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        if (!PassportManager.getInstance().isInitialized()) {
            ToastUtil2.showNotReadyToast(this);
            finish();
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A start less than 1000 ms after lastClickTime is logged and returns without creating the
        // helper, which leaves the activity open.
        if (currentTime - lastClickTime < 1000) {
            Log.e("YKLogin.PassportManager", "click login many times");
            TLogAdapter.e("YKLogin.PassportManager", "click login many times,just return");
            return;
        } else {
            lastClickTime = currentTime;
        }

        try {
            Intent localIntent = getIntent();
            if (localIntent != null) {
                // A read failure is caught, leaving tlSite and loginFrom null for the helper.
                tlSite = localIntent.getStringExtra("tl_site");
                loginFrom = localIntent.getStringExtra("from");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The helper's listener ignores both outcomes; closing is driven by the LoginFlowListener
        // callbacks below.
        snsLoginHelper = new SNSLoginHelper(this, loginFrom, new SNSLoginHelper.SNSLoginListener() {
            @Override
            public void onLoginSuccess(SNSLoginResult aResult) {
                //do nothing
            }

            @Override
            public void onLoginFailed(String aLoginType) {
                //do nothing
            }
        });
        snsLoginHelper.startLogin(tlSite);
        try {
            // If registration throws, the activity finishes even though startLogin has already
            // run.
            PassportManager.getInstance().getService().addLoginFlowListener(this);
        } catch(Throwable t) {
            t.printStackTrace();
            finish();
        }
    }

    private long lastClickTime;

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // The helper is null when onCreate returned early, so forwarding is skipped.
        if (snsLoginHelper != null) {
            snsLoginHelper.onActivityResult(aRequestCode, aResultCode, aData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (snsLoginHelper != null) {
            snsLoginHelper.release();
        }

        // Runs on every destroy, including after an early return in onCreate where no listener was
        // added.
        PassportManager.getInstance().getService().removeLoginFlowListener(this);
    }

    @Override
    public void onUpgradeRequired(boolean aNeedShowUpgradedDialog) {
        // The upgrade decision is left to LoginDialogFragment.loginOrFinish with this activity as
        // host.
        LoginDialogFragment.loginOrFinish(this, aNeedShowUpgradedDialog);
    }

    @Override
    public void onCancelled() {
        ToastUtil2.showToast(this, getResources().getString(R.string.passport_sns_login_cancel));
        finish();
    }

    @Override
    public void onLoginFinished() {
        // Both end states show the same toast string before closing.
        ToastUtil2.showToast(this, getResources().getString(R.string.passport_sns_login_cancel));
        finish();
    }
}

/*
 * Shows a screen that lets a signed-in user approve sign-in for the app that started it, and
 * returns an auth code to that app. onCreate reads the app id, signature and calling package, then
 * starts pollRunnable, which waits for PassportManager to initialize and chooses the next step. In
 * quick-login mode a logged-in user's code is requested at once. Otherwise the confirm screen is
 * filled in by loadUserInfo, or the login screen is opened first. Each way ends in finish(), and
 * the result code tells the caller what happened: 1000, RESULT_OK with the code, or 1001 with the
 * error.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.task.SafeAsyncTask;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.net.ImageDownloader;
import com.youku.usercenter.passport.result.AuthCodeResult;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.LoadingButton;

import java.util.List;
import java.util.Map;

/**
 * Views are looked up in initViews and may still be null while pollRunnable runs, which is why the
 * UI callbacks check them before use.
 */
public class YKAuthActivity extends BaseActivity implements View.OnClickListener, ImageDownloader.ApiResponseListener {
    private static final String TAG = YKAuthActivity.class.getSimpleName();

    private ImageView portraitView;
    private TextView displayNameView;
    private TextView confirmDescView;
    private LoadingButton confirmButton;
    private ImageView closeButton;
    private View waitingView;
    private View layoutView;

    private String appId;
    private String callingPackage;
    private String authSign;
    private boolean quickLogin;
    /**
     * Created on the first loadUserInfo and released in onDestroy.
     */
    private ImageDownloader portraitLoader;

    // loop at most 20s
    private int retryCount = 0;
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Only after initialization can isLogin be trusted, so every branch waits on this
            // check.
            if (PassportManager.getInstance().isInitialized()) {
                if (PassportManager.getInstance().isLogin()) {
                    if (quickLogin) {
                        requestAuthCode();
                    } else {
                        loadUserInfo();
                    }
                } else {
                    // In quick-login mode no login screen is shown, and the caller gets the 1000
                    // result set in onCreate.
                    if (quickLogin) {
                        finish();
                        retryCount = 0;
                    } else {
                        setLoadingVisible(false);
                        // Request code 1002 is not checked in onActivityResult; any RESULT_OK from
                        // this screen goes on to loadUserInfo.
                        PassportManager.getInstance().startLoginActivityForResult(
                                YKAuthActivity.this, 1002);
                    }
                }
                retryCount = 0;
            } else {
                // 40 tries at 500 ms gives about 20 s before giving up. If the decor view is null,
                // the count still rises but nothing is re-posted, so polling stops.
                if (retryCount < 40) {
                    View view = getWindow().getDecorView();
                    if (view != null) {
                        view.postDelayed(pollRunnable, 500);
                    }
                    retryCount++;
                } else {
                    finish();
                    retryCount = 0;
                }
            }
        }
    };

    /**
     * Receives the result of the getAuthCode call started in requestAuthCode and turns it into
     * this activity's result for the caller.
     */
    private ICallback<AuthCodeResult> authCallback = new ICallback<AuthCodeResult>() {

        @Override
        public void onSuccess(AuthCodeResult aResult) {
            handleSuccess(aResult);
        }

        @Override
        public void onFailure(AuthCodeResult aResult) {
            handleFailure(aResult);
        }

        public void handleSuccess(final AuthCodeResult aResult) {
            // The button is touched only through runOnUiThread, whatever thread delivers the
            // callback; the result and finish do not wait for it.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    confirmButton.stopLoading();
                }
            });
            Intent intent = new Intent();
            intent.putExtra("auth_code", aResult.mAuthCode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        public void handleFailure(final AuthCodeResult aResult) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    confirmButton.stopLoading();
                }
            });

            Intent intent = new Intent();
            intent.putExtra("errno", aResult.getResultCode());
            intent.putExtra("errMsg", aResult.getResultMsg());
            // 1001 tells the caller the auth code request failed, with "errno" and "errMsg" as
            // extras.
            setResult(1001, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        Intent intent = getIntent();
        // Default result, so any early finish() reports 1000 unless a later setResult replaces it.
        setResult(1000);
        if (intent == null) {
            finish();
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    appId = extras.getString("auth_app_id");
                    authSign = extras.getString("auth_sign");
                    quickLogin = extras.getBoolean("quick_login", false);
                } catch (Throwable e) {
                    PassportLogger.logException(e);
                }
                // getCallingPackage is null unless the activity was started for a result, and in
                // that case the check below finishes at once.
                callingPackage = getCallingPackage();
            }
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(authSign)
                    && !TextUtils.isEmpty(callingPackage)) {
                setContentView(R.layout.passport_yk_auth_login);
                initViews();
                // The first poll runs right away on the UI thread; later polls are posted on the
                // decor view.
                runOnUiThread(pollRunnable);
            } else {
                finish();
            }
        }
    }

    protected void initViews() {
        waitingView = findViewById(R.id.yk_auth_waiting);
        layoutView = findViewById(R.id.yk_auth_layout);
        closeButton = (ImageView) findViewById(R.id.passport_close);
        portraitView = (ImageView) findViewById(R.id.passport_auth_portrait);
        displayNameView = (TextView) findViewById(R.id.passport_auth_display_name);
        confirmDescView = (TextView) findViewById(R.id.passport_auth_confirm_desc);
        confirmButton = (LoadingButton) findViewById(R.id.passport_auth_confirm);
        confirmButton.setDefaultText(getString(R.string.passport_auth_confirm));
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void loadUserInfo() {
        setLoadingVisible(true);

        // The app name and user info are looked up off the UI thread, and each view update is
        // posted back with runOnUiThread.
        new SafeAsyncTask<String, Void, String>(null) {

            @Override
            protected String doInBackground(String... params) {
                return loadConfirmInfo(params);
            }

            @Override
            protected void onPostExecute(String aResult) {
                onResult(aResult);
            }

            protected String loadConfirmInfo(String... aArgs) {
                String confirmDesc = null;
                String appname = ToastUtil2
                        .getAppName(getApplicationContext(), callingPackage);
                if (appname != null) {
                    confirmDesc = getString(R.string.passport_auth_confirm_desc,
                            appname);
                    int appNameColor = getResources().getColor(R.color.passport_app_name_color);
                    final SpannableString ss = new SpannableString(confirmDesc);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(appNameColor);
                    // The colored span ends one character before the end and covers the app name
                    // plus two characters. Example: a 20-char text with a 4-char name gives
                    // indexTo 19 and indexFrom 13, so chars 13 to 18 are colored.
                    int indexTo = confirmDesc.length() - 1;
                    int indexFrom = indexTo - appname.length() - 2;
                    ss.setSpan(fcs, indexFrom, indexTo,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (confirmDescView != null) {
                                confirmDescView.setText(ss);
                            }
                        }
                    });
                }

                final UserInfo userInfo = PassportManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (displayNameView != null) {
                                displayNameView.setText(userInfo.mNickName);
                            }
                        }
                    });

                    // The avatar result comes back through onPortraitLoaded or onPortraitFailed,
                    // because this activity is the listener.
                    if (portraitLoader == null) {
                        portraitLoader = new ImageDownloader(
                                getApplicationContext());
                    }
                    portraitLoader.download(userInfo.mAvatarUrl,
                            YKAuthActivity.this);
                }

                return null;
            }

            protected void onResult(String aResult) {
                super.onPostExecute(aResult);
                // The waiting view is hidden only after the background work ends, even if the app
                // name or user info was missing.
                if (waitingView != null)
                    waitingView.setVisibility(View.GONE);
            }
        }.executeSafely();
    }


    /**
     * true shows the confirm layout and tracks the page view only the first time it becomes
     * visible. false hides the layout and shows the waiting view before the login screen opens.
     */
    private void setLoadingVisible(boolean aShow) {
        if (aShow) {
            if (layoutView.getVisibility() != View.VISIBLE) {
                UTTracker.trackPageUpdate(this, "page_loginbyyoukugrant",
                        "a2h21.9032339", null);
                layoutView.setVisibility(View.VISIBLE);
            }
        } else {
            layoutView.setVisibility(View.GONE);
            waitingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View aView) {
        if (closeButton == aView) {
            finish();

            // UT
            UTTracker.trackClick("page_loginbyyoukugrant", "YKLoginByGrantCloseClick", "a2h21.9032339.1.1");
        } else if (confirmButton == aView && !confirmButton.isLoading()) {
            confirmButton.startLoading();
            requestAuthCode();

            // UT
            UTTracker.trackClick("page_loginbyyoukugrant", "YKLoginByGrantConfirmButtonClick", "a2h21.9032339.2.1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen while logged in ends it, and the caller gets whatever result was
        // last set.
        if (PassportManager.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        if (Activity.RESULT_OK == aResultCode) {
            loadUserInfo();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // peekDecorView does not create a decor view during teardown; removing pollRunnable stops
        // a poll that is still pending from running after destroy.
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            decorView.removeCallbacks(pollRunnable);
        }
        if (portraitLoader != null) {
            portraitLoader.release();
        }
    }

    @Override
    public void onPortraitLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
        // The rounded drawable is built on the thread that delivers the bytes; only setting it on
        // the view is moved to the UI thread.
        final RoundedBitmapDrawable roundedDrawable = MiscUtil.createRoundedDrawable(
                getResources(), aData);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (portraitView != null) {
                    portraitView.setImageDrawable(roundedDrawable);
                }
            }
        });
    }

    @Override
    public void onPortraitFailed(int aErrno) {
        PassportLogger.logDebug(TAG, "Request portrait fail");
    }

    private void requestAuthCode() {
        // The caller's app signature is computed here and sent with appId, the package and
        // authSign. It runs on AsyncTask's shared pool so the lookup and request stay off the UI
        // thread.
        final Runnable runnable = new Runnable() {
            public void run() {
                String sign = ToastUtil2.getAppSignature(
                        getApplicationContext(), callingPackage);
                PassportManager.getInstance().getService()
                        .getAuthCode(authCallback,
                                appId, callingPackage, sign, authSign);
            }
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}

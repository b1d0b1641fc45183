/*
 * Lets a logged-in user authorize the app that launched this screen and returns a token result to
 * it. onCreate binds the views, reads the caller's signature data from the intent and runs
 * checkLoginRunnable. That runnable polls until PassportManager is initialized, then either starts
 * login for result with request 1, or shows the user and verifies the auth signature on a
 * background thread. A successful verification fills in the app name and custom info and enables
 * the login button; confirming fetches a union token whose JSON becomes the result.
 * finishWithResult is the only place a result is set.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.passport.result.UnionTokenInfo;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.net.ImageDownloader;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.usercenter.passport.result.VerifyAuthSignResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 名称：PassportYKAuthActivity
 * 用于支持第三方优酷授权，已登录优酷用户通过用户账号信息登录第三方应用。
 */
public class PassportYKAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the debug log of the verified app name.
     */
    private final static String TAG = PassportYKAuthActivity.class.getSimpleName();
    private ImageView titleBarClose;

    private View authLayout;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView contentView;
    private Button loginButton;

    /**
     * Kept so onDestroy can detach and cancel a download still in progress.
     */
    private ImageDownloader avatarLoader;

    private View waitingView;

    /**
     * These four values come from the caller's intent and are passed unchanged to verifyAuthSign.
     */
    private String authSign;
    private String authAppId;
    private String authAppPkg;
    private String authAppSign;

    private TextView infoView;
    private TextView customInfo1View;
    private TextView customInfo2View;

    /**
     * unitId is passed to getUnionToken when the user confirms.
     */
    private String unitId;
    private String from;

    private String appName;
    private String intentAppName;

    /**
     * Counts the 500 ms re-posts of checkLoginRunnable while the manager is not yet initialized.
     */
    private int retryCount;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        setContentView(R.layout.passport_yk_auth_layout);

        titleBarClose = (ImageView) findViewById(R.id.passport_titlebar_close);
        titleBarClose.setImageResource(R.drawable.passport_back);
        titleBarClose.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.passport_yk_auth_avater);
        userNameView = (TextView) findViewById(R.id.passport_yk_auth_user_name);
        contentView = (TextView) findViewById(R.id.passport_yk_auth_content);
        loginButton = (Button) findViewById(R.id.passport_yk_auth_btn_login);
        loginButton.setOnClickListener(this);

        infoView = (TextView) findViewById(R.id.passport_yk_auth_info);
        customInfo1View = (TextView) findViewById(R.id.passport_yk_auth_info_custom1);
        customInfo2View = (TextView) findViewById(R.id.passport_yk_auth_info_custom2);

        waitingView = findViewById(R.id.yk_auth_waiting);
        authLayout = findViewById(R.id.passport_auth_layout);

        readIntentExtras();

        // onCreate already runs on the UI thread, so the first check runs at once; later retries
        // are posted to the decor view.
        runOnUiThread(checkLoginRunnable);
    }


    private void showUserInfo() {
        // The button is disabled here and enabled only by showAuthInfo once the signature check
        // succeeds; with no user info the button state is left as it is.
        authLayout.setVisibility(View.VISIBLE);
        UserInfo userInfo = PassportManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.mAvatarUrl)) {
                loadAvatar(userInfo.mAvatarUrl);
            }
            if (!TextUtils.isEmpty(userInfo.mNickName)) {
                userNameView.setText(userInfo.mNickName);
            }
            loginButton.setEnabled(false);
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            authSign = getIntent().getStringExtra("authSign");
            authAppId = getIntent().getStringExtra("authAppId");
            authAppPkg = getIntent().getStringExtra("mAuthAppPkg");
            authAppSign = getIntent().getStringExtra("authAppSign");
            unitId = getIntent().getStringExtra("unitId");
            from = getIntent().getStringExtra("from");
            intentAppName = getIntent().getStringExtra("appName");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UTTracker.trackPageUpdate(this, "page_AuthorizeAccountLogin", "a2h21.11761601", null);
    }

    @Override
    public void onClick(View v) {
        if (v == titleBarClose) {
            UTTracker.trackClick("page_AuthorizeAccountLogin", "page_AuthorizeAccountLoginClickBack", "a2h21.11761601.1.2");
            // -105 marks a cancel through the close button; the same code is used for back
            // presses.
            finishWithResult(-105, getResources().getString(R.string.passport_yk_auth_user_cancel_msg));
            finish();
        } else if (v == loginButton) {
            UTTracker.trackClick("page_AuthorizeAccountLogin", "AuthorizeAccountLoginClickConfirmLogin", "a2h21.11761601.1.1");
            confirmLogin();
        }
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        // Request 1 is the login started by checkLoginRunnable. Success continues as for a user
        // who was already logged in, and any other result returns -106 with the cancel message.
        if (1 == aRequestCode) {
            if (Activity.RESULT_OK == aResultCode) {
                showUserInfo();
                requestAuthSign();
            } else {
                finishWithResult(-106, getResources().getString(R.string.passport_yk_auth_user_cancel_msg));
                finish();
            }
        }
    }

    /**
     * Service callbacks may arrive off the UI thread, so view changes are posted with
     * runOnUiThread.
     */
    private ICallback<VerifyAuthSignResult> authSignCallback = new ICallback<VerifyAuthSignResult>() {
        @Override
        public void onSuccess(VerifyAuthSignResult aResult) {
            onVerifySuccess(aResult);
        }

        @Override
        public void onFailure(VerifyAuthSignResult aResult) {
            onVerifyFailure(aResult);
        }

        public void onVerifySuccess(final VerifyAuthSignResult aResult) {
            PassportLogger.logDebug(TAG, "aResult.mAppName : " + aResult.mAppName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingView.setVisibility(View.GONE);
                        // The server's app name wins unless it is empty, in which case the
                        // intent's appName is used. If both are empty, showAuthInfo turns the null
                        // or empty value into "".
                        if (TextUtils.isEmpty(aResult.mAppName) && !TextUtils.isEmpty(intentAppName)) {
                                appName = intentAppName;
                        } else {
                                appName = aResult.mAppName;
                        }
                    showAuthInfo(aResult.mAuthInfoCustom);
                }
            });
        }

        public void onVerifyFailure(final VerifyAuthSignResult aResult) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingView.setVisibility(View.GONE);
                }
            });
            ToastUtil2.showToast(PassportYKAuthActivity.this, aResult.getResultMsg());
        }
    };

    private void requestAuthSign() {
        waitingView.setVisibility(View.VISIBLE);
        // verifyAuthSign runs on AsyncTask's shared thread pool, off the UI thread, while the
        // waiting view is shown.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PassportManager.getInstance().getService().
                        verifyAuthSign(authSignCallback, authAppId, authAppPkg, authAppSign, authSign);
            }
        });
    }

    /*显示授权应用信息*/
    private void showAuthInfo(String customInfo) {
        // appName must be non-null for the indexOf and length calls below.
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }
        String content = getString(R.string.passport_yk_auth_content, appName);
        // Colors the first occurrence of appName in the formatted text. For content "Allow Foo to
        // log in" and appName "Foo", start is 6 and end is 9. An empty name gives start 0 and end
        // 0, an empty span.
        int start = content.indexOf(appName);
        int end = start + appName.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.passport_yk_auth_user_name));
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        loginButton.setEnabled(true);
        infoView.setText(getString(R.string.passport_yk_auth_info_0, appName));
        if (!TextUtils.isEmpty(customInfo)) {
            // customInfo is pipe-separated. "a|b" fills both custom views, while "a" or "a|" sets
            // the first and clears the second, because split drops trailing empty strings. An
            // empty customInfo leaves both views unchanged.
            String[] infos = customInfo.split("\\|");
            if (infos.length > 0) {
                customInfo1View.setText(infos[0]);
                if (infos.length > 1) {
                    customInfo2View.setText(infos[1]);
                } else {
                    customInfo2View.setText(null);
                }
            }
        }
    }

    private void loadAvatar(String aAvatarUrl) {
        avatarLoader = new ImageDownloader(getApplicationContext());
        avatarLoader.download(aAvatarUrl, new ImageDownloader.ApiResponseListener() {
            @Override
            public void onResponse(final Map<String, List<String>> aHeaders, final byte[] aData) {
                if (PassportYKAuthActivity.this == null) {
                    return;
                }
                // The bytes are decoded on the callback's thread; only setting the drawable is
                // posted to the UI thread.
                final RoundedBitmapDrawable roundedDrawable = MiscUtil.createRoundedDrawable(getResources(), aData);
                    Activity context = (Activity) PassportYKAuthActivity.this;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView icon = PassportYKAuthActivity.this.avatarView;
                            if (icon != null) {
                                icon.setImageDrawable(roundedDrawable);
                            }
                        }
                    });
            }

            @Override
            public void onError(int aErrno) {

            }
        });
    }

    private void confirmLogin() {
        PassportManager.getInstance().getService().getUnionToken(new ICallback<UnionTokenInfo>() {
            @Override
            public void onSuccess(UnionTokenInfo aResult) {
                onTokenSuccess(aResult);
            }

            @Override
            public void onFailure(UnionTokenInfo aResult) {
                onTokenFailure(aResult);
            }

            public void onTokenSuccess(final UnionTokenInfo aResult) {
                // If toJson throws, result stays "" and code 0 is still returned.
                String result = "";
                try {
                    JSONObject jsonResult = aResult.toJson();
                    result = jsonResult.toString();
                } catch (Exception e) {
                    PassportLogger.logException(e);
                }
                finishWithResult(0, result);
            }

            public void onTokenFailure(final UnionTokenInfo aResult) {
                // Failure codes and messages from the token response pass straight through to the
                // caller.
                finishWithResult(aResult.getResultCode(), aResult.getResultMsg());
            }
        }, unitId, "authLogin");
    }

    private void finishWithResult(int aResultCode, String aResultMsg) {
        Intent intent = new Intent();
        intent.putExtra("resultCode", aResultCode);
        intent.putExtra("resultMsg", aResultMsg);
        // RESULT_OK is set even for errors and cancels; the real outcome is in the resultCode
        // extra, where 0 is the success path.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // peekDecorView avoids creating a decor view during destroy; removing pending posts keeps
        // the poll from running after destruction.
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            decorView.removeCallbacks(checkLoginRunnable);
        }
        if (avatarLoader != null) {
            // The listener is cleared before cancelling, so a late response can't reach this
            // activity.
            avatarLoader.setListener(null);
            avatarLoader.cancel();
            avatarLoader = null;
        }
    }

    private Runnable checkLoginRunnable = new Runnable() {
        public void run() {
            if (PassportManager.getInstance().isInitialized()) {
                waitingView.setVisibility(View.GONE);
                if (!PassportManager.getInstance().isLogin()) {
                    PassportManager.getInstance().startLoginActivityForResult(PassportYKAuthActivity.this, 1);
                } else {
                    showUserInfo();
                    requestAuthSign();
                }
                // The counter resets so that a later run of the check starts from zero.
                retryCount = 0;
            } else {
                // The check allows up to 40 retries, 500 ms apart (about 20 seconds), before
                // finishing without setting any result.
                if (retryCount < 40) {
                    View root = getWindow().getDecorView();
                    if (root != null) {
                        root.postDelayed(checkLoginRunnable, 500L);
                    }
                    retryCount++;
                } else {
                    finish();
                    retryCount = 0;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // A back press is reported as user cancel -105, the same as the close button.
        UTTracker.trackClick("page_AuthorizeAccountLogin", "page_AuthorizeAccountLoginClickBack", "a2h21.11761601.1.2");
        finishWithResult(-105, getResources().getString(R.string.passport_yk_auth_user_cancel_msg));
        super.onBackPressed();
    }
}

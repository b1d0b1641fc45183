/*
 * Shows the login screen over a looping background video and sends each sign-in button to the
 * matching LFLoginManager flow. Every click must pass a network check and a fast-click gate. Any
 * login or register action is then refused until the privacy box has been checked. The activity
 * listens to LFAccountManager from onCreate until onDestroy. On a successful login it reports the
 * chosen channel, opens the actor room, binds the user to two ACCS clients and closes itself.
 */
package com.youku.youkulive.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.youku.youkulive.passport.LFAccountManager;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.DebugService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.usercenter.R;
import com.youku.youkulive.utils.DebugHelp;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.NetWorkUtil;
import com.youku.youkulive.utils.StringCodec;
import com.youku.youkulive.utils.UiUtils;
import com.youku.youkulive.widget.FullScreenVideoView;

public class YKLiveLoginActivity extends AppCompatActivity implements View.OnClickListener, LFAccountManager.IAccountListener {
    private static final String TAG = "YKLiveLogin";

    private View mRegisterBtn;
    private View mLoginBtn;
    private View mLoginAuthBtn;
    private View mLoginTbBtn;
    private View mLoginWbBtn;
    private View mLoginWxBtn;
    private View mLoginQQBtn,mLoginZfbBtn;
    private FullScreenVideoView videoView;
    private ImageView mPrivacyCheckBtn;
    private LinearLayout mPrivacyFrame;

    /**
     * Starts false, so every action after the privacy step is refused until the box has been
     * checked once.
     */
    private boolean mIsChecked = false;

    /**
     * Holds the code of the last login channel tapped, 0 until one is tapped, so the success and
     * failure callbacks report the same channel the click reported.
     */
    private int sanfang = 0;//1支付宝，2淘宝
    /**
     * Starts this screen as the root of a fresh task and clears every activity already in it. A
     * caller that is itself an Activity is finished first, and a null context does nothing.
     */
    public static void go(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, YKLiveLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

            context.startActivity(intent);
            MyLog.d(TAG, "passport logout2");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars let the full-screen video show behind the system
        // bars; these flags exist only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_yklive_login);

        mRegisterBtn = findViewById(R.id.btn_register);
        mLoginBtn = findViewById(R.id.btn_login);
        mLoginAuthBtn = findViewById(R.id.btn_login_auth);
        mLoginTbBtn = findViewById(R.id.yklive_login_tb);
        mLoginWbBtn = findViewById(R.id.yklive_login_wb);
        mLoginWxBtn = findViewById(R.id.yklive_login_wx);
        mLoginQQBtn = findViewById(R.id.yklive_login_qq);
        mLoginZfbBtn = findViewById(R.id.yklive_login_zfb);
        videoView = (FullScreenVideoView) findViewById(R.id.video_view);
        mPrivacyCheckBtn = findViewById(R.id.privacy_check_btn);
        mPrivacyFrame = findViewById(R.id.layout_agree_frame);

        mPrivacyCheckBtn.setOnClickListener(this);
        mPrivacyFrame.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mLoginAuthBtn.setOnClickListener(this);
        mLoginTbBtn.setOnClickListener(this);
        mLoginWbBtn.setOnClickListener(this);
        mLoginWxBtn.setOnClickListener(this);
        mLoginQQBtn.setOnClickListener(this);
        mLoginZfbBtn.setOnClickListener(this);

        // Weibo login is hidden unless the share configuration turns it on, and a missing value
        // counts as false, so by default the button is gone.
        boolean enableWeibo = YKLiveService.getService(ConfigService.class)
                .get("youku_sharesdk_config", "enableWeibo", false);
        if (enableWeibo == false) {
            mLoginWbBtn.setVisibility(View.GONE);
        }

        // Matched by unregisterListener in onDestroy, so login callbacks reach this screen only
        // while it exists.
        LFAccountManager.getInstance().registerListener(this);
        initBgAnim();
        setDebugMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page tracking starts here and is closed in onStop with the same page name and spm value,
        // so the two calls must change together.
        YKLiveService.getService(UTService.class).pvStartActivity(this, "page_denglu", "a2hd3.12657903");
    }

    @Override
    protected void onStop() {
        super.onStop();
        YKLiveService.getService(UTService.class).pvStopActivity(this, "page_denglu", "a2hd3.12657903");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows visibility: it resumes here and is paused again in onPause.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    private void initBgAnim() {
        String mMP4Path = "android.resource://" + getPackageName() + "/" + R.raw.yklive_login_background;
        videoView.setVideoPath(mMP4Path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set once the player is prepared, because the MediaPlayer is only
                // handed out at that point.
                mediaPlayer.setLooping(true);
            }
        });
        videoView.initPortraitFullSurfaceView();
    }

    private void setDebugMode() {
        // Only debug builds make the logo open the debug dialog; release builds give the logo no
        // click listener.
        if (DebugHelp.isDebugBuild()) {
            findViewById(R.id.yklive_logo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YKLiveService.getService(DebugService.class).showDebugDialog(YKLiveLoginActivity.this);
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The network check runs first, so with no connection even the privacy box cannot be
        // toggled.
        if(!NetWorkUtil.isNetworkConnected(this)){
            ToastUtil.showToast(this, "网络连接失败，请稍后再试");
            return;
        }

        // Clicks that UiUtils treats as too fast are dropped before any state changes.
        if(!UiUtils.isFastClick()) return;

        // Toggling the box swaps its image, and execution then falls through to checkPrivacy.
        // Unchecking therefore shows the reminder toast and stops. Checking reaches the tracking
        // call below with whatever channel code is already stored.
        if (v.getId() == mPrivacyFrame.getId() || v.getId() == mPrivacyCheckBtn.getId()) {
            mIsChecked = !mIsChecked;
            if (mIsChecked) {
                mPrivacyCheckBtn.setImageResource(R.drawable.login_privacy_seclected);
            } else {
                mPrivacyCheckBtn.setImageResource(R.drawable.login_privacy_unseclected);
            }
        }

        if (!checkPrivacy()) return;

        // Register leaves the channel code unchanged, so the tracking call reports the previous
        // value, which is 0 if no login button has been used yet.
        if (v.getId() == mRegisterBtn.getId()) {
            LFLoginManager.getInstance().gotoRegister(this);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (v.getId() == mLoginBtn.getId()) {
            // Channel codes set before each flow are 7 for account login, 6 for auth login, 4 for
            // QQ, 3 for WeChat and 5 for Weibo. These are the values that denglu_button,
            // denglu_cgong and denglu_sbai report.
            sanfang = 7;
            LFLoginManager.getInstance().gotoLogin(this);
            overridePendingTransition(R.anim.ykl_right_fade_in, R.anim.ykl_right_fade_out);
        }
        //阿里自动登录
        if (v.getId() == mLoginAuthBtn.getId()) {
            sanfang = 6;
            LFLoginManager.getInstance().gotoAuthLogin(this);
            overridePendingTransition(R.anim.ykl_right_fade_in, R.anim.ykl_right_fade_out);
        }
        //QQ登录
        if (v.getId() == mLoginQQBtn.getId()) {
            sanfang = 4;
            LFLoginManager.getInstance().gotoQQLogin(this);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        //微信登录
        if (v.getId() == mLoginWxBtn.getId()) {
            sanfang = 3;
            LFLoginManager.getInstance().gotoWeChatLogin(this);
            overridePendingTransition(R.anim.ykl_right_fade_in, R.anim.ykl_right_fade_out);
        }
        //微博登录
        if (v.getId() == mLoginWbBtn.getId()) {
            sanfang = 5;
            LFLoginManager.getInstance().gotoWeiboLogin(this);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        //淘宝自动登录
        if (v.getId() == mLoginTbBtn.getId()) {
            sanfang = 2;
            LFLoginManager.getInstance().gotoTaobaoLogin(this);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        //支付宝登录
        if (v.getId() == mLoginZfbBtn.getId()) {
            sanfang = 1;
            LFLoginManager.getInstance().gotoZhifubaoLogin(this);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Runs for every click that got past the privacy check, whichever view it came from.
        YKLiveService.getService(UTService.class).denglu_button(sanfang);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d(TAG, "onActivityResult requestCode = " + requestCode);
        // Logs the request code, then hands the result to the base class so its default handling
        // still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LFAccountManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onLogin() {
        MyLog.d(TAG, "onLogin");
        // The uid is read once login has completed and is used both for the success report and for
        // binding the ACCS clients.
        String YkUid = YKLiveService.getService(UserCenterService.class).getYkUid();
        YKLiveService.getService(UTService.class).denglu_cgong(YkUid,sanfang);
        YKLiveService.getService(RouterService.class).goActorRoom(this);
        try {
            // Both ACCS clients are bound to the same uid. If the first bind throws, the second is
            // skipped and only an error line is logged.
            ACCSClient.getAccsClient("default").bindUser(YkUid);
            ACCSClient.getAccsClient("youku").bindUser(YkUid);
        } catch (AccsException e) {
            MyLog.e(TAG, "Accs bind user fail when onLogin");
        }
        // Finishing after routing leaves the actor room as the visible screen.
        finish();
    }

    @Override
    public void onLogout() {
        MyLog.d(TAG, "onLogout");
        try {
            // Mirrors the binding in onLogin: if the first unbind throws, the second is skipped,
            // and the screen stays open either way.
            ACCSClient.getAccsClient("default").unbindUser();
            ACCSClient.getAccsClient("youku").unbindUser();
        } catch (AccsException e) {
            MyLog.e(TAG, "Accs unbind user fail when onLogout");
        }
    }

    @Override
    public void onLoginFaild() {
        MyLog.d(TAG, "onLoginFaild");
        // Reports the failure with the channel code set by the last login click.
        YKLiveService.getService(UTService.class).denglu_sbai(sanfang);
    }

    @Override
    public void onTokenRefresh() {
        MyLog.d(TAG, "onTokenRefresh");
    }

    public void onUserProtocolClick(View view) {
        String protocolUrl = YKLiveService.getService(ConfigService.class).get("yklive_user_protocol",
                "UserProtocol", "https://terms.example/agreement/user_protocol.html");
        Uri uri = Uri.parse("yklive://web").buildUpon().appendQueryParameter("_title", "用户服务协议")
                .appendQueryParameter("_url",StringCodec.UrlDecode(protocolUrl)).build();
        MyLog.i(TAG,"onUserProtocolClick: " + uri.toString());
        YKLiveService.getService(RouterService.class).go(this, uri);
    }

    public void onAppPrivacyPolicyClick(View view) {
        // Uses the same routing as onUserProtocolClick, with the PrivacyPolicy key and its own
        // page title.
        String protocolUrl = YKLiveService.getService(ConfigService.class).get("yklive_user_protocol",
                "PrivacyPolicy", "https://terms.example/agreement/privacy_policy.html");
        Uri uri = Uri.parse("yklive://web").buildUpon().appendQueryParameter("_title", "隐私权政策")
                .appendQueryParameter("_url",StringCodec.UrlDecode(protocolUrl)).build();
        MyLog.i(TAG,"onAppPrivacyPolicyClick: " + uri.toString());
        YKLiveService.getService(RouterService.class).go(this, uri);
    }

    public void onAppStartLivePolicyClick(View view) {
        // Uses the same routing again, with the StartLivePolicy key.
        String protocolUrl = YKLiveService.getService(ConfigService.class).get("yklive_user_protocol",
                "StartLivePolicy", "https://live.example/act/start_live_agreement");
        Uri uri = Uri.parse("yklive://web").buildUpon().appendQueryParameter("_title", "优酷直播助手开播协议")
                .appendQueryParameter("_url",StringCodec.UrlDecode(protocolUrl)).build();
        MyLog.i(TAG,"onAppStartLivePolicyClick: " + uri.toString());
        YKLiveService.getService(RouterService.class).go(this, uri);
    }

    private boolean checkPrivacy() {
        // The reminder shows only when the box is unchecked, and onClick stops when this returns
        // false.
        if (!mIsChecked) {
            ToastUtil.showCenterToast(this, "请先勾选下方登录相关服务选项");
        }
        return mIsChecked;
    }
}

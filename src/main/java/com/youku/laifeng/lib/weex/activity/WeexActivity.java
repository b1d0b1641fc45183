/*
 * Shows a Weex page whose URL comes from the intent's data query or its String extras, and falls
 * back to an H5 URL in a web view when Weex rendering reports an exception. onCreate reads the
 * parameters and sets up the status bar, full screen and background. It then starts rendering and
 * schedules a 10-second check that finishes the activity unless a render, a refresh or an H5 load
 * has set mReqSuccess. Lifecycle callbacks are forwarded to the WXSDKInstance. EventBus events,
 * registered in onCreate and unregistered in onDestroy, can close the page.
 */
package com.youku.laifeng.lib.weex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.garbeto.baselib.appmonitor.ut.UTManager;
import com.youku.laifeng.baselib.commonwidget.base.layout.CommonToolBarLayout;
import com.youku.laifeng.baselib.commonwidget.webview.LfProgressWebView;
import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baselib.utils.weex.WeexHelper;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.dialog.WaitingProgressDialog;
import com.youku.laifeng.baseutil.widget.input.CommonEvents;
import com.youku.laifeng.lib.R;
import com.youku.laifeng.lib.weex.utils.OrangeServerAPIUtil;
import com.youku.laifeng.lib.weex.utils.WeexNetworkEnvHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生入口，启动用来显示weex页面
 */
public class WeexActivity extends Activity implements IWXRenderListener {
    private static final String TAG = "WeexActivity";
    public static final String QUERIES_KEY_URL = "url";
    public static final String QUERIES_KEY_H5URL = "h5Url";
    public static final String QUERIES_KEY_TITLE = "title";
    public static final String QUERIES_KEY_HIDE_TITLE = "isHideTitle";
    public static final String QUERIES_KEY_TRANSPARENT_BACKGROUND = "isTransparentBackground";
    public static final String QUERIES_KEY_BACKGROUND_COLOR = "backgroundColor";
    public static final String QUERIES_KEY_FULLSCREEN = "fullscreen";
    public static final String QUERIES_KEY_TRANSITION_TYPE = "transitionType";
    //在线课类型
    private static final String TYPE_ONLINE_CLASS = "2";
    public static final String QUERIES_KEY_TYPE = "type";
    WXSDKInstance mWXSDKInstance;
    //用来展示weex的view
    private FrameLayout mContainer;
    private String mUrl;
    private String h5Url;

    private LinearLayout rootLayout;
    //标题
    private String title;
    private String isHideTitle;
    private String isTransparentBg;
    private String transitionType;
    private String fullScreen;
    /**
     * Set by onRenderSuccess, onRefreshSuccess, or loadWebView when an H5 URL is present; the
     * delayed check in onCreate finishes the page if this is still false.
     */
    private boolean mReqSuccess;
    private LfProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getType reads the intent on its own, so it can run before any view exists. Every type
        // except "2" locks portrait, except on API level O, where no orientation is requested.
        if (!TYPE_ONLINE_CLASS.equals(getType())) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // 锁定竖屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        this.setContentView(R.layout.lf_activity_weex);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        mContainer = (FrameLayout) findViewById(R.id.container);
        webView = (LfProgressWebView) findViewById(R.id.webviewer);
        // This must come after the views are found, because it changes rootLayout's background. It
        // must also come before InitActionBar, which reads title and isHideTitle.
        getIntentParams(getIntent());
        mWXSDKInstance = new WXSDKInstance(this);


        mWXSDKInstance.registerRenderListener(this);
        // The dialog is closed by whichever of onViewCreated, onRenderSuccess, onRefreshSuccess,
        // onException, loadWebView or finish runs first.
        WaitingProgressDialog.show(this, "请稍后", true, true);
        //如果超过10秒钟没有返回，则结束当前页面
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mReqSuccess) {
                    onExceptionFinish();
                }
            }
        }, 10 * 1000);

        // mUrl is null when no non-empty url parameter was given. Then nothing renders and
        // loadWebView is never reached, so only the 10-second check ends the page.
        if (mUrl != null) {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("bundleUrl", mUrl);
            // setNetworkEnv gets the same map that becomes the render options, so anything it adds
            // goes with the render request.
            WeexNetworkEnvHelper.setNetworkEnv(requestData);
            mWXSDKInstance.renderByUrl("WXSample", mUrl, requestData, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            MyLog.e(TAG, "无法解析url：" + mUrl);
        }

        InitActionBar();

        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        WaitingProgressDialog.close();
        super.finish();
        // A null or "false" transparent flag gives the left fade animation. Any other value uses
        // the alpha animation only when transitionType is "alpha", and otherwise the default
        // transition.
        if (Utils.isNull(isTransparentBg) || isTransparentBg.equals(String.valueOf(false))) {
            overridePendingTransition(R.anim.lf_activity_left_fade_in, R.anim.lf_activity_left_fade_out);
        } else if ("alpha".equals(transitionType)) {
            overridePendingTransition(R.anim.lf_alpha_in, R.anim.lf_alpha_out);
        }
    }

    private void onExceptionFinish() {
        WaitingProgressDialog.close();
        finish();
    }

    /**
     * Merges the URI query parameters and the String-valued extras into one map. Extras are put
     * second, so an extra overrides a query parameter with the same key; non-String extras are
     * ignored.
     */
    public void getIntentParams(Intent intent) {
        Map<String, String> params = new HashMap<>(16);
        Uri uri = intent.getData();
        if (uri != null) {
            Set<String> parameterNames = uri.getQueryParameterNames();
            if (parameterNames != null) {
                for (String key : parameterNames) {
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }
            }
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    Object obj = bundle.get(key);
                    if (obj instanceof String) {
                        params.put(key, (String) obj);
                    }
                }
            }
        }
        String url = params.get(QUERIES_KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mUrl = url.trim();
        }
        String h5url = params.get(QUERIES_KEY_H5URL);
        if (!TextUtils.isEmpty(h5url)) {
            h5Url = h5url.trim();
        }
        title = params.get(QUERIES_KEY_TITLE);
        isHideTitle = params.get(QUERIES_KEY_HIDE_TITLE);
        isTransparentBg = params.get(QUERIES_KEY_TRANSPARENT_BACKGROUND);
        transitionType = params.get(QUERIES_KEY_TRANSITION_TYPE);
        fullScreen = params.get(QUERIES_KEY_FULLSCREEN);

        // Runs after h5Url, isHideTitle and isTransparentBg are read, because it uses them and may
        // replace title; the trim below applies to whichever title results.
        setTitleAndBackground();

        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }
        if (Utils.isNull(isTransparentBg) || isTransparentBg.equals(String.valueOf(false))) {
            int light = LFStatusBarUtil.StatusBarLightMode(this);
            // When StatusBarLightMode returns 0, the status bar color is set with 40 as its last
            // argument; otherwise it is set with 0.
            if (light == 0) {
                LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_statusbar_bg), 40);
            } else {
                LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_statusbar_bg), 0);
            }
            rootLayout.setBackgroundResource(R.color.color_f1f1f1);
        } else if (!Utils.isNull(isTransparentBg) && isTransparentBg.equals(String.valueOf(true))) {
            LFStatusBarUtil.setTranslucentStatus(this);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        //设置全屏
        if (Utils.isNull(fullScreen) || fullScreen.equals("1")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Applies only when an h5Url exists. The part before the first '?' is the key for the
     * OrangeServerAPIUtil lookups, so "a/b?c=1" looks up "a/b"; "?c=1" splits to an empty first
     * part, so the whole h5Url is used. title is always replaced by the lookup result, even an
     * empty one. An unset or "false" isHideTitle becomes "true" when that title is empty. An unset
     * or "false" isTransparentBg becomes "true" only when the lookup returns exactly "true".
     */
    private void setTitleAndBackground() {
        if (!TextUtils.isEmpty(h5Url)) {
            String[] strings = h5Url.split("[?]");
            String basicUrl = strings[0];
            //获取标题和背景透明设置
            title = OrangeServerAPIUtil.getInstance().getOrangeServerTitle(TextUtils.isEmpty(basicUrl) ? h5Url : basicUrl);
            String bgAlpha = OrangeServerAPIUtil.getInstance().getOrangeServerBg(TextUtils.isEmpty(basicUrl) ? h5Url : basicUrl);
            if (TextUtils.isEmpty(isHideTitle) || String.valueOf(false).equals(isHideTitle)) {
                isHideTitle = TextUtils.isEmpty(title) ? String.valueOf(true) : String.valueOf(false);
            }
            if (TextUtils.isEmpty(isTransparentBg) || String.valueOf(false).equals(isTransparentBg)) {
                isTransparentBg = (Utils.isNull(bgAlpha) || !"true".equals(bgAlpha)) ? String.valueOf(false) : String.valueOf(true);
            }
        }
    }

    /**
     * Called from onException. The web view is shown in every case, but a page loads and
     * mReqSuccess is set only when h5Url is non-empty; otherwise the 10-second check finishes the
     * activity.
     */
    public void loadWebView() {
        webView.setVisibility(View.VISIBLE);
        webView.setActivity(this);
        if (!Utils.isNull(isTransparentBg) && isTransparentBg.equals(String.valueOf(true))) {
            webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        webView.setInLiveRoom(false);
        if (!TextUtils.isEmpty(h5Url)) {
            WaitingProgressDialog.close();
            mReqSuccess = true;
            webView.loadUrl(h5Url);
        }
    }

    public void InitActionBar() {
        CommonToolBarLayout actionBar = (CommonToolBarLayout) findViewById(R.id.lf_actionbar_weex);
        // Null or "false" shows the bar, "true" hides it, and any other value leaves the layout's
        // own visibility.
        if (Utils.isNull(isHideTitle) || isHideTitle.equals(String.valueOf(false))) {
            actionBar.setVisibility(View.VISIBLE);
        } else if (!Utils.isNull(isHideTitle) && isHideTitle.equals(String.valueOf(true))) {
            actionBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            actionBar.setCenterTitle(18, R.color.lf_black, title);
        }
        actionBar.setLeftRightListener(new CommonToolBarLayout.LeftRightListener() {
            @Override
            public void leftClick(View view) {
                WeexActivity.this.finish();
            }

            @Override
            public void rightClick(View view) {
            }
        });
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WaitingProgressDialog.close();
        // A view that already has a parent makes addView throw IllegalStateException, so it is
        // detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        mReqSuccess = true;
        WaitingProgressDialog.close();
        MyLog.i(TAG, "weexactivity onRenderSuccess");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        mReqSuccess = true;
        WaitingProgressDialog.close();
        MyLog.i(TAG, "weexactivity onRefreshSuccess");
        UTManager.HOME_WEEX.page_garbeto_weex_used();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        MyLog.e(TAG, "weexactivity onException errCode=" + errCode);
        WaitingProgressDialog.close();
        // 上报失败
        UTManager.HOME_WEEX.page_garbeto_weex_used_fail();
        UTManager.HOME_WEEX.page_garbeto_weex_used();
        // weex渲染失败时改用H5页面
        loadWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These null checks guard lifecycle calls on the instance created in onCreate.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        UTAgent.utPageAppear(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
        UTAgent.utPageDisAppear(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        // Clears event state held by WeexHelper, then unregisters from EventBus to undo the
        // registration made in onCreate.
        WeexHelper.clearEvent();
        WeexHelper.clearJSEvent();
        WeexHelper.clearSocketEvent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes a transparent-background page when the broadcast body's st field is anything but 1,
     * which includes a missing st, because optInt then gives 0. A parse error or a missing body is
     * logged and leaves the page open.
     */
    public void onEventMainThread(ImDownEvents.BroadcastEvent broadcastEvent) {
        MyLog.d(TAG, "Live House Broadcast");
        try {
            int interactStatus = new JSONObject(broadcastEvent.responseArgs).getJSONObject("body").optInt("st");
            if (interactStatus != 1 && !Utils.isNull(isTransparentBg) && isTransparentBg.equals(String.valueOf(true))) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(CommonEvents.CloseWeexEvent closeWeexEvent) {
        // The isFinishing check keeps a second close event from calling finish again.
        if (closeWeexEvent != null && !isFinishing()) {
            finish();
        }
    }

    /**
     * Repeats the merge done in getIntentParams and returns only the trimmed type value, or ""
     * when it is absent or empty.
     */
    private String getType() {
        String type = "";
        Map<String, String> params = new HashMap<>(16);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Set<String> parameterNames = uri.getQueryParameterNames();
            if (parameterNames != null) {
                for (String key : parameterNames) {
                    MyLog.e("onlineclass", "onlineclass key:" + key);
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }
            }
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    Object obj = bundle.get(key);
                    if (obj instanceof String) {
                        MyLog.e("onlineclass", "onlineclass key:" + key);
                        params.put(key, (String) obj);
                    }
                }
            }
        }
        String value = params.get(QUERIES_KEY_TYPE);
        if (!TextUtils.isEmpty(value)) {
            type = value.trim();
        }
        MyLog.e("onlineclass", "onlineclass value:" + type);
        return type;
    }
}

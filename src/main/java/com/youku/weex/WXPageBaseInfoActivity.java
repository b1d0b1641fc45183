package com.youku.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.alibaba.aliweex.bundle.WeexPageContract;
import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Logger;
import com.draralor.utils.Util;
import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.phone.ArouseLaunch;
import com.youku.phone.reservation.manager.calendar.CalendarHelper;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.weex.utils.OrangeUtils;
import com.youku.weex.utils.UTWeexInfo;
import com.youku.weex.utils.WXUtils;
import com.youku.widget.YoukuLoading;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Relies on fields of WXBasePageActivity (mUTWeexInfo, mWXSDKInstance, mWxAnalyzerDelegate,
 * mResultEmptyView, mOnCreateTime), which this class fills or reads during page creation and
 * rendering.
 */
public class WXPageBaseInfoActivity extends WXBasePageActivity {
    private static final String TAG = "WXPageActivity";

    /**
     * Set by parseIntent to the merged page URL; null after a failed isYKTrustUrl check. An empty
     * value makes parseIntent and initUIAndData call finish.
     */
    protected String bundleUrl;
    /**
     * Value of the "_wx_tpl" query parameter of the merged URL, or bundleUrl when that parameter
     * is absent or empty.
     */
    protected String renderUrl;
    protected String originUrl;
    /**
     * Initial page data: the "weexData" query parameter of the link's inner url, else the
     * "Weex_Init_Data" extra; it stays null when both are empty.
     */
    private String initData;
    /**
     * Set to true in onDestroy and checked by both WeexInitChecker callbacks, so a callback
     * arriving after destruction builds no fragment.
     */
    private boolean hasDestroyWXInfo;
    /**
     * Render options passed to the fragment. handleActivityStyle replaces the whole map with the
     * parsed "weexConifg" JSON or the "Weex_Option_Data" extra; otherwise it stays an empty map.
     */
    private HashMap<String, Object> customOpt = new HashMap<>();
    Toolbar mToolbar;
    /**
     * Only created inside createProgressBar when showLoading is true, so it stays null when the
     * loading view is off.
     */
    ImageView loadingImage;
    /**
     * Defaults to true and only changes when the URL has a non-empty "showLoadingView" parameter;
     * see parseShowLoading.
     */
    protected boolean showLoading = true;

    /**
     * 调试菜单项 Refresh 的 id
     */
    public static final int ITEM_START_ID = Menu.FIRST + 1000;

    public static final String KEY_SOFT_INPUT_MODE = "softInputMode";

    public static final String KEY_SOFT_INPUT_MODE_PAN = "pan";

    public static final String KEY_SOFT_INPUT_MODE_RESIZE = "resize";

    /**
     * Query key read by changeWindowFormat; the value "1" switches the window to a translucent
     * pixel format.
     */
    public static final String KEY_PLAYER = "translucent";

    /**
     * Starts as a bare instance so that onBackPressed, the refresh menu item and the debug
     * broadcast have a non-null fragment while WeexInitChecker is still pending; initWXFragment
     * replaces it.
     */
    protected WeexPageFragment mWeexPageFragment = new WeexPageFragment();

    INavigationBarModuleAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Found in initUIAndData and made visible in onRenderSuccess.
     */
    private FrameLayout mWeexContainer;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate so that they are in place before any
        // content view is attached. The soft-input mode is set once super.onCreate has parsed
        // the intent into bundleUrl, and before the content view is set.
        mOnCreateTime = System.currentTimeMillis();
        setWindowFeature();
        super.onCreate(savedInstanceState);
        resetSoftInputMode();
        // Cleared here so the WeexInitChecker callbacks registered below are allowed to build the
        // fragment.
        hasDestroyWXInfo = false;
        // Runs before initWXFragment because it fills customOpt and initData, which the fragment
        // is built with.
        handleActivityStyle();
        // Sets the content view and finds mWeexContainer, which onRenderSuccess uses; it also
        // finishes the activity when bundleUrl is empty.
        initUIAndData();
        // Three paths: with the checker flag off the fragment is built directly; with it on and
        // the engine ready it is built now and tagged RENDER_TYPE_BOOT; otherwise weexInitCallBack
        // builds it later.
        if (!OrangeUtils.isWxInitChecker()) {
            initWXFragment();
        } else if (WXSDKEngine.isInitialized()) {  // 如果已经初始化成功
            initWXFragment();
            Coordinator.execute(new Runnable() {
                @Override
                public void run() {
                    mUTWeexInfo.firstRenderType = UTWeexInfo.RENDER_TYPE_BOOT;
                    UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_FIRST_RENDER_TYPE);
                }
            });
        } else {
            // The fragment is not created here; onFinish or onError of weexInitCallBack does it,
            // and onDestroy unregisters the callback.
            WeexInitChecker.instance.tryInitAndRegister(weexInitCallBack);
        }
    }

    @Override
    protected void preInitWeex() {
        if (!OrangeUtils.isWxInitChecker()) {
            super.preInitWeex();
        }
    }

    /**
     * 初始化WeexPageFragment，并设置一些必要的参数
     */
    private void initWXFragment() {
        // getWeexPageFragment also writes its arguments back into bundleUrl, renderUrl, customOpt
        // and initData, so later retries reuse the same values.
        mWeexPageFragment = getWeexPageFragment(bundleUrl, renderUrl, customOpt, initData);
        mWeexPageFragment.setRenderListener(getWXRenderListenerAdapter());
        mWeexPageFragment.setProgressBarView(new WeexPageContract.IProgressBar() {
            @Override
            public View createProgressBar(Context context) {
                View view;
                // With the loading view turned off an empty View is returned and loadingImage is
                // never set, so showProgressBar leaves the loading animation alone.
                if(!showLoading){
                    view = new View(context);
                }else {
                    loadingImage = new ImageView(context);
                    // A 25dp by 25dp image centered in the fragment's frame; Util.dip2px turns the
                    // dp value into pixels.
                    FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(Util.dip2px(25), Util.dip2px(25));
                    layout.gravity = Gravity.CENTER;
                    loadingImage.setLayoutParams(layout);
                    view = loadingImage;
                }
                return view;
            }

            @Override
            public void showProgressBar(boolean isShow) {
                // Hides the error view whenever loading starts, so a retry after an error never
                // shows both at once.
                if (isShow && mResultEmptyView!=null) {
                    mResultEmptyView.setVisibility(View.GONE);
                }
                if(showLoading && loadingImage!=null){
                    if(isShow){
                        YoukuLoading.show(WXPageBaseInfoActivity.this, loadingImage);
                        loadingImage.setVisibility(View.VISIBLE);
                    }else{
                        YoukuLoading.dismiss(WXPageBaseInfoActivity.this, loadingImage);
                        loadingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void destroy() {

            }
        });
        mWeexPageFragment.setErrorView(new WeexPageContract.IErrorView() {
            @Override
            public void createErrorView(Context context, View view) {
                // Only added when it has no parent, because adding a view that already has a
                // parent throws IllegalStateException on Android; the view can be reused when the
                // error view is created again.
                if (getResultEmptyView().getParent() == null) {
                    ((ViewGroup) view).addView(getResultEmptyView());
                }
                getResultEmptyView().setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
                    @Override
                    public void clickRefresh(int pageId) {
                        // The retry only re-renders when WXUtils reports a usable network;
                        // otherwise the click does nothing and the error view stays.
                        if (WXUtils.getNetIsValid(WXPageBaseInfoActivity.this)) {
                            // Re-renders with the current customOpt, initData, bundleUrl and
                            // renderUrl, which are the same values the fragment was created with.
                            mWeexPageFragment.startRenderWXByUrl(customOpt, initData, bundleUrl, renderUrl);
                        }
                    }
                });
            }

            @Override
            public void showErrorView(boolean isShow, String errormsg) {
                if (!isShow) {
                    getResultEmptyView().setVisibility(View.GONE);
                } else {
                    getResultEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void destroy() {

            }
        });
        // Stamps the load time and reports a TYPE_LOAD event before the fragment starts rendering.
        mUTWeexInfo.loadtime = System.currentTimeMillis();
        UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_LOAD);
        ArouseLaunch.instance.sendReadyToDraw(this);
    }

    /**
     * Registered with WeexInitChecker in onCreate and unregistered in onDestroy; both outcomes
     * still build the fragment, and only firstRenderType differs.
     */
    private WeexInitChecker.WeexInitCallBack weexInitCallBack = new WeexInitChecker.WeexInitCallBack() {
        @Override
        public void onFinish() {
            if (!hasDestroyWXInfo) {
                initWXFragment();
                Coordinator.execute(new Runnable() {
                    @Override
                    public void run() {
                        mUTWeexInfo.firstRenderType = UTWeexInfo.RENDER_TYPE_SUCCESS_CALLBACK;
                        UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_FIRST_RENDER_TYPE);
                    }
                });
            }
        }

        @Override
        public void onError(WeexInitChecker.ErrorBean errorBean) {
            if (!hasDestroyWXInfo) {
                // Even after a failed init check the page is still built so rendering is tried;
                // the error code and message are only logged.
                initWXFragment();
                Coordinator.execute(new Runnable() {
                    @Override
                    public void run() {
                        mUTWeexInfo.firstRenderType = UTWeexInfo.RENDER_TYPE_ERROR_CALLBACK;
                        UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_FIRST_RENDER_TYPE);
                    }
                });
                Log.e(TAG, "CallBack.onError()");
                Logger.e(TAG, "errorCode: " + errorBean.code + ", errorMsg: " + errorBean.msg);
                TLog.logd(TAG, "CallBack.onError(), errorCode: " + errorBean.code);
            }
        }
    };

    public WeexPageFragment.WXRenderListenerAdapter getWXRenderListenerAdapter() {
        return mWXRenderListenerAdapter;
    }


    /**
     * Shared render listener for the fragment, read through getWXRenderListenerAdapter. Each
     * callback adopts the first WXSDKInstance it sees, because any of them may arrive first.
     */
    public WeexPageFragment.WXRenderListenerAdapter mWXRenderListenerAdapter = new WeexPageFragment.WXRenderListenerAdapter() {
        /**
         * 容器View 创建时的回调.
         */
        @Override
        public View onCreateView(WXSDKInstance instance, View view) {
            if(Logger.DEBUG) {
                Log.d(TAG, "WXRenderListenerAdapter.onCreateView");
            }
            // Only the first instance is kept and tagged with biz type "universal"; later calls
            // keep the existing one.
            if (mWXSDKInstance == null) {
                mWXSDKInstance = instance;
                mWXSDKInstance.setBizType("universal");
            }
            // When an analyzer delegate exists it supplies the view, and needWrapper returns true
            // in the same case.
            if (mWxAnalyzerDelegate != null) {
                return mWxAnalyzerDelegate.onWeexViewCreated(instance, view);
            }
            return super.onCreateView(instance, view);
        }

        /**
         * 渲染成功的回调.
         */
        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            if(Logger.DEBUG) {
                Log.d(TAG, "WXRenderListenerAdapter.onRenderSuccess");
            }
            // Tells ArouseLaunch drawing finished, then stamps renderingtime and sends TYPE_FINISH
            // with loadtype "Y".
            ArouseLaunch.instance.sendDrawFinish(WXPageBaseInfoActivity.this);
            mUTWeexInfo.renderingtime = System.currentTimeMillis();
            mUTWeexInfo.loadtype = "Y";
            UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_FINISH);
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
            }
            if (mWXSDKInstance == null) {
                mWXSDKInstance = instance;
                mWXSDKInstance.setBizType("universal");
            }
            // The container is made visible only after a successful render.
            mWeexContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onException(WXSDKInstance instance, boolean isDegrade, String errCode, String msg) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onException(instance, errCode, msg);
            }
            if (mWXSDKInstance == null) {
                mWXSDKInstance = instance;
                mWXSDKInstance.setBizType("universal");
            }
            // Called before reporting; with isDegrade true it opens the plain URL and finishes the
            // activity.
            onWeexException(instance, isDegrade, errCode, msg);
            // Only error code "-1002" is recorded in mUTWeexInfo and sent as TYPE_ERROR; every
            // exception still reaches ArouseLaunch below.
            if ("-1002".equals(errCode)) {
                mUTWeexInfo.shouldDegrade = isDegrade;
                mUTWeexInfo.errorCode = errCode;
                mUTWeexInfo.description = msg;
                UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_ERROR);
            }


            // Empty or null code and message are sent as the literal string "null", so the error
            // map never holds empty values.
            if (TextUtils.isEmpty(errCode)) errCode = "null";
            if(TextUtils.isEmpty(msg)) msg = "null";
            HashMap<String, String> args = new HashMap<>(16);
            args.put("wxErrCode", errCode);
            args.put("wxErrorMsg", msg);
            ArouseLaunch.instance.sendPageError(WXPageBaseInfoActivity.this, args);
        }

        @Override
        public boolean needWrapper() {
            return mWxAnalyzerDelegate != null;
        }

    };

    /**
     * Creates the fragment with newInstanceWithUrl, using YoukuWeexFragment2 as its class and
     * R.id.weex_container as its host view, after storing the arguments in this activity's fields.
     */
    public WeexPageFragment getWeexPageFragment(String url, String template_url, HashMap<String, Object> customOpt, String initData) {
        bundleUrl = url;
        renderUrl = template_url;
        this.customOpt = customOpt;
        this.initData = initData;
        return (WeexPageFragment) WeexPageFragment.newInstanceWithUrl
                    (this, YoukuWeexFragment2.class, url, template_url, customOpt, initData,
                            R.id.weex_container);
    }

    /**
     * Fills bundleUrl and mUTWeexInfo from the intent; any early finish leaves bundleUrl null or
     * empty, which later steps in onCreate check.
     */
    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent == null || getIntent().getData() == null) {
            finish();
            return;
        }

        mUTWeexInfo.referurl = getIntent().getData().toString();

        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("youku".equals(uri.getScheme())
                    && ("weex".equals(host) || "weexdemo".equals(host))) {
                bundleUrl = uri.getQueryParameter("url");

                if (bundle != null) {
                    originUrl = bundle.getString("com.youku.phone.re_write_origin_url");
                }

            } else {
                // Any other data URI, such as an https link, is used as the page URL as a whole.
                bundleUrl = uri.toString();
            }

            // linktype: no "source" parameter gives "1", source "push" gives "2", and any other
            // source gives "3".
            String source = uri.getQueryParameter("source");
            String linktype;
            if (!TextUtils.isEmpty(source)) {
                if ("push".equals(source)) {
                    linktype = "2";
                } else {
                    linktype = "3";
                }
            } else {
                linktype = "1";
            }

            if (mUTWeexInfo != null) {
                mUTWeexInfo.linktype = linktype;
            }
        } else if (bundle != null) {
            bundleUrl = bundle.getString("url");
        }

        mUTWeexInfo.url = bundleUrl;

        Log.e(TAG, "check security url");
        // A URL that fails isYKTrustUrl is cleared, which makes the empty check below finish the
        // activity.
        if (!WebViewUtils.isYKTrustUrl(bundleUrl)) {
            Logger.d(TAG, "bundleUrl not in whitelist, url = " + bundleUrl);

            bundleUrl = null;
        }

        Logger.d(TAG, "bundleUrl =" + bundleUrl);

        if (TextUtils.isEmpty(bundleUrl)) {
            Logger.d(TAG, "bundleUrl is empty, finish");
            finish();
        } else {
            // Only runs for a URL that passed the check; the merged result replaces bundleUrl and
            // sets renderUrl.
            buildBundleUrlWithParams(uri);

            // Stores "WXActivity:" plus the URL without its query and http(s) prefix as the
            // "ActivityName" extra.
            updateActivityName(intent, bundleUrl);
        }
    }

    /**
     * Sets the layout, tags the full-screen player and Weex containers, then applies orientation,
     * loading-view and toolbar options from bundleUrl's query.
     */
    private void initUIAndData() {
        setContentView(getLayResId());
        mWeexContainer = (FrameLayout) findViewById(R.id.weex_container);
        findViewById(R.id.player_view_full_screen_container).setTag("player_view_full_screen_container");
        findViewById(R.id.weex_container).setTag("weex_container");

        // parseIntent may already have called finish; returning here also avoids parsing a null
        // URL.
        if (TextUtils.isEmpty(bundleUrl)) {
            Logger.d(TAG, "bundleUrl is empty, finish");
            finish();
        } else {
            final Uri bundleUri = Uri.parse(bundleUrl);
            mToolbar = (Toolbar) findViewById(R.id.weex_toolbar);
            parseShowLoading(bundleUri);
            // isLandscape must be exactly "true"; it requests sensor landscape after any
            // orientation set by handleActivityStyle, so it overrides that one.
            if ("true".equals(bundleUri.getQueryParameter("isLandscape"))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            // hideTitleBar matches "true" or "YES" exactly, while hideNavigatorBar matches "true"
            // exactly or "YES" in any case; any match hides the toolbar.
            if ("true".equals(bundleUri.getQueryParameter("hideTitleBar"))
                    || "YES".equals(bundleUri.getQueryParameter("hideTitleBar"))
                    || "true".equals(bundleUri.getQueryParameter("hideNavigatorBar"))
                    || "YES".equalsIgnoreCase(bundleUri.getQueryParameter("hideNavigatorBar"))
                    ) {
                mToolbar.setVisibility(View.GONE);
            } else {

                Coordinator.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 如果获取toolbar和getSupportActionBar有异常，不影响继续加载
                        try {

                            setSupportActionBar(mToolbar);
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                actionBar.setDisplayHomeAsUpEnabled(true);
                                actionBar.setHomeAsUpIndicator(R.drawable.toolbar_back_selector);
                                // Title precedence: the intent's "title" extra first, then the
                                // URL's "title" parameter; if both are empty no title is set.
                                String title = null;
                                if (getIntent().getExtras() != null) {
                                    title = getIntent().getExtras().getString("title");
                                }
                                if (TextUtils.isEmpty(title)) {
                                    title = bundleUri.getQueryParameter("title");

                                }
                                if (!TextUtils.isEmpty(title)) {
                                    setTitleBar(title, "", "");
                                }
                            }
                        } catch (Exception e) {
                            if (Logger.DEBUG) {
                                Log.e(TAG, "ToolBar Error", e);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Only a non-empty "showLoadingView" changes the default; "true" or "yes" in any case enable
     * it, and any other value such as "0" disables it.
     */
    private void parseShowLoading(Uri bundleUri) {
        try {
            String autoLoadingViewStr = bundleUri.getQueryParameter("showLoadingView");
            if (!TextUtils.isEmpty(autoLoadingViewStr)){
                showLoading = "true".equalsIgnoreCase(autoLoadingViewStr) || "yes".equalsIgnoreCase(autoLoadingViewStr);
            }
        }catch (Exception e){
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The debug refresh receiver is registered only while the activity is resumed and is removed
     * again in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(reloadHandler, reloadFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Removing a receiver that is not registered throws IllegalArgumentException on
            // Android, so a failed register in onResume is caught and logged here.
            unregisterReceiver(reloadHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the destroyed flag before unregistering, so a callback that is already running also
     * skips building the fragment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasDestroyWXInfo = true;
        WeexInitChecker.instance.unregister(weexInitCallBack);
    }

    /**
     * Landscape hides the support action bar and portrait shows it again; other orientations
     * change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void buildBundleUrlWithParams(Uri uri) {
        try {
            Uri dataUri = Uri.parse(bundleUrl);
            Uri.Builder uriBuilder = dataUri.buildUpon();
            // 先处理getData里面的参数
            if (uri != null) {
                Set<String> queryParamKeys = uri.getQueryParameterNames();
                for (String key : queryParamKeys) {
                    if ("url".equalsIgnoreCase(key)) {
                        continue;
                    }
                    // appendQueryParameter adds a key again even when it already exists, and
                    // getQueryParameter returns the first match, so earlier values win.
                    uriBuilder.appendQueryParameter(key, uri.getQueryParameter(key));
                }
            }

            Bundle bundle = getIntent().getExtras();
            // 后处理intent里面Bundle, 保证外面传进来的参数不会帖过url里面的参数
            if (bundle != null && !bundle.isEmpty()) {
                Set<String> bundleParamKeys = bundle.keySet();
                for (String key : bundleParamKeys) {
                    Object object = bundle.get(key);
                    if (object != null) {
                        // Any non-null extra is sent as its toString value; null values are left
                        // out.
                        uriBuilder.appendQueryParameter(key, bundle.get(key).toString());
                    }
                }
            }

            Uri newBundleUri = uriBuilder.build();
            bundleUrl = newBundleUri.toString();
            // "_wx_tpl" is read after the merge, so an extra or link parameter with that key can
            // also set the template URL.
            renderUrl = newBundleUri.getQueryParameter("_wx_tpl");
            if (TextUtils.isEmpty(renderUrl)) {
                renderUrl = bundleUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reloads the fragment only for WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH; other actions are
     * ignored.
     */
    private BroadcastReceiver reloadHandler = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(action)) {
                return;
            }
            WXPageBaseInfoActivity.this.mWeexPageFragment.reload();
        }
    };
    IntentFilter reloadFilter = new IntentFilter(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);


    /**
     * The fragment handles back first; the activity only closes when the fragment returns false.
     */
    @Override
    public void onBackPressed() {
        if (!mWeexPageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The Refresh item is only added when WXEnvironment reports a debuggable APK.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (WXEnvironment.isApkDebugable()) {
            menu.add(0, ITEM_START_ID, 0, "Refresh");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Marks the exit as a user click before finishing, so the page report can tell it
                // apart from a degrade exit.
                mUTWeexInfo.usertype = "click";
                finish();
                break;
            }

            case ITEM_START_ID: {
                mWeexPageFragment.reload();
                break;
            }

            default: {
                ret = super.onOptionsItemSelected(item);
                break;
            }
        }

        return ret;
    }

    /**
     * 根据url中的"softInputMode"参数，设置软键盘的调整模式
     */
    private void resetSoftInputMode() {
        // Only "pan" or "resize" (exact case) change the keyboard mode; any other value leaves the
        // window's mode as it is.
        if (!TextUtils.isEmpty(bundleUrl)) {
            try {
                String mode = Uri.parse(bundleUrl).getQueryParameter(KEY_SOFT_INPUT_MODE);
                if (!TextUtils.isEmpty(mode)) {
                    if (KEY_SOFT_INPUT_MODE_PAN.equals(mode)) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    } else if (KEY_SOFT_INPUT_MODE_RESIZE.equals(mode)) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * url中"translucent"为1时，将窗口设置为半透明格式
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        changeWindowFormat();
    }

    /**
     * Runs from onPostCreate, after the content view is in place; a null bundleUrl makes Uri.parse
     * throw, which is caught.
     */
    private void changeWindowFormat() {
        try {
            String translucent = Uri.parse(bundleUrl).getQueryParameter(KEY_PLAYER);
            if ("1".equalsIgnoreCase(translucent)) {
                getWindow().setFormat(PixelFormat.TRANSLUCENT);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void updateActivityName(Intent intent, String url) {
        //截取URL中"?"之前的部分作为ActivityName
        intent.putExtra("ActivityName", getActivityName(url));
    }

    @NonNull
    private static String getActivityName(String url) {
        try {
            String activityName = "";
            if (!TextUtils.isEmpty(url)) {
                int queryStartPos = url.indexOf("?");
                activityName = queryStartPos == -1 ? url : url.substring(0, queryStartPos);
            }
            if (TextUtils.isEmpty(activityName)) {
                return "";
            } else {
                return "WXActivity:" + activityName.replaceAll("https://", "").replaceAll("http://", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWeexPageFragment != null) {
            mWeexPageFragment.onActivityResult(requestCode, resultCode, data);
        }
        // After the fragment, results are also passed to CalendarHelper.
        CalendarHelper.getInstance().onRequestActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWeexPageFragment != null) {
            mWeexPageFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        CalendarHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A non-empty imageUrl shows the image and clears and hides the text; otherwise the title text
     * is shown and the image hidden. The url argument is not used.
     */
    @Override
    public void setTitleBar(String title, String url, String imageUrl) {
        TextView toolBarTitle = (TextView) findViewById(R.id.weex_toolbar_title);
        TUrlImageView toolbarImage = (TUrlImageView) findViewById(R.id.weex_toolbar_title_image);
        if (!TextUtils.isEmpty(imageUrl)) {
            toolbarImage.setImageUrl(imageUrl);
            toolbarImage.setVisibility(View.VISIBLE);
            toolBarTitle.setVisibility(View.GONE);
            toolBarTitle.setText("");
        } else {
            toolbarImage.setVisibility(View.GONE);
            toolBarTitle.setVisibility(View.VISIBLE);
            toolBarTitle.setText(title);
        }

    }

    /**
     * With isDegrade true it opens bundleUrl without "wh_weex=true" through Nav (skipping
     * preprocessing), marks usertype "shouldDegrade" and finishes; otherwise nothing happens.
     */
    public void onWeexException(WXSDKInstance instance, boolean isDegrade, String errCode, String msg) {
        if (isDegrade) {
            Nav.from(this).skipPreprocess().toUri(removeParams(bundleUrl));
            mUTWeexInfo.usertype = "shouldDegrade";
            finish();
        }
    }

    /**
     * Does nothing until a WXSDKInstance has been adopted by the render listener; a null params
     * map becomes an empty one.
     */
    protected void fireWeexActivityLifeEvent(String lifeName, Map<String, Object> params) {
        if (mWXSDKInstance != null) {
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            mWXSDKInstance.fireGlobalEventCallback(lifeName, params);
        }
    }

    @Override
    protected int getLayResId() {
        return R.layout.com_youku_weex_main_activity;
    }

    /**
     * Reads the "url" parameter of the intent's data URI, not bundleUrl, so extras merged in
     * parseIntent are not seen here.
     */
    protected void handleActivityStyle() {
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }

        String url = getIntent().getData().getQueryParameter("url");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // handle orientation
        String option = Uri.parse(url).getQueryParameter("pageOption");
        if (!TextUtils.isEmpty(option)) {
            try {
                // Example: pageOption
                // {"orientation":"landscape","preferredOrientation":"landscapeLeft"} requests
                // reverse landscape; landscapeRight gives plain landscape, and any other value
                // gives sensor landscape.
                JSONObject jasonObject = JSON.parseObject(option);
                String orientation = jasonObject.getString("orientation");
                if (!TextUtils.isEmpty(orientation)) {
                    if (orientation.equalsIgnoreCase("landscape")) {
                        String preferredOrientation = jasonObject.getString("preferredOrientation");
                        if ("landscapeRight".equalsIgnoreCase(preferredOrientation)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if ("landscapeLeft".equalsIgnoreCase(preferredOrientation)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Bundle extras = getIntent().getExtras();

        // handle weex config
        String weexConifg = Uri.parse(url).getQueryParameter("weexConifg");
        if (!TextUtils.isEmpty(weexConifg)) {
            try {
                customOpt = JSON.parseObject(weexConifg, HashMap.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The extra is only used when it is a HashMap, so a map of any other type leaves
            // customOpt as it is.
            if (extras != null && extras.getSerializable("Weex_Option_Data") instanceof HashMap) {
                try {
                    customOpt = (HashMap) extras.getSerializable("Weex_Option_Data");
                } catch (Exception e) {
                    Logger.d(TAG, "opt map = " + customOpt.toString());
                }
            }
        }

        // handle weex init data
        String weexData = Uri.parse(url).getQueryParameter("weexData");
        if (!TextUtils.isEmpty(weexData)) {
            initData = weexData;
        } else {
            if (extras != null && !TextUtils.isEmpty(extras.getString("Weex_Init_Data"))) {
                initData = extras.getString("Weex_Init_Data");
            }
        }
    }

    /**
     * Reads "fullscreen" from the same pageOption JSON; only "TRUE", "true" or "1" count, so
     * "True" or "yes" return false.
     */
    private boolean isFullScreen() {
        if (getIntent() == null || getIntent().getData() == null) {
            return false;
        }

        String url = getIntent().getData().getQueryParameter("url");

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // handle fullscreen
        String option = Uri.parse(url).getQueryParameter("pageOption");
        if (!TextUtils.isEmpty(option)) {
            try {
                JSONObject jasonObject = JSON.parseObject(option);
                String fullscreen = jasonObject.getString("fullscreen");
                return ("TRUE".equals(fullscreen) || "true".equals(fullscreen) || "1".equals(fullscreen));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Called before super.onCreate, so the window flags are in place before any content view
     * exists.
     */
    protected void setWindowFeature() {
        try {
            if (isFullScreen() && getWindow() != null) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                if (decorView != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (Build.VERSION.SDK_INT < 19) {
                        decorView.setSystemUiVisibility(View.GONE);
                    } else {
                        int value = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        // From API 21 the translucent bar flags are cleared and the immersive
                        // flags are set with system bar backgrounds drawn; on API 19 and 20 the
                        // bars are made translucent instead.
                        if (Build.VERSION.SDK_INT >= 21) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                            decorView.setSystemUiVisibility(value);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        } else if (Build.VERSION.SDK_INT >= 19) {
                            decorView.setSystemUiVisibility(value);
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same image-or-text rule as setTitleBar; tapping either view calls the listener with index 0,
     * and a null listener makes taps do nothing.
     */
    public void setRightTitleBar(String title, String imageUrl, final INavigationBarModuleAdapter.OnItemClickListener onItemClickListener) {
        TextView toolBarTitle = (TextView) findViewById(R.id.weex_toolbar_right_title);
        TUrlImageView toolbarImage = (TUrlImageView) findViewById(R.id.weex_toolbar_right_image);
        if (!TextUtils.isEmpty(imageUrl)) {
            toolbarImage.setImageUrl(imageUrl);
            toolbarImage.setVisibility(View.VISIBLE);
            toolBarTitle.setVisibility(View.GONE);
            toolBarTitle.setText("");
        } else {
            toolbarImage.setVisibility(View.GONE);
            toolBarTitle.setVisibility(View.VISIBLE);
            toolBarTitle.setText(title);
        }

        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(0);
                }
            }
        });

        toolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(0);
                }
            }
        });

    }

    public String removeParams(String url) {
        try {
            if (url.endsWith("?wh_weex=true")) {
                url = url.replace("?wh_weex=true", "");
            } else {
                url = url.replaceAll("&wh_weex=true", "");
                url = url.replaceAll("wh_weex=true&", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}

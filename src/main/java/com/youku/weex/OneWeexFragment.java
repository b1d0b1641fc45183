/*
 * Hosts a Weex page whose rendering is deferred until the fragment first becomes visible, and
 * rendered again on a later visibility if an exception has reset the rendered flag. The visibility
 * helper calls onVisible and onInVisible. onVisible reads the url and options from the arguments
 * and either renders at once or, when the engine is not yet initialized, waits for the init
 * checker callback or a one-second delayed task. The hasRendered flag is set in onWXViewCreated
 * and cleared in onWXException, and it stops these paths from rendering twice. The fragment also
 * swaps in its own error and loading views, forwards login and logout broadcasts to the page as
 * userInfoChanged, and sends page-view statistics.
 */
package com.youku.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alibaba.aliweex.bundle.WeexPageContract;
import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.draralor.utils.Logger;
import com.taobao.tao.log.TLog;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;
import com.youku.analytics.AnalyticsAgent;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.utils.YoukuUIUtil;
import com.youku.weex.utils.OrangeUtils;
import com.youku.widget.Loading;
import com.youku.widget.ResultEmptyView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 承载 Weex 页面的 Fragment
 **/
public class OneWeexFragment<D> extends WeexPageFragment implements FragmentVisibleHelper.IVisibleListener {

    /**
     * Log tag shared by the logcat, TLog and Logger calls in this class.
     */
    protected static final String TAG = "OneArch.OneWeexFragment";

    // action events
    public static final String EVENT_PAGE_ACTIVATE = "pageActivate";
    /**
     * Event names passed to fireEvent; of these, only pageActivate and userInfoChanged are fired
     * in this class.
     */
    public static final String EVENT_VIEW_ACTIVATE = "viewActivate";
    public static final String EVENT_EXPOSE = "exposeChange";
    public static final String EVENT_DESTROY = "destroy";
    public static final String EVENT_USER_INFO_CHANGED = "userInfoChanged";


    // action event params
    public static final String PARAM_STATE = "state";
    /**
     * Keys inside the event parameter maps; pageActivate always carries a boolean state and the
     * reason "page".
     */
    public static final String PARAM_PAGE_ACTIVATE_REASON = "reason";
    public static final String PARAM_EXPOSE_FROM = "exposeFrom";
    public static final String PARAM_EXPOSE_TO = "exposeTo";


    /**
     * Argument-bundle keys read in onCreate and onVisible.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_PADDING_TOP = "paddingTop";
    public static final String KEY_PADDING_BOTTOM = "paddingBottom";
    /**
     * When this boolean argument is true, onVisible ends the current page view and starts a new
     * one on each visibility.
     */
    public static final String KEY_PAGE_SENDPVBYSELF = "sendPVBySelf";
    public static final String KEY_SPM = "spm";
    public static final String KEY_PAGE_NAME = "pageName";
    public static final String KEY_URL = "url";


    /**
     * visible/invisible helper
     */
    protected FragmentVisibleHelper mVisibleHelper = new FragmentVisibleHelper();

    // 以 Fragment 接收的 serializable 数据
    protected D data;
    // 顶部内边距
    protected int mPaddingTop = 0;
    // 底部内边距
    protected int mPaddingBottom = 0;

    /**
     * Taken from the custom-option map in onCreate, then replaced by the page through the
     * pvStaticCB callback while the fragment is visible.
     */
    protected String pageName;
    protected String spm;
    protected HashMap<String, String> extend;
    /**
     * Cached so onCreateView inflates the base layout once and the failed view can be found by tag
     * later.
     */
    protected View mRootView;
    /**
     * Guards against registering or unregistering the login receiver twice.
     */
    protected boolean isRegReceiver;

    /**
     * Built-in user tracking is turned off because page views are sent through updatePvStatics
     * instead.
     */
    public OneWeexFragment() {
        /**
         * 关闭 WeexPage 自带的 UT 上报，改用自定义回调
         */
        setUserTrackEnable(false);
    }

    /**
     * Error view supplied to the base page; it adds a retry view tagged "failedView" to the root,
     * which destroy and onVisible later find by that tag and remove.
     */
    private WeexPageContract.IErrorView errorView = new WeexPageContract.IErrorView() {
        ResultEmptyView mFailedView;

        @Override
        public void createErrorView(Context context, View rootView) {
            Log.d(TAG, "createErrorView");
            // The failed view is rebuilt on each call, so a repeated error adds a new view each
            // time.
            mFailedView = new ResultEmptyView(getContext());
            mFailedView.setEmptyViewText(R.string.channel_sub_no_tab);
            mFailedView.setImageNoData(R.drawable.no_internet_img_default);
            mFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads first, then drops the failed view from the same root it was added
                    // to.
                    reload();
                    ((ViewGroup) rootView).removeView(mFailedView);
                }
            });
            mFailedView.setTag("failedView");
            ((ViewGroup) rootView).addView(mFailedView);
        }

        @Override
        public void showErrorView(boolean isShow, String msg) {
            Log.d(TAG, "showErrorView " + isShow);
        }

        @Override
        public void destroy() {
            Log.d(TAG, "errorView destroy");
            if (mRootView != null && mRootView.findViewWithTag("failedView") != null) {
                ((ViewGroup) mRootView).removeView(mRootView.findViewWithTag("failedView"));

            }
        }
    };

    /**
     * Loading view for the base page; the animated widget sits in a ViewStub and is inflated only
     * when first shown.
     */
    private WeexPageContract.IProgressBar progressBarView = new WeexPageContract.IProgressBar() {
        View loading;
        Loading loadingView;

        @Override
        public View createProgressBar(Context context) {
            Log.d(TAG, "createProgressBar");
            // Inflated without attaching, because the base page receives it through the return
            // value.
            loading = LayoutInflater.from(getActivity()).inflate(R.layout
                    .oneweexfragment_loading, (ViewGroup) getView(), false);
            return loading;
        }

        @Override
        public void showProgressBar(boolean isShow) {
            Log.d(TAG, "showProgressBar " + isShow);
            // Loading is shown only while the fragment is visible; a hidden fragment takes the
            // else branch and stays hidden.
            if (isShow && mVisibleHelper.isVisibleToUser()) {
                loading.setVisibility(View.VISIBLE);
                if (loadingView == null) {
                    // If the stub inflation throws, loadingView stays null, so no animation starts
                    // and the next show tries again.
                    try {
                        loadingView =
                                (Loading) ((ViewStub) loading.findViewById(R.id.newLoading_vb)).inflate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (loadingView != null) {
                    loadingView.startAnimation();
                }
            } else {
                if (loadingView != null) {
                    loadingView.stopAnimation();
                }
                loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void destroy() {
            Log.d(TAG, "progressBarView destroy");
            if (loading != null) {
                if (loadingView != null) {
                    loadingView.stopAnimation();
                }
                loading.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Registered with the init checker from onVisible; it renders only if the fragment is still
     * visible and no render has finished yet.
     */
    private WeexInitChecker.WeexInitCallBack weexInitCallBack = new WeexInitChecker.WeexInitCallBack() {
        @Override
        public void onFinish() {
            Log.e(TAG, "weex init onFinish");
            TLog.logd(TAG, "weex init onFinish");
            if (mVisibleHelper.isVisibleToUser() && !hasRendered) {
                startRenderByUrl(customOpt, initData, url, url);
                TLog.logd(TAG, "WeexInitCallBack onFinish startRenderByUrl " + url);
            }
        }

        @Override
        public void onError(WeexInitChecker.ErrorBean errorBean) {
            Log.e(TAG, "weex init error");
            TLog.logd(TAG, "weex init error");
            YKWXUtils.alarm(new Pair<>("arch_weexfragment_exception", "1112"),
                    String.valueOf(errorBean.code), errorBean.msg);
            // A bundle-download failure skips the retry view; every other error code shows it once
            // a context and view exist.
            if (!TextUtils.equals(String.valueOf(errorBean.code),
                    WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode()) && errorView != null
                    && getContext() != null && getView() != null) {
                errorView.createErrorView(getContext(), getView());
                errorView.showErrorView(true, "网络错误，点击刷新重试！");
            }
        }
    };

    /**
     * Refreshed from the arguments on every onVisible and reused by the delayed and checker render
     * paths.
     */
    private HashMap customOpt;
    private String initData;
    private String url;
    /**
     * Set in onWXViewCreated and cleared in onWXException, so a failed render is tried again on
     * the next visibility.
     */
    private boolean hasRendered = false;
    /**
     * Main-looper handler used for the delayed render; onDestroy clears it so the task cannot run
     * after the fragment is gone.
     */
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Logger.DEBUG)
                Logger.d(TAG, "mBroadcastReceiver.onReceive().action:" + intent.getAction());
            // Login and logout are handled the same way; the uid is added only when logged in, so
            // after a logout the page gets an empty map.
            if ("com.youku.action.LOGIN".equals(intent.getAction()) ||
                    "com.youku.action.LOGOUT".equals(intent.getAction())) {
                HashMap<String, Object> params = new HashMap<>();
                if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
                    params.put("uid", YoukuService.getService(IYoukuDataSource.class).getUserId());
                }
                fireEvent(EVENT_USER_INFO_CHANGED, params);
                if (Logger.DEBUG)
                    Logger.d(TAG, "userInfoChanged " + params.get("uid"));
            }
        }
    };

    /**
     * Serializable because it is stored as a user-track parameter on the Weex instance.
     */
    public interface SetPVStaticsCallBack extends Serializable {
        void setPageInfo(String pageName, String spm, HashMap<String, String> extend);
    }

    /**
     * The page calls this to report its own pageName, spm and extend; values arriving while the
     * fragment is hidden are dropped.
     */
    private SetPVStaticsCallBack setPVStaticsCallBack = new SetPVStaticsCallBack() {
        @Override
        public void setPageInfo(String pageName, String spm, HashMap<String, String> extend) {
            Log.d(TAG, "setPageInfo");
            if (mVisibleHelper.isVisibleToUser()) {
                OneWeexFragment.this.pageName = pageName;
                OneWeexFragment.this.spm = spm;
                OneWeexFragment.this.extend = extend;
            }
        }
    };

    /**
     * Sends nothing until both pageName and spm are known.
     */
    public void updatePvStatics() {
        Log.d(TAG, "updatePvStatics pageName " + pageName + " spm " + spm);
        if (pageName != null && spm != null) {
            AnalyticsAgent.startSessionForUt(getActivity(), pageName, spm, extend);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view lifetime holds one
        // registration.
        registerBoardcastReceiver();
        Log.d(TAG, "getWXSDKInstance() " + getWXSDKInstance());
        // Hands the stats callback to the Weex instance under the key "pvStaticCB".
        getWXSDKInstance().addUserTrackParameter("pvStaticCB", setPVStaticsCallBack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterBoardcastReceiver();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper observes the lifecycle and user-visible hint and reports back through
        // onVisible and onInVisible.
        mVisibleHelper.setListener(this);
        getLifecycle().addObserver(mVisibleHelper);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey(KEY_DATA)) {
                data = (D) bundle.getSerializable(KEY_DATA);
            }
            if (bundle.containsKey(KEY_PADDING_TOP)) {
                mPaddingTop = bundle.getInt(KEY_PADDING_TOP);
            }
            if (bundle.containsKey(KEY_PADDING_BOTTOM)) {
                mPaddingBottom = bundle.getInt(KEY_PADDING_BOTTOM);
            }
            // 从 bundle 取 spm 和 pageName
            if (bundle.containsKey(FRAGMENT_ARG_CUSTOM_OPT)) {
                // The custom-option map is the same one later passed to startRenderByUrl; spm and
                // pageName are read from it here as the initial statistics values.
                HashMap<String, String> opt = (HashMap) bundle.getSerializable(FRAGMENT_ARG_CUSTOM_OPT);
                if (opt.containsKey(KEY_SPM)) {
                    spm = opt.get(KEY_SPM);
                }
                if (opt.containsKey(KEY_PAGE_NAME)) {
                    pageName = opt.get(KEY_PAGE_NAME);
                }
            }
        }
        // Must be set before the base page builds its views, which is why it happens in onCreate.
        setProgressBarView(progressBarView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the helper can combine the hint with the lifecycle state.
        mVisibleHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 根布局只创建一次
        if (mRootView == null) {
            // The base page builds the Weex container; later calls reuse it and only reapply
            // padding.
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        // 有内边距时按状态栏高度修正顶部内边距
        if (mRootView != null && (mPaddingTop > 0 || mPaddingBottom > 0)) {
            // Without a transparent status bar the top padding is reduced by the bar height, e.g.
            // 100 px requested with a 63 px bar gives 37 px.
            int paddingTop = mPaddingTop;
            if (!YoukuUIUtil.isTransparentStatusBar()) {
                int statusBarHight = getStatusBarHeight();
                if (statusBarHight > 0) {
                    paddingTop = mPaddingTop - statusBarHight;
                }
            }
            mRootView.setPadding(0, paddingTop, 0, mPaddingBottom);
        }

        // 设置透明背景色
        mRootView.setBackgroundColor(Color.TRANSPARENT);

        // Set on every view creation so the base page always uses this class's error view.
        setErrorView(errorView);
        return mRootView;
    }

    /**
     * Returns 0 when the app context is missing, the SDK is below 19, or the system dimension
     * lookup throws.
     */
    private int getStatusBarHeight() {
        int result = 0;

        if(YoukuService.context == null)
            return result;

        // An unknown resource name gives identifier 0, whose lookup throws NotFoundException and
        // leaves the result at 0.
        if (Build.VERSION.SDK_INT >= 19) {
            Resources resources = YoukuService.context.getResources();
            try {
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                // 根据资源ID获取响应的尺寸值
                result = resources.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                Logger.d("getStatusBarHeight", "NotFoundException");
            } catch (Exception e) {
                Logger.d("getStatusBarHeight", e.getMessage());
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the init callback and drops any pending delayed render, so neither fires on
        // a destroyed fragment.
        WeexInitChecker.instance.unregister(weexInitCallBack);
        mDelayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onVisible() {
        // Runs the base resume handling each time the page becomes visible rather than on the
        // lifecycle resume.
        super.onResume();
        Logger.d(TAG, "onVisible");
        TLog.logd(TAG, "onVisible");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(PARAM_STATE, true);
        params.put(PARAM_PAGE_ACTIVATE_REASON, "page");
        fireEvent(EVENT_PAGE_ACTIVATE, params);

        // A retry view left from an earlier error is removed before rendering is attempted again.
        if (mRootView != null && mRootView.findViewWithTag("failedView") != null) {
            ((ViewGroup) mRootView).removeView(mRootView.findViewWithTag("failedView"));
        }

        Bundle bundle = getArguments();

        if (bundle != null && getContext() != null) {
            url = bundle.getString(KEY_URL);
            initData = bundle.getString(FRAGMENT_ARG_INIT_DATA);
            customOpt = (HashMap) bundle.getSerializable(FRAGMENT_ARG_CUSTOM_OPT);
            if (!hasRendered) {
                AnalyticsAgent.utCustomEvent("page_youkuweex", 19999, "one_arc_fragment", "wxRender", "", null);
            }
            // When already rendered, this branch still raises the alarm, but both the checker
            // callback and the delayed task skip rendering because hasRendered is true.
            if (!WXSDKEngine.isInitialized() || hasRendered) {
                int WeexTask = 0;
                if(getContext() != null){
                    // The stored WeexTask value is only attached to the alarm and the event for
                    // diagnosis.
                    SharedPreferences preferences = getContext().getSharedPreferences("BootTaskInit", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        WeexTask = preferences.getInt("WeexTask", 0);
                    }
                }
                YKWXUtils.alarm(new Pair<>("arch_weexfragment_exception", "1112"), "weex engine not Initialized", "WeexTask " + WeexTask);
                if(!WXSDKEngine.isInitialized()){
                    AnalyticsAgent.utCustomEvent("page_youkuweex", 19999, "one_arc_fragment", "wxInitError", String.valueOf(WeexTask), null);
                }
                // A remote switch picks between waiting for the init checker and retrying after a
                // fixed 1000 ms delay.
                if (OrangeUtils.isWxInitChecker()) {
                    WeexInitChecker.instance.tryInitAndRegister(weexInitCallBack);
                    Log.e(TAG, "wx checker");
                } else {
                    // 延时执行渲染
                    mDelayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the task runs, because a render may have finished
                            // during the delay.
                            if (!hasRendered) {
                                startRenderByUrl(customOpt, initData, url, url);
                                TLog.logd(TAG, "onVisible startRenderByUrl " + url);
                            }
                        }
                    }, 1000);

                    Log.e(TAG, "no wx checker");
                }
            }else {
                startRenderByUrl(customOpt, initData, url, url);
                TLog.logd(TAG, "onVisible startRenderByUrl " + url);
            }
        }

        if (bundle != null && bundle.containsKey(KEY_PAGE_SENDPVBYSELF)) {
            boolean sendPVBySelf = bundle.getBoolean(KEY_PAGE_SENDPVBYSELF);
            if (sendPVBySelf) {
                // Ends the current page view and starts a new one so the statistics below apply to
                // this page.
                AnalyticsAgent.pageDisAppear(getActivity());
                AnalyticsAgent.pageAppearDonotSkip(getActivity());
                updatePvStatics();
            }
        }

    }

    @Override
    public void onInVisible() {
        // Mirrors onVisible by running the base pause handling whenever the page is hidden.
        super.onPause();
        Logger.d(TAG, "onInVisible");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(PARAM_STATE, false);
        params.put(PARAM_PAGE_ACTIVATE_REASON, "page");
        fireEvent(EVENT_PAGE_ACTIVATE, params);

    }

    private void registerBoardcastReceiver(){
        // Skipped before attachment, since the receiver is registered on the activity.
        if(!isRegReceiver && getActivity() != null) {
            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.action.LOGIN");
            filter.addAction("com.youku.action.LOGOUT");
            getActivity().registerReceiver(mBroadcastReceiver, filter);
            isRegReceiver = true;
        }
    }

    private void unregisterBoardcastReceiver(){
        if(isRegReceiver && getActivity() != null) {
            // 注销广播
            getActivity().unregisterReceiver(mBroadcastReceiver);
            isRegReceiver = false;
        }
    }

    @Override
    protected void onWXViewCreated(WXSDKInstance instance, View rootView) {
        super.onWXViewCreated(instance, rootView);

        // Marks the interaction stage only if it has not been recorded yet for this instance.
        if (instance != null && !instance.getApmForInstance().stageMap.containsKey("wxInteraction")) {
            instance.getApmForInstance().arriveInteraction(instance.getRootComponent());
        }
        Logger.d(TAG, "onWXViewCreated " + (instance != null ? instance.getBundleUrl() : " null "));
        TLog.logd(TAG, "onWXViewCreated " + (instance != null ? instance.getBundleUrl() : " null "));

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The state follows the current visible hint, so a page rendered while hidden is told it
        // is inactive.
        params.put(PARAM_STATE, getUserVisibleHint());
        params.put(PARAM_PAGE_ACTIVATE_REASON, "page");
        fireEvent(EVENT_PAGE_ACTIVATE, params);
        // From here on, onVisible and the init paths no longer start a render.
        hasRendered = true;
    }

    @Override
    protected void onWXException(WXSDKInstance instance, String errCode, String msg) {
        super.onWXException(instance, errCode, msg);
        // Clearing the flag lets the next onVisible start a new render.
        hasRendered = false;
        YKWXUtils.alarm(new Pair<>("arch_weexfragment_exception", "1112"), errCode, msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        reload();
    }
}

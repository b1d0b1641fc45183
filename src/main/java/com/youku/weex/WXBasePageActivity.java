/*
 * Base activity for Weex pages that times and reports the page lifecycle and relays app foreground
 * and background changes to the Weex instance. onCreate fills UTWeexInfo with start time and
 * launch type, sends a create report, waits for the Weex engine, then reads animation and
 * transparency options from the nested url query parameter. onStop records whether the app left
 * the foreground, which onStart later reads to fire AppInFrontend. finish stamps the end time and
 * exit type, sends the user-back report and picks the exit animation. Subclasses supply the layout
 * id, may override parseIntent and must assign mWXSDKInstance for Weex events to be delivered.
 */
package com.youku.weex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.draralor.utils.Logger;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.youku.analytics.AnalyticsAgent;
import com.youku.android.homepagemgr.MainPageNavUtils;
import com.youku.core.context.YoukuContext;
import com.youku.phone.Youku;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.service.util.YoukuUtil;
import com.youku.ui.BaseActivity;
import com.youku.weex.commons.YKWXAnalyzerDelegate;
import com.youku.weex.data.PvInfoData;
import com.youku.weex.utils.UTWeexInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * parseIntent runs inside onCreate before super.onCreate and before the Weex engine wait, so an
 * override must not depend on either.
 */
public abstract class WXBasePageActivity extends BaseActivity {
    protected abstract int getLayResId();

    protected void parseIntent() {

    }

    public static final ArrayList<WeakReference<Activity>> list = new ArrayList<WeakReference<Activity>>();
    public WeakReference<Activity> activityWeakReference;
    public static final int MAX_COUNT = 6;

    private static final String ANIMATION_TYPE3 = "3";
    private static final String ANIMATION_TYPE4 = "4";

    private static final String BG_TRANSPARENT = "1";//WEEX透明背景的不要颜色值

    public static final String PAGENAME = "WXPage";
    public static final String TAG = "WXBasePageActivity";
    /**
     * Starts true, so the first onStart sends no AppInFrontend; only an onStop that finds the app
     * in the background sets it false.
     */
    public boolean mIsCurrentRunningForeground = true;

    /**
     * Null until a subclass assigns it; the foreground and background events, the page name and
     * the biz type all skip or fall back while it is null.
     */
    public WXSDKInstance mWXSDKInstance = null;
    public UTWeexInfo mUTWeexInfo = new UTWeexInfo();
    public String animationType;

    public YKWXAnalyzerDelegate mWxAnalyzerDelegate;

    public PvInfoData mPvInfoList;
    public YKPageErrorView mResultEmptyView;

    /**
     * mOnCreateTime uses -1 to mean not set; a value stored before onCreate becomes the report
     * start time once and is then reset to -1.
     */
    protected boolean mColdLaunch = false;
    protected long mOnCreateTime = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is public and can be set to null from outside, so a fresh object is created
        // before any timing is written.
        if (mUTWeexInfo == null) {
            mUTWeexInfo = new UTWeexInfo();
        }
        if (mOnCreateTime == -1) {
            mUTWeexInfo.startTime = System.currentTimeMillis();
        } else {
            mUTWeexInfo.startTime = mOnCreateTime;
            mOnCreateTime = -1;
        }
        // Only a class whose simple name equals WXPageActivity, ignoring case, is flagged as a
        // Weex page; a subclass with another name keeps the default.
        if (this.getClass().getSimpleName().equalsIgnoreCase("WXPageActivity")) {
            mUTWeexInfo.isWeexPage = true;
        }
        parseIntent();
        // A cold launch is assumed when the application reports an empty first-activity name.
        mColdLaunch = TextUtils.isEmpty(((Youku) YoukuContext.getApplication()).getFirstActivityName());
        mUTWeexInfo.launchTyp = mColdLaunch;

        super.onCreate(savedInstanceState);

        // Sent after super.onCreate, carrying the start time and launch type set above.
        UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_CREATE);

        // init Weex SDK
        preInitWeex();

        // The options come from a URL nested in the intent data's url parameter; for example, if
        // that inner URL holds animationType=4, activity_open plays on entry and finish later
        // plays activity_close.
        if (getIntent() != null && getIntent().getData() != null) {
            String queryUri = getIntent().getData().getQueryParameter("url");

            if (!TextUtils.isEmpty(queryUri)) {
                Uri uri = Uri.parse(queryUri);
                animationType = uri.getQueryParameter("animationType");
                // Only 3 and 4 change the entry transition; any other value, or none, keeps the
                // default.
                if(!TextUtils.isEmpty(animationType) && ANIMATION_TYPE3.equals(animationType)){
                    overridePendingTransition(R.anim.weex_anim_in_center, 0);
                }else if(!TextUtils.isEmpty(animationType) && ANIMATION_TYPE4.equals(animationType)){
                    overridePendingTransition(R.anim.activity_open, 0);
                }

                String bgTransparentStr = uri.getQueryParameter("bgTransparent");//背景色透明
                // Only the exact value 1 applies the transparent theme and window background; any
                // other value keeps the normal background.
                if(!TextUtils.isEmpty(bgTransparentStr) && BG_TRANSPARENT.equals(bgTransparentStr)){
                    setTheme(R.style.weex_transparent_page_theme);
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }

        // 安卓调试工具
        if (WXEnvironment.isApkDebugable()) {
            mWxAnalyzerDelegate = new YKWXAnalyzerDelegate(this);
        }

        // The delegate is created only when WXEnvironment reports a debuggable APK, so every
        // lifecycle and key forward below does nothing otherwise.
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onCreate();
        }

        setStatusBar();
    }

    protected void preInitWeex() {
        YKWXSDKEngine.await();
    }

    @TargetApi(19)
    private void setStatusBar(){
        Window window = getWindow();
        // Below API 21 the window is left unchanged; from API 21 the translucent status flag is
        // cleared so that the black status bar colour can take effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStart();
        }

        // Fires AppInFrontend only when the previous onStop found the app in the background; an
        // empty options map is sent.
        if(!mIsCurrentRunningForeground){
            Logger.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            Map<String, Object> options = new HashMap<String, Object>();
            if(mWXSDKInstance != null ){
                Logger.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process send AppInFrontend");

                mWXSDKInstance.fireGlobalEventCallback("AppInFrontend", options);
            }else{
                Logger.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 mWXSDKInstance == null");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStop();
        }

        // After stopping, YKWXUtils decides whether the app is still in the foreground; if it is
        // not, the Weex instance receives AppInBackground, and the stored false makes the next
        // onStart send AppInFrontend.
        mIsCurrentRunningForeground = YKWXUtils.isRunningForeground(this);
        if(!mIsCurrentRunningForeground){
            if(mWXSDKInstance != null ){
                Map<String, Object> options = new HashMap<String, Object>();

                Logger.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process send AppInBackground");
                mWXSDKInstance.fireGlobalEventCallback("AppInBackground", options);
            }else{
                Logger.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 mWXSDKInstance == null");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onDestroy();
        }

    }

    @Override
    public void finish() {
        // The isFinishing guard keeps a repeated finish call from navigating, reporting or
        // animating twice.
        if (!isFinishing()) {
            // When this page is the top activity, the last main page is opened before finishing,
            // so the user does not leave the app.
            if (YoukuUtil.isTopActivity(WXBasePageActivity.this)) {
                MainPageNavUtils.navToLastMainPage(WXBasePageActivity.this, null);
            }
            super.finish();
            if(mUTWeexInfo != null){
                // Defaults the exit type to module unless onBackPressed has already set back.
                if(TextUtils.isEmpty(mUTWeexInfo.usertype)){
                    mUTWeexInfo.usertype = "module";
                }

                mUTWeexInfo.endtime = System.currentTimeMillis();
            }
            sendUTWeex();

            // overridePendingTransition has to follow super.finish to affect the exit; type 4
            // pairs activity_close with the activity_open used on entry, and every other type
            // disables the exit animation.
            if(!TextUtils.isEmpty(animationType) && ANIMATION_TYPE4.equals(animationType)){
                overridePendingTransition(R.anim.activity_close, 0);
            }else{
                overridePendingTransition(0, 0);
            }
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mWxAnalyzerDelegate != null) {
            // The debug delegate gets the key first; if it consumes the key, the activity never
            // sees it.
            if (mWxAnalyzerDelegate.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns the bundle URL, or the same literal as PAGENAME when there is no Weex instance.
     */
    public String getPageName() {
        if (mWXSDKInstance != null) {
            return mWXSDKInstance.getBundleUrl();
        }
        return "WXPage";
    }

    public void setTitleBar(String title, String url, String rightText) {
    }

    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Set before super so that, if the back press finishes the activity, finish keeps back
        // instead of substituting module.
        mUTWeexInfo.usertype = "back";
        super.onBackPressed();
    }

    public void setPageInfo(PvInfoData pvInfo) {
        // The page info is stored even when null, but a UT session is started only for a non-null
        // value.
        mPvInfoList = pvInfo;
        if (pvInfo != null)
            AnalyticsAgent.startSessionForUt(this, pvInfo.mFirst, pvInfo.mSecond, pvInfo.mMap);

    }

    public void setWeexBizType(){
        if(mWXSDKInstance != null){
            // Does nothing while no Weex instance is assigned.
            mWXSDKInstance.setBizType("universal");
        }
    }


    public void sendUTWeex(){
        // Sends whatever mUTWeexInfo holds at call time; finish calls it after setting the end
        // time.
        UTWeexInfo.UTWeex(mUTWeexInfo, UTWeexInfo.TYPE_USERBACK);
    }

    public YKPageErrorView getResultEmptyView() {
        // Created once and reused; its centred, wrap-content FrameLayout parameters suit a
        // FrameLayout parent.
        if (mResultEmptyView == null) {
            mResultEmptyView = new YKPageErrorView(this);
            mResultEmptyView.setErrorText("你已失去网络连接", 1);

            LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.CENTER;
            mResultEmptyView.setLayoutParams(layout);
        }

        return mResultEmptyView;
    }

    /**
     * 该方法已弃用，隐藏页面中第一个 RelativeLayout 子视图
     */
    @Deprecated
    public void setWXFragmentErrorGone(WeexPageFragment mWeexPageFragment) {
        // Requires the fragment's view to exist and be a ViewGroup; a null view fails in the loop
        // and any other view type fails the cast.
        ViewGroup viewGroup = (ViewGroup) mWeexPageFragment.getView();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof RelativeLayout) {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
                break;
            }
        }
    }

}

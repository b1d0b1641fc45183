/*
 * Hosts one Weex page without a fragment: the constructor reads the page's bundle URL, render URL,
 * options and initial JSON from a Bundle, creates a WXSDKInstance and starts an asynchronous
 * render. Render callbacks from the instance go to an optional outside listener and, in debuggable
 * builds, to an analyzer delegate. The owning activity must relay its lifecycle through onCreate
 * to onDestroy. Each relay passes the event to the instance first and then to the delegate. When
 * no Bundle was given or the activity was already finishing, the instance stays null and only the
 * delegate receives events.
 */
package com.youku.weex.pandora;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.weex.YKNavigatorAdapter;
import com.youku.weex.commons.YKWXAnalyzerDelegate;

import java.util.HashMap;

public class PandoraViewGroup {

    /**
     * Keys of the argument Bundle that the constructor reads; they are public and non-final, so
     * any code can reassign them before a Bundle is read.
     */
    public static String FRAGMENT_TAG = "weex_page";
    public static String FRAGMENT_ARG_URI = "arg_uri";
    public static String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static String FRAGMENT_ARG_TEMPLATE = "arg_template";
    public static String FRAGMENT_ARG_CUSTOM_OPT = "arg_custom_opt";
    public static String FRAGMENT_ARG_INIT_DATA = "arg_init_data";
    public static String FRAGMENT_ARG_WIDTH = "arg_width";
    public static String FRAGMENT_ARG_HEIGHT = "arg_height";
    private static final String TAG = "YKWeexView";
    /**
     * Null until onWeexCreated builds it; every lifecycle relay checks for null before using it.
     */
    protected WXSDKInstance mWXSDKInstance;
    /**
     * The inner render listener reads this field at each callback rather than capturing it, so a
     * listener set after construction still receives later callbacks.
     */
    protected IWXRenderListener mIWXRenderListener;
    protected Activity mActivity;
    protected IActivityNavBarSetter mActivityNavBarSetter;

    private static final String QUERY_ACTIVITY = "activity";

    /**
     * Created only in debuggable builds and null otherwise, so every call on it is guarded.
     */
    public YKWXAnalyzerDelegate mWxAnalyzerDelegate;

    /**
     * onWeexCreated runs before the analyzer delegate is assigned, so a render callback fired
     * before that assignment skips the delegate; later callbacks reach it because the field is
     * read at call time.
     */
    public PandoraViewGroup(Activity activity, Bundle bundle) {
        mActivity = activity;
        onWeexCreated(bundle);

        if(WXEnvironment.isApkDebugable()){
            mWxAnalyzerDelegate = new YKWXAnalyzerDelegate(activity);
        }
        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onCreate();
        }
    }

    public void setIWXRenderListener(IWXRenderListener renderListener) {
        this.mIWXRenderListener = renderListener;
    }

    public void setActivityNavBarSetter(IActivityNavBarSetter navBarSetter) {
        this.mActivityNavBarSetter = navBarSetter;
        // The setter is installed engine-wide in WXSDKEngine, not per page, and a null argument
        // falls back to a YKNavigatorAdapter built with 2.
        WXSDKEngine.setActivityNavBarSetter(navBarSetter != null ? navBarSetter : new YKNavigatorAdapter(2));
    }

    private void onWeexCreated(Bundle data) {
        // 如果没有参数就不处理
        if (!mActivity.isFinishing() && data != null) {
            // A finishing activity is treated like a missing Bundle, leaving mWXSDKInstance null.
            String uri = data.getString(FRAGMENT_ARG_URI);
            String bundleUrl = data.getString(FRAGMENT_ARG_BUNDLE_URL);
            String renderUrl = data.getString(FRAGMENT_ARG_RENDER_URL);
            String fileName = data.getString(FRAGMENT_ARG_TEMPLATE);
            // Unchecked cast: the options must have been stored as a HashMap or a
            // ClassCastException follows; when the key is absent, opt is null.
            HashMap<String, Object> opt = (HashMap<String, Object>) data.getSerializable(FRAGMENT_ARG_CUSTOM_OPT);
            String jsonInitData = data.getString(FRAGMENT_ARG_INIT_DATA);
            // Width and height default to -1 when their keys are absent.
            int w = data.getInt(FRAGMENT_ARG_WIDTH, -1);
            int h = data.getInt(FRAGMENT_ARG_HEIGHT, -1);

            mWXSDKInstance = new WXSDKInstance(mActivity);
            // Inside the constructor no setter can have been set yet, so this branch installs the
            // default adapter.
            if (mActivityNavBarSetter == null) {
                WXSDKEngine.setActivityNavBarSetter(new YKNavigatorAdapter(2));
            } else {
                WXSDKEngine.setActivityNavBarSetter(mActivityNavBarSetter);
            }
            mWXSDKInstance.registerRenderListener(new IWXRenderListener() {
                @Override
                public void onViewCreated(WXSDKInstance instance, View view) {
                    if (mIWXRenderListener != null) {
                        mIWXRenderListener.onViewCreated(instance, view);
                    }
                    if(mWxAnalyzerDelegate!=null){
                        mWxAnalyzerDelegate.onWeexViewCreated(instance,view);
                    }
                }

                @Override
                public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                    if (mIWXRenderListener != null) {
                        mIWXRenderListener.onRenderSuccess(instance, width, height);
                    }
                    if(mWxAnalyzerDelegate!=null) {
                        mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
                    }

                }

                @Override
                public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                    if (mIWXRenderListener != null) {
                        mIWXRenderListener.onRefreshSuccess(instance, width, height);
                    }
                }

                @Override
                public void onException(WXSDKInstance instance, String errCode, String msg) {
                    if (mIWXRenderListener != null) {
                        mIWXRenderListener.onException(instance, errCode, msg);
                    }
                    if(mWxAnalyzerDelegate!=null){
                        mWxAnalyzerDelegate.onException(instance,errCode,msg);
                    }

                }
            });

            // APPEND_ASYNC renders asynchronously, and results arrive only through the listener
            // registered above.
            mWXSDKInstance.renderByUrl(bundleUrl, renderUrl, opt, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /**
     * Each relay calls the instance before the analyzer; both may be null independently.
     */
    public void onCreate() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityCreate();
        }

        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onCreate();
        }
    }

    public void onStart() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }

        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onStart();
        }
    }

    public void onResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onResume();
        }
    }

    public void onPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onPause();
        }
    }

    public void onStop() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onStop();
        }
    }

    public void onDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        if(mWxAnalyzerDelegate!=null){
            mWxAnalyzerDelegate.onDestroy();
        }
    }
}

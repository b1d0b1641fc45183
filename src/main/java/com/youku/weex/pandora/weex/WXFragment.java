/*
 * Hosts a Weex page in a Fragment and connects it to Pandora navigation. The static factory turns
 * a Weex URL into fragment arguments. onCreate registers the "pandora" JS module once, guarded by
 * a static flag, and installs a render listener that keeps the first WXSDKInstance and forwards to
 * an analyzer delegate when one exists. onViewCreated gives that listener the URL and
 * PandoraListener, registers the NavigationListener under the instance id so WXPandoraModule can
 * find it, and reads title settings from the URLs; onDestroy removes the registration. Both
 * listeners are read only in onViewCreated, so they take effect only if set before it runs.
 */
package com.youku.weex.pandora.weex;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.youku.weex.OneWeexFragment;
import com.youku.weex.YKWXSDKEngine;
import com.youku.weex.commons.YKWXAnalyzerDelegate;
import com.youku.weex.pandora.Pandora;
import com.youku.weex.pandora.PandoraUtil;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.callback.PandoraListener;
import com.youku.weex.pandora.callback.PandoraView;
import com.youku.weex.pandora.model.PandoraType;

import java.io.Serializable;
import java.util.HashMap;

public class WXFragment extends OneWeexFragment implements PandoraView {
    public static final String WH_WEEX = "wh_weex";
    public static final String WX_TPL = "_wx_tpl";

    /**
     * First WXSDKInstance reported by any render callback, tagged with biz type "universal"; later
     * callbacks never replace it.
     */
    WXSDKInstance mWXSDKInstance;
    /**
     * Instance id the NavigationListener was registered under; stays null when no instance existed
     * in onViewCreated, and then onDestroy unregisters nothing.
     */
    private String mInstanceId;

    private NavigationListener mNavigationListener;
    private PandoraListener mPandoraListener;
    /**
     * Created only in debuggable builds, so every null check below turns the analyzer hooks into
     * no-ops otherwise.
     */
    public YKWXAnalyzerDelegate mWxAnalyzerDelegate;

    /**
     * Returns null when PandoraUtil.isWeex rejects the URL. For "a.js?_wx_tpl=b.js" the bundle URL
     * stays the whole original and the render URL becomes "b.js"; without the parameter both are
     * the original URL. If parsing throws, wxtpl stays "" and no render URL argument is written.
     */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, String originUrl) {
        Fragment fragment = null;
        if (PandoraUtil.isWeex(originUrl)) {
            // 渲染地址取自 _wx_tpl 参数，没有时使用原始地址
            String bundleUrl = originUrl;
            String wxtpl = "";
            try {
                Uri uri = Uri.parse(originUrl);
                wxtpl = uri.getQueryParameter(WX_TPL);
                if (TextUtils.isEmpty(wxtpl))
                    wxtpl = bundleUrl;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // No template, init data or source activity are passed, so those keys are left out of
            // the arguments.
            fragment = createFragment(activity, WXFragment.class, null, bundleUrl, wxtpl, PandoraUtil.globalOption(activity), null, null);
        }
        return fragment;
    }

    /**
     * Strings are stored only when non-empty and objects only when non-null, so absent keys are
     * simply not written. Fragment.instantiate creates fragmentClz by name through its public
     * no-argument constructor.
     */
    public static Fragment createFragment(FragmentActivity activity, Class<? extends WeexPageFragment> fragmentClz, String template, String url, String renderUrl, HashMap<String, Object> customOptions, String initData, Serializable fromActivity) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(template)) {
            args.putString(FRAGMENT_ARG_TEMPLATE, template);
        }
        if (!TextUtils.isEmpty(url)) {
            args.putString(FRAGMENT_ARG_BUNDLE_URL, url);
        }
        if (!TextUtils.isEmpty(renderUrl)) {
            args.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        }
        if (customOptions != null) {
            args.putSerializable(FRAGMENT_ARG_CUSTOM_OPT, customOptions);
        }
        if (!TextUtils.isEmpty(initData)) {
            args.putString(FRAGMENT_ARG_INIT_DATA, initData);
        }
        if (fromActivity != null) {
            args.putSerializable(FRAGMENT_ARG_FROM_ACTIVITY, fromActivity);
        }
        return Fragment.instantiate(activity, fragmentClz.getName(), args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YKWXSDKEngine.await();
        // init() comes after the await call, so module registration with WXSDKEngine follows it.
        init();

        if (WXEnvironment.isApkDebugable()) {
            mWxAnalyzerDelegate = new YKWXAnalyzerDelegate(getContext());
        }
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onCreate();
        }
        // The adapter field is already set here because field initializers run when the fragment
        // is constructed.
        setRenderListener(mWXRenderListenerAdapter);
    }

    public WXRenderListenerAdapterExt getWXRenderListenerAdapter() {
        return this.mWXRenderListenerAdapter;
    }

    /**
     * All three callbacks capture the instance because any of them may fire first. When the
     * analyzer delegate exists, its wrapper replaces the default view, and needWrapper reports
     * exactly that case.
     */
    public WXRenderListenerAdapterExt mWXRenderListenerAdapter = new WXRenderListenerAdapterExt() {

        @Override
        public View onCreateView(WXSDKInstance instance, View view) {
            if (mWXSDKInstance == null) {
                mWXSDKInstance = instance;
                mWXSDKInstance.setBizType("universal");
            }
            return mWxAnalyzerDelegate != null ?
                    mWxAnalyzerDelegate.onWeexViewCreated(instance, view) :
                    super.onCreateView(instance, view);
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
            }
            if (mWXSDKInstance == null) {
                mWXSDKInstance = instance;
                mWXSDKInstance.setBizType("universal");
            }
        }

        @Override
        public void onException(WXSDKInstance instance, boolean shouldDegrade, String errCode, String msg) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onException(instance, errCode, msg);
            }
            if (mWXSDKInstance == null) {
                mWXSDKInstance = instance;
                mWXSDKInstance.setBizType("universal");
            }
        }

        @Override
        public boolean needWrapper() {
            return mWxAnalyzerDelegate != null;
        }
    };

    /**
     * Set before registerModule, so a registration that throws is not retried.
     */
    private static boolean sInitialed;

    // 内部函数，不需要暴露在API里
    private static void init() {
        if (!sInitialed) {
            sInitialed = true;
            try {
                WXSDKEngine.registerModule(WXPandoraModule.NAME, WXPandoraModule.class);
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until this runs the adapter has no URL or listener, so its callbacks report nothing to
        // Pandora.
        mWXRenderListenerAdapter.setBundleUrl(getUrl());
        mWXRenderListenerAdapter.setPandoraListener(mPandoraListener);

        // 将NavigationListener 注册到 Pandora中，方便JSBridge调用

        WXSDKInstance wxsdkInstance = getWXSDKInstance();
        // Without an instance nothing is registered, and WXPandoraModule calls from this page find
        // no listener.
        if (wxsdkInstance != null) {
            mInstanceId = wxsdkInstance.getInstanceId();
            Pandora.getInstance().registerNavigationListener(mInstanceId,
                    mNavigationListener);
        }

        // 尽可能从多个地方获取标题和标题栏显示信息
        parseUrl(getRenderUrl(), getUrl(), mNavigationListener);
    }

    /**
     * For title and title bar separately, the render URL is tried first and the bundle URL only
     * when that parse returns false. Nothing happens if either URL is empty or the listener is
     * null. Without _wx_tpl both URLs are equal, so the fallback parses the same URI again.
     */
    private static void parseUrl(String loadUrl, String url, NavigationListener navigationListener) {
        if (!TextUtils.isEmpty(loadUrl) && !TextUtils.isEmpty(url) && navigationListener != null) {
            try {
                Uri mainUri = Uri.parse(loadUrl);
                Uri bundleUri = Uri.parse(url);

                if (!PandoraUtil.parseTitle(PandoraType.Weex, mainUri, navigationListener)) {
                    PandoraUtil.parseTitle(PandoraType.Weex, bundleUri, navigationListener);
                }
                if (!PandoraUtil.parseTitleBar(PandoraType.Weex, mainUri, navigationListener)) {
                    PandoraUtil.parseTitleBar(PandoraType.Weex, bundleUri, navigationListener);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPandoraListener(PandoraListener pandoraListener) {
        mPandoraListener = pandoraListener;
    }

    @Override
    public void setNavigationListener(NavigationListener navigationListener) {
        mNavigationListener = navigationListener;
    }

    @Override
    public void fireEvent(String action, HashMap<String, Object> options) {
        // The PandoraView event goes out as a global event; fireEventExt below uses the
        // superclass's fireEvent instead.
        super.fireGlobalEvent(action, options);
    }

    public void fireEventExt(String action, HashMap<String, Object> options) {
        super.fireEvent(action, options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onDestroy();
        }
        // Unregisters only when onViewCreated actually registered.
        if (!TextUtils.isEmpty(mInstanceId)) {
            Pandora.getInstance().unregisterNavigationListener(mInstanceId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle step runs the superclass first, then the analyzer delegate when present.
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStop();
        }
    }
}

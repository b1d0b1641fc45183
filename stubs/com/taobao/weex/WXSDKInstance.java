// Stand-in for com.taobao.weex.WXSDKInstance (Weex SDK): a page instance; with no JS engine here a render gives the code's render listener an empty container view for the page URL, and module calls go through WXModuleManager
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.performance.WXInstanceApm;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private Context mContext;
    private final String mInstanceId;
    private IWXRenderListener mRenderListener;
    private String mBundleUrl;
    private String mPageName;
    private Map<String, Object> mOptions;
    private String mInitData;
    private String mBizType;
    private boolean mDestroyed;
    private WXComponent mRootComponent;
    private final WXInstanceApm mApm = new WXInstanceApm();
    private final Map<String, Object> mUserTrackParams = new java.util.concurrent.ConcurrentHashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sIds.incrementAndGet());
        WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return mContext;
    }

    public Context getUIContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void setBizType(String bizType) {
        mBizType = bizType;
    }

    public String getBizType() {
        return mBizType;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /** The width the page is designed for, in its own units (750 unless the page sets another). */
    public int getInstanceViewPortWidth() {
        return 750;
    }

    /** The width in pixels the page renders into: its root view's once laid out, else the screen's. */
    public int getWeexWidth() {
        View host = mRootComponent == null ? null : mRootComponent.getHostView();
        if (host != null && host.getWidth() > 0) {
            return host.getWidth();
        }
        return mContext == null ? 0 : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** A value the page's user tracking may read by key. */
    public void addUserTrackParameter(String key, Object value) {
        mUserTrackParams.put(key, value);
    }

    public WXComponent getRootComponent() {
        return mRootComponent;
    }

    public WXInstanceApm getApmForInstance() {
        return mApm;
    }

    /**
     * Renders the page at url: an http(s) bundle is downloaded first, its path and query from the server set by the
     * system property "weex.server" (default http://127.0.0.1:8080; a failed download reaches the listener's onException
     * as WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED); then the render listener gets the page's container view and the
     * render's success.
     */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mPageName = pageName;
        mBundleUrl = url;
        mOptions = options;
        mInitData = jsonInitData;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            okhttp3.HttpUrl server = okhttp3.HttpUrl.get(System.getProperty("weex.server", "http://127.0.0.1:8080"));
            okhttp3.HttpUrl bundle = okhttp3.HttpUrl.get(url).newBuilder().scheme(server.scheme()).host(server.host())
                    .port(server.port()).build();
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(bundle).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, java.io.IOException e) {
                    downloaded(e.toString());
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    response.close();
                    downloaded(response.isSuccessful() ? null : "HTTP " + response.code());
                }
            });
            return;
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }

    /** Renders a page from its template text: as renderByUrl, with no URL to load. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mPageName = pageName;
        mOptions = options;
        mInitData = jsonInitData;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }

    /** After the bundle's download: renders, or hands the error to the render listener. */
    private void downloaded(final String error) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    render();
                } else if (!mDestroyed && mRenderListener != null) {
                    mRenderListener.onException(WXSDKInstance.this,
                            com.taobao.weex.common.WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode(), error);
                }
            }
        });
    }

    private void render() {
        if (mDestroyed || mContext == null) {
            return;
        }
        WXVContainer<FrameLayout> root = new WXVContainer<FrameLayout>(this, null, new BasicComponentData("_root", "div", null)) {
            @Override
            protected FrameLayout initComponentHostView(Context context) {
                return new FrameLayout(context);
            }
        };
        root.createView();
        mRootComponent = root;
        View view = root.getHostView();
        mApm.onStage("wxRenderTimeOrigin");
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, view);
            mRenderListener.onRenderSuccess(this, view.getWidth(), view.getHeight());
        }
    }

    public void reload() {
        if (mBundleUrl != null) {
            renderByUrl(mPageName, mBundleUrl, mOptions, mInitData, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /** Calls a registered module's @JSMethod of this page by name. */
    public Object callModuleMethod(String module, String method, Object... args) throws Exception {
        JSONArray list = new JSONArray();
        if (args != null) {
            for (Object a : args) {
                list.add(a);
            }
        }
        return WXModuleManager.callModuleMethod(mInstanceId, module, method, list);
    }

    /** With no JS engine the page's global events have no listener; they are logged. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Log.d("WXSDKInstance", "global event " + eventName + " " + params);
    }

    public void fireEvent(String ref, String type, Map<String, Object> data) {
        Log.d("WXSDKInstance", "event " + type + " of " + ref + " " + data);
    }

    public void onActivityCreate() {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityDestroy() {
        for (WXModule m : WXModuleManager.getInstanceModules(mInstanceId)) {
            m.onActivityDestroy();
        }
        destroy();
    }

    public void destroy() {
        if (!mDestroyed) {
            mDestroyed = true;
            if (mRootComponent != null) {
                mRootComponent.destroy();
            }
            WXModuleManager.destroyInstanceModules(mInstanceId);
            WXSDKManager.getInstance().removeInstance(this);
            mRenderListener = null;
        }
    }
}

// Stand-in for com.alibaba.aliweex.bundle.WeexPageFragment (AliWeex): a fragment that renders a Weex page URL through a WXSDKInstance into its view, with the code's render listener, progress bar and error view
package com.alibaba.aliweex.bundle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

public class WeexPageFragment extends Fragment {
    public static final String FRAGMENT_TAG = "weex_page";
    public static final String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static final String FRAGMENT_ARG_TEMPLATE = "arg_template";
    public static final String FRAGMENT_ARG_CUSTOM_OPT = "arg_custom_opt";
    public static final String FRAGMENT_ARG_INIT_DATA = "arg_init_data";
    public static final String FRAGMENT_ARG_FROM_ACTIVITY = "arg_from_activity";

    private FrameLayout mContainer;
    private WXSDKInstance mInstance;
    private WXRenderListenerAdapter mRenderListener;
    private WeexPageContract.IProgressBar mProgressBar;
    private WeexPageContract.IErrorView mErrorView;
    private String mUrl;
    private String mRenderUrl;
    private HashMap<String, Object> mOptions;
    private String mInitData;
    private String mTemplate;

    /** What a page's render reports; the code overrides what it needs, and the fragment shows the view onCreateView returns. */
    public static class WXRenderListenerAdapter implements IWXRenderListener {
        public View onCreateView(WXSDKInstance instance, View view) {
            return view;
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
        }

        public void onException(WXSDKInstance instance, boolean isDegrade, String errCode, String msg) {
            onException(instance, errCode, msg);
        }

        public boolean needWrapper() {
            return true;
        }
    }

    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> clz, String url, String renderUrl,
                                              HashMap<String, Object> options, String initData, int containerId) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ARG_BUNDLE_URL, url);
        args.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        return add(activity, clz, args, options, initData, containerId);
    }

    public static Fragment newInstanceWithTemplate(FragmentActivity activity, Class<? extends WeexPageFragment> clz, String template, String url,
                                                   HashMap<String, Object> options, String initData, int containerId) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ARG_TEMPLATE, template);
        args.putString(FRAGMENT_ARG_BUNDLE_URL, url);
        args.putString(FRAGMENT_ARG_RENDER_URL, url);
        return add(activity, clz, args, options, initData, containerId);
    }

    private static Fragment add(FragmentActivity activity, Class<? extends WeexPageFragment> clz, Bundle args,
                                HashMap<String, Object> options, String initData, int containerId) {
        if (options != null) {
            args.putSerializable(FRAGMENT_ARG_CUSTOM_OPT, options);
        }
        args.putString(FRAGMENT_ARG_INIT_DATA, initData);
        Fragment fragment = Fragment.instantiate(activity, clz.getName(), args);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(FRAGMENT_ARG_BUNDLE_URL);
            mRenderUrl = args.getString(FRAGMENT_ARG_RENDER_URL);
            mInitData = args.getString(FRAGMENT_ARG_INIT_DATA);
            mTemplate = args.getString(FRAGMENT_ARG_TEMPLATE);
            Object opt = args.getSerializable(FRAGMENT_ARG_CUSTOM_OPT);
            if (opt instanceof HashMap) {
                mOptions = (HashMap<String, Object>) opt;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = new FrameLayout(inflater.getContext());
        if (mProgressBar != null) {
            View bar = mProgressBar.createProgressBar(inflater.getContext());
            if (bar != null) {
                mContainer.addView(bar);
            }
        }
        if (mErrorView != null) {
            mErrorView.createErrorView(inflater.getContext(), mContainer);
        }
        return mContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mUrl != null && mInstance == null) {
            startRenderByUrl(mOptions, mInitData, mUrl, mRenderUrl);
        }
    }

    public void startRenderWXByUrl(HashMap<String, Object> options, String initData, String url, String renderUrl) {
        startRenderByUrl(options, initData, url, renderUrl);
    }

    /** Renders renderUrl (or url) into this fragment's view. */
    public void startRenderByUrl(HashMap<String, Object> options, String initData, String url, String renderUrl) {
        mUrl = url;
        mRenderUrl = renderUrl;
        mOptions = options;
        mInitData = initData;
        if (getActivity() == null) {
            return;
        }
        if (mInstance != null) {
            mInstance.destroy();
        }
        mInstance = new WXSDKInstance(getActivity());
        mInstance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                View v = mRenderListener != null ? mRenderListener.onCreateView(instance, view) : view;
                if (mContainer != null && v != null) {
                    mContainer.addView(v, 0);
                }
                onWXViewCreated(instance, v);
                if (mRenderListener != null) {
                    mRenderListener.onViewCreated(instance, v);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                if (mProgressBar != null) {
                    mProgressBar.showProgressBar(false);
                }
                if (mErrorView != null) {
                    mErrorView.showErrorView(false, null);
                }
                if (mRenderListener != null) {
                    mRenderListener.onRenderSuccess(instance, width, height);
                }
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                if (mRenderListener != null) {
                    mRenderListener.onRefreshSuccess(instance, width, height);
                }
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                if (mProgressBar != null) {
                    mProgressBar.showProgressBar(false);
                }
                onWXException(instance, errCode, msg);
                if (mErrorView != null) {
                    mErrorView.showErrorView(true, msg);
                }
                if (mRenderListener != null) {
                    mRenderListener.onException(instance, false, errCode, msg);
                }
            }
        });
        if (mProgressBar != null) {
            mProgressBar.showProgressBar(true);
        }
        if (mTemplate != null) {
            mInstance.render(url, mTemplate, options, initData, WXRenderStrategy.APPEND_ASYNC);
        } else {
            mInstance.renderByUrl(url, renderUrl != null ? renderUrl : url, options, initData, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    protected void onWXViewCreated(WXSDKInstance instance, View view) {
    }

    protected void onWXException(WXSDKInstance instance, String errCode, String msg) {
    }

    public void reload() {
        if (mUrl != null) {
            startRenderByUrl(mOptions, mInitData, mUrl, mRenderUrl);
        }
    }

    /** True when the page took the back press; a page with no JS engine never does. */
    public boolean onBackPressed() {
        return false;
    }

    public void fireEvent(String event, HashMap<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireGlobalEventCallback(event, params);
        }
    }

    /** Sends a global event to the page (the listeners of its globalEvent module). */
    public void fireGlobalEvent(String event, HashMap<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireGlobalEventCallback(event, params);
        }
    }

    public WXSDKInstance getWXSDKInstance() {
        return mInstance;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getRenderUrl() {
        return mRenderUrl;
    }

    public void setRenderListener(WXRenderListenerAdapter listener) {
        mRenderListener = listener;
    }

    public void setProgressBarView(WeexPageContract.IProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setErrorView(WeexPageContract.IErrorView errorView) {
        mErrorView = errorView;
    }

    public void setNavBarAdapter(WXNavBarAdapter adapter) {
        com.taobao.weex.WXSDKEngine.setActivityNavBarSetter(adapter);
    }

    /**
     * The flag is ignored in this stub, while AliWeex's fragment keeps it and uses it when it
     * loads the page.
     */
    public void setDynamicUrlEnable(boolean enable) {
    }

    /**
     * Also ignored here; AliWeex's fragment keeps this flag for its page tracking.
     */
    public void setUserTrackEnable(boolean enable) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
        if (mProgressBar != null) {
            mProgressBar.destroy();
        }
        if (mErrorView != null) {
            mErrorView.destroy();
        }
    }
}

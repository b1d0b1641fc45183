// Stand-in for com.alibaba.aliweex.bundle.WeexPageFragment (AliWeex SDK): a fragment that renders a Weex page (URL or template) into its view through WXSDKInstance
package com.alibaba.aliweex.bundle;

import android.os.Bundle;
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
import java.util.Map;

public class WeexPageFragment extends Fragment {
    public static final String FRAGMENT_TAG = "weex_page";
    private static final String ARG_URL = "arg_uri";
    private static final String ARG_BUNDLE_URL = "arg_bundle_url";
    private static final String ARG_TEMPLATE = "arg_template";
    private static final String ARG_PAGE_NAME = "arg_page_name";
    private static final String ARG_CUSTOM_OPT = "arg_custom_opt";
    private static final String ARG_INIT_DATA = "arg_init_data";

    private FrameLayout mContainer;
    private WXSDKInstance mInstance;
    private WXRenderListenerAdapter mRenderListener;
    private WXNavBarAdapter mNavBarAdapter;
    private boolean mDynamicUrlEnable;

    /** What a page render reports; the fragment shows the view that onCreateView returns. */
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

        public void onException(WXSDKInstance instance, boolean shouldDegrade, String errCode, String msg) {
            onException(instance, errCode, msg);
        }
    }

    /** Adds a fragment of the given class to the activity's container, rendering the page at url (bundleUrl when given). */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> clazz, String url,
                                              String bundleUrl, HashMap<String, Object> options, String initData, int containerId) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_BUNDLE_URL, bundleUrl);
        args.putSerializable(ARG_CUSTOM_OPT, options);
        args.putString(ARG_INIT_DATA, initData);
        return install(activity, clazz, args, containerId);
    }

    /** Adds a fragment of the given class to the activity's container, rendering the page from its template text. */
    public static Fragment newInstanceWithTemplate(FragmentActivity activity, Class<? extends WeexPageFragment> clazz, String template,
                                                   String pageName, HashMap<String, Object> options, String initData, int containerId) {
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE, template);
        args.putString(ARG_PAGE_NAME, pageName);
        args.putSerializable(ARG_CUSTOM_OPT, options);
        args.putString(ARG_INIT_DATA, initData);
        return install(activity, clazz, args, containerId);
    }

    private static Fragment install(FragmentActivity activity, Class<? extends WeexPageFragment> clazz, Bundle args, int containerId) {
        Fragment fragment = Fragment.instantiate(activity, (clazz == null ? WeexPageFragment.class : clazz).getName(), args);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        return fragment;
    }

    public void setRenderListener(WXRenderListenerAdapter listener) {
        mRenderListener = listener;
    }

    public void setNavBarAdapter(WXNavBarAdapter adapter) {
        mNavBarAdapter = adapter;
    }

    public void setDynamicUrlEnable(boolean enable) {
        mDynamicUrlEnable = enable;
    }

    public WXSDKInstance getWXSDKInstance() {
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new FrameLayout(getActivity());
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mInstance == null) {
            render();
        }
    }

    /** Renders the page again (a new render when none ran yet). */
    public void reload() {
        if (mInstance == null) {
            render();
        } else {
            mInstance.reload();
        }
    }

    @SuppressWarnings("unchecked")
    private void render() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mInstance = new WXSDKInstance(getActivity());
        mInstance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                View shown = mRenderListener == null ? view : mRenderListener.onCreateView(instance, view);
                if (mContainer != null && shown != null) {
                    mContainer.removeAllViews();
                    mContainer.addView(shown);
                }
                if (mRenderListener != null) {
                    mRenderListener.onViewCreated(instance, shown);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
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
                if (mRenderListener != null) {
                    mRenderListener.onException(instance, false, errCode, msg);
                }
            }
        });
        Map<String, Object> options = (Map<String, Object>) args.getSerializable(ARG_CUSTOM_OPT);
        String template = args.getString(ARG_TEMPLATE);
        if (template != null) {
            mInstance.render(args.getString(ARG_PAGE_NAME), template, options, args.getString(ARG_INIT_DATA), WXRenderStrategy.APPEND_ASYNC);
        } else {
            String url = args.getString(ARG_URL);
            String bundleUrl = args.getString(ARG_BUNDLE_URL);
            String renderUrl = bundleUrl != null ? bundleUrl : url;
            mInstance.renderByUrl(url, renderUrl, options, args.getString(ARG_INIT_DATA), WXRenderStrategy.APPEND_ASYNC);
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
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
        super.onDestroy();
    }
}

/*
 * Hosts a Weex page in a fragment and falls back to an H5 page. newInstance packs a
 * WeexConfigModel into the arguments. initView then looks up a Weex bundle address for the model's
 * url: it renders that address when one exists and loads the model's H5 url in the embedded web
 * view when none does. As the render listener, the fragment hides the progress bar on each
 * callback and moves the Weex root view into the container. On a render exception it records usage
 * stats and switches to the web view. The Weex instance lives from initView to onDestroyView, and
 * visibility changes are reported as page appear and disappear events.
 */
package com.youku.laifeng.lib.weex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.garbeto.baselib.appmonitor.ut.UTManager;
import com.youku.laifeng.baselib.commonwidget.webview.LfProgressWebView;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.R;
import com.youku.laifeng.lib.weex.module.WeexConfigModel;
import com.youku.laifeng.lib.weex.utils.OrangeServerAPIUtil;
import com.youku.laifeng.lib.weex.utils.WeexNetworkEnvHelper;

import java.util.HashMap;
import java.util.Map;

public class WeexFragment extends Fragment implements IWXRenderListener{

    private static final String TAG = "WeexFragment";

    private FrameLayout mContainer;
    private ProgressBar mLoadingProgressBar;
    private LfProgressWebView webView;
    /**
     * Built anew in every initView and destroyed and cleared in onDestroyView, so each view
     * lifetime has its own instance.
     */
    private WXSDKInstance mWXSDKInstance;

    /**
     * Read from the arguments in initView. It stays null when no arguments were set, which
     * getTitle and loadWebView both check before use.
     */
    private WeexConfigModel mConfigModel;

    private static final String MODEL = "model";

    /**
     * initView only finds the model under the MODEL key, so a fragment made with the bare
     * constructor renders nothing and keeps mConfigModel null.
     */
    public static WeexFragment newInstance(WeexConfigModel model) {
        WeexFragment fragment = new WeexFragment();
        Bundle args = new Bundle();
        args.putParcelable(MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lf_fragment_weex, container, false);
        initView(view);
        return view;
    }

    private void initView(View v){
        mContainer = (FrameLayout)v.findViewById(R.id.container);
        mLoadingProgressBar = (ProgressBar)v.findViewById(R.id.vote_progressbar);
        webView = (LfProgressWebView)v.findViewById(R.id.webviewer);

        mWXSDKInstance = new WXSDKInstance(getContext());
        // Registered before renderByUrl so that onViewCreated, onRenderSuccess and onException
        // reach this fragment.
        mWXSDKInstance.registerRenderListener(this);

        if (getArguments() != null) {
            mConfigModel = getArguments().getParcelable(MODEL);
            String address = OrangeServerAPIUtil.getInstance().getOrangeServerAddress(mConfigModel.getUrl());
            // An empty address means no Weex bundle is configured for this url, so the H5 page is
            // shown directly without touching the Weex instance.
            if (TextUtils.isEmpty(address)) {
                loadWebView();
            }
            else {
                Map<String, Object> options = new HashMap<>();
                options.put("bundleUrl", address);
                // The same options map, already holding bundleUrl, is passed to
                // WeexNetworkEnvHelper.setNetworkEnv and then to renderByUrl.
                WeexNetworkEnvHelper.setNetworkEnv(options);
                // The render is asynchronous; its result arrives later through the
                // IWXRenderListener callbacks below.
                mWXSDKInstance.renderByUrl("WXFragment", address, options, null, WXRenderStrategy.APPEND_ASYNC);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        MyLog.d(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        MyLog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDetach() {
        MyLog.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        MyLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        MyLog.d(TAG, "onDestroyView");
        // The null check makes a second call harmless, and clearing the field keeps the destroyed
        // instance from being used again. A recreated view gets a fresh instance from initView.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
            mWXSDKInstance = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Page appear and disappear stats follow the user-visible hint rather than onResume.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    private void onVisible() {
        MyLog.i(TAG, "onVisible");
        UTAgent.utPageAppear(getActivity());
    }

    private void onInVisible() {
        MyLog.i(TAG, "onInVisible");
        UTAgent.utPageDisAppear(getActivity());
    }

    public String getTitle(){
        // Returns "" when there is no model or no page name, so callers never receive null.
        return mConfigModel != null && !TextUtils.isEmpty(mConfigModel.getPageName()) ? mConfigModel.getPageName() : "";
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
        // The Weex root view is detached from any earlier parent first, because ViewGroup.addView
        // throws if the child already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.addView(view);


    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
        MyLog.i(TAG + "success");
        UTManager.HOME_WEEX.page_garbeto_weex_used();
    }

    @Override
    public void onException(WXSDKInstance instance, String errorCode, String msg) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
        MyLog.i(TAG+"降级H5");
        // A render exception is counted both as a failure and as a use, and then the page degrades
        // to the H5 web view.
        UTManager.HOME_WEEX.page_garbeto_weex_used_fail();
        UTManager.HOME_WEEX.page_garbeto_weex_used();

        loadWebView();
    }

    public void loadWebView(){
        // Relies on initView having looked up the views. When the model is missing or its H5 url
        // is empty, the web view is shown but nothing is loaded.
        mLoadingProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.setActivity(getActivity());
        webView.setInLiveRoom(false);
        if (mConfigModel != null && !TextUtils.isEmpty(mConfigModel.getH5Url())) {
            webView.loadUrl(mConfigModel.getH5Url());
        }
    }
}

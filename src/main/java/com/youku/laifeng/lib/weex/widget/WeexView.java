/*
 * Shows a page as a Weex bundle or, as a fallback, in an embedded web view. loadWeexPage stores
 * the page data and settles the background from the caller's flag and the remote config. It then
 * asks OrangeServerAPIUtil for a bundle address. An empty answer shows the web view; otherwise the
 * bundle renders asynchronously, and its root view arrives through the render callbacks. A render
 * exception also switches to the web view. The host must forward its lifecycle calls through
 * onStart to onDestroy so the Weex instance follows the activity.
 */
package com.youku.laifeng.lib.weex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.laifeng.baselib.commonwidget.webview.LfProgressWebView;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.R;
import com.youku.laifeng.lib.weex.bean.WeexPageData;
import com.youku.laifeng.lib.weex.utils.OrangeServerAPIUtil;
import com.youku.laifeng.lib.weex.utils.WeexNetworkEnvHelper;

import java.util.HashMap;

public class WeexView extends FrameLayout implements IWXRenderListener {

    private final static String TAG = "WeexView";

    //如果onexception错误，使用H5打开
    private String mUrl;
    /**
     * Only its part before "?" is used, as the key for the transparency lookup.
     */
    private String mH5Url;

    //true 透明 false白色
    private String isTransparentBg;

    private Context mContext;

    private ProgressBar mProgressBar;
    private LfProgressWebView mWebView;

    /**
     * Kept for loadWebView, which reads its URL, so loadWeexPage must run before any fallback to
     * the web view.
     */
    private WeexPageData mWeexPageData;

    private WXSDKInstance mWXSDKInstance;

    public WeexView(Context context) {
        this(context,null);
    }

    public WeexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WeexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        layoutInflater.inflate(R.layout.lf_widget_weex, this);
        mProgressBar = (ProgressBar)findViewById(R.id.weex_progressbar);
        mWebView = (LfProgressWebView) findViewById(R.id.weex_webview);

        // One Weex instance per view, with this view registered as render listener, so rendered
        // output comes back to onViewCreated.
        mWXSDKInstance = new WXSDKInstance(getContext());
        mWXSDKInstance.registerRenderListener(this);
    }
    /**
     * 设置请求的url和背景
     * weex适用传 url
     */

    public void loadWeexPage(WeexPageData weexPageData) {

        mWeexPageData = weexPageData;
        // Trimmed copies are taken only for non-empty values; an empty field leaves any value from
        // an earlier call in place.
        if (!TextUtils.isEmpty(weexPageData.url)) {
            mUrl = weexPageData.url.trim();
        }
        if (!TextUtils.isEmpty(weexPageData.h5Url)) {
            mH5Url = weexPageData.h5Url.trim();
        }
        isTransparentBg = weexPageData.isTransparentBackground;
        // Must run before the background is applied, because it may replace an empty or "false"
        // flag with the configured value.
        setTitleAndBackground();

        // Exactly "false" applies the color_f1f1f1 resource and exactly "true" makes the view
        // transparent. Any other value, including null, leaves the current background.
        if(!Utils.isNull(isTransparentBg)&&
                isTransparentBg.equals(String.valueOf(false))){
            setBackgroundResource(R.color.color_f1f1f1);
        }else if(!Utils.isNull(isTransparentBg)&&
                isTransparentBg.equals(String.valueOf(true))){
            setBackgroundColor(Color.TRANSPARENT);
        }

        //判断是否包含weex的地址
        String url = OrangeServerAPIUtil.getInstance().getOrangeServerAddress(weexPageData.getUrl());
        // An empty result covers several cases: weex switched off, no entry for the page, or an
        // entry without a weex field.
        if(Utils.isNull(url)){
            MyLog.v(TAG,"H5");
            loadWebView();
        }else {
            // The bundle address goes in as bundleUrl, and WeexNetworkEnvHelper adds its own
            // entries before rendering starts.
            HashMap<String, Object> options = new HashMap<>(16);
            options.put("bundleUrl", url);
            WeexNetworkEnvHelper.setNetworkEnv(options);
            //异步渲染页面
            mWXSDKInstance.renderByUrl(TAG, url, options, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /**
     * 从orange服务器获取背景配置信息
     */
    private void setTitleAndBackground() {
         if(!TextUtils.isEmpty(mH5Url)){
                String[] split = mH5Url.split("[?]");
                String url = split[0];
                String orangeServerTitle = OrangeServerAPIUtil.getInstance().getOrangeServerBg(TextUtils.isEmpty(url) ? mH5Url : url);
                // A caller's "true" is kept. An empty or "false" flag becomes "true" only when the
                // config value is exactly "true"; otherwise it becomes "false".
                if(TextUtils.isEmpty(isTransparentBg) ||
                        String.valueOf(false).equals(isTransparentBg)){
                    isTransparentBg = Utils.isNull(orangeServerTitle) ? String.valueOf(false) : ("true".equals(orangeServerTitle) ? String.valueOf(true) : String.valueOf(false));

                }
         }
    }

    public void loadWebView(){
        mProgressBar.setVisibility(GONE);
        mWebView.setVisibility(VISIBLE);
        // Requires the view's context to be an Activity, since any other context fails this cast.
        mWebView.setActivity((Activity) getContext());
        mWebView.setInLiveRoom(false);

        // Loads the page data's url, not mH5Url, and skips loading when that url is empty.
        if(!TextUtils.isEmpty(mWeexPageData.getUrl())){
            mWebView.loadUrl(mWeexPageData.getUrl());
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // A view that still has a parent cannot be added again, so it is detached from that parent
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        MyLog.i(TAG,"onRenderSuccess");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        MyLog.i(TAG,"onRefreshSuccess");
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        MyLog.i(TAG,"onException");
        // Any render error falls back to the web view with the same page URL.
        loadWebView();
    }

    public void onStart(){
        // Each lifecycle method forwards only while the instance exists. The field is set in the
        // constructor and never cleared, so these calls always reach it.
        if(mWXSDKInstance!=null){
            mWXSDKInstance.onActivityStart();
        }
    }
    public void onResume(){
        if(mWXSDKInstance!=null){
            mWXSDKInstance.onActivityResume();
        }
    }


    public void onPause(){
        if(mWXSDKInstance!=null){
            mWXSDKInstance.onActivityPause();
        }
    }

    public void onStop(){
        if(mWXSDKInstance!=null){
            mWXSDKInstance.onActivityStop();
        }
    }

    public void onDestroy(){
        if(mWXSDKInstance!=null){
            mWXSDKInstance.onActivityDestroy();
        }
    }

}

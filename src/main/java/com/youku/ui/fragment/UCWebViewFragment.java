/*
 * Hosts a UC-core WindVane web view fragment and loads content taken from its arguments. onAttach
 * keeps the activity, and onCreate reports the argument url through WebViewUtils.sendAppMonitor.
 * onResume applies background and visibility, then loads either the url or the HTML in
 * KEY_EXTRA_URL_DATA. mLoadedWebView remembers which web view was last loaded, so resuming with
 * the same view does not reload, while a different view is loaded again.
 */
package com.youku.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.text.TextUtils;
import android.view.View;

import com.youku.interaction.utils.WebViewUtils;

/**
 * 使用@{WVUCWebViewFragment}升级的 uc 版 webview。使用方式与@{WebViewFragment}一致
 */
public class UCWebViewFragment extends WVUCWebViewFragment 
{
    private Activity mActivity;
    private Object mLoadedWebView;
    
    public static final String KEY_EXTRA_URL_DATA = "KEY_EXTRA_URL_DATA";
    public static final String KEY_EXTRA_VIEW_BG = "KEY_EXTRA_VIEW_BG";
    public static final String KEY_EXTRA_VIEW_INVISIBLE = "KEY_EXTRA_VIEW_INVISIBLE";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
        Bundle bundle = getArguments();

        // mActivity comes from onAttach, which the fragment lifecycle runs before onCreate.
        if(bundle != null && mActivity != null)
        {
            String url = bundle.getString("url");
            WebViewUtils.sendAppMonitor(url, "UCWebViewFragment", mActivity.getLocalClassName(),
                    mActivity.getLocalClassName());
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        
        mActivity = activity;
    }

	@Override
	public void onResume() {
		super.onResume();
		
		Bundle bundle = getArguments();

        if (bundle != null && getWebView() != null) {
            String url = bundle.getString("url");
            String data = bundle.getString(KEY_EXTRA_URL_DATA);
            int bg = bundle.getInt(KEY_EXTRA_VIEW_BG, Color.WHITE);
            
            // Background and visibility are applied on every resume, even when no load follows.
            getWebView().setBackgroundColor(bg);
            getWebView().setVisibility(bundle.getBoolean(KEY_EXTRA_VIEW_INVISIBLE) ? View.INVISIBLE : View.VISIBLE);

            // Compared by identity. If the base fragment supplies a different web view than last
            // time, loaded is false and the content goes into the new view.
            boolean loaded = getWebView() == mLoadedWebView;
            mLoadedWebView = getWebView();
            if (!loaded && !TextUtils.isEmpty(url)) {
                // A url starting with this marker is treated as an HTML document and rendered
                // directly. The url takes priority; data is used only when the url is empty.
                if (url.startsWith("<!DOCTYPE>")) {
                	getWebView().loadData(url, "text/html; charset=UTF-8", null);
                } else {
                	getWebView().loadUrl(url);
                }
            } else if(!loaded && !TextUtils.isEmpty(data)) {
            	getWebView().loadData(data, "text/html" , "utf-8");
            }
        }
	}
    
}

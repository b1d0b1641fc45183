/*
 * Hosts a pandora page in a WindVane web view fragment. newInstanceWithUrl stores the URL in the
 * arguments and installs PageClient, which passes page start, finish and error on to the pandora
 * listener. While the view exists, the navigation listener is registered in Pandora under a key
 * taken from the web view, and WVPandoraPlugin uses that key to route the page's bridge calls;
 * onDestroyView removes the entry. fireEvent sends events into the page as JavaScript.
 */
package com.youku.weex.pandora.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.WebView;

import com.youku.weex.pandora.Pandora;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.callback.PandoraListener;
import com.youku.weex.pandora.callback.PandoraView;
import com.youku.weex.pandora.model.PandoraError;
import com.youku.weex.pandora.model.PandoraType;

import java.util.HashMap;

/**
 * A pandora page shown as a web page: it loads its URL and tells the pandora listener when the
 * page starts, finishes or fails to load; events fired at it reach the page as a document event.
 */
public class WVFragment extends WVWebViewFragment implements PandoraView {
    private PandoraListener mPandoraListener;
    /**
     * Must be set before onCreateView, because it is registered with Pandora only there; a
     * listener set later does not reach the bridge.
     */
    private NavigationListener mNavigationListener;
    private boolean mUserTrackEnable;

    public static Fragment newInstanceWithUrl(FragmentActivity activity, String url) {
        WVFragment fragment = new WVFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        // PageClient is an inner class, so it reads the fragment's listener field when each
        // callback runs, and the listener can be set after creation.
        fragment.setWebViewClient(fragment.new PageClient(activity));
        return fragment;
    }

    private class PageClient extends WVWebViewClient {
        PageClient(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The WindVane client's own handling runs first; the listener is told afterwards, and
            // its boolean answer is ignored.
            super.onPageStarted(view, url, favicon);
            if (mPandoraListener != null) {
                mPandoraListener.onLoadStart(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mPandoraListener != null) {
                mPandoraListener.onLoadFinish(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mPandoraListener != null) {
                // The numeric WebView error code becomes the error code string; for example, -6
                // becomes "-6".
                mPandoraListener.onLoadError(new PandoraError(String.valueOf(errorCode), description, failingUrl, PandoraType.Web));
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

    /** The page's "pandora" bridge calls (WVPandoraPlugin) find the navigation listener by the web view. */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered only once the web view exists, because the key comes from that view's
        // identity hash.
        Pandora.getInstance().registerNavigationListener(WVPandoraPlugin.keyOf(view), mNavigationListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getWebView() != null) {
            // Runs before super.onDestroyView, so the key is taken from the web view before the
            // base class handles its teardown.
            Pandora.getInstance().unregisterNavigationListener(WVPandoraPlugin.keyOf(getWebView()));
        }
        super.onDestroyView();
    }

    @Override
    public void setUserTrackEnable(boolean userTrackEnable) {
        mUserTrackEnable = userTrackEnable;
    }

    /** Fires eventName on the page's document with params as the event's detail. */
    @Override
    public void fireEvent(String eventName, HashMap<String, Object> params) {
        WebView webView = getWebView();
        if (webView != null && eventName != null) {
            // A null params map becomes an empty detail {}. The map is serialized with org.json,
            // so its values must be types org.json can write.
            String detail = new org.json.JSONObject(params == null ? new HashMap<String, Object>() : params).toString();
            // quote() turns the name into a JS string literal; for example, "refresh" with {a:1}
            // runs document.dispatchEvent(new CustomEvent("refresh",{detail:{"a":1}})). The result
            // callback is null, so nothing comes back.
            webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + org.json.JSONObject.quote(eventName)
                    + ",{detail:" + detail + "}))", null);
        }
    }
}

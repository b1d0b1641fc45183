// Stand-in for android.taobao.windvane.fragment.WVWebViewFragment (WindVane): a fragment showing a WVWebView that loads its "url" argument
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVWebViewFragment extends Fragment {
    public static final String URL = "url";

    private WVWebView mWebView;
    private WVWebViewClient mWebViewClient;
    private WVWebChromeClient mWebChromeClient;

    public WVWebViewFragment() {
    }

    /**
     * The activity argument is ignored in this stub, which builds its view from getActivity() once
     * attached; the WindVane fragment keeps the activity it is given.
     */
    public WVWebViewFragment(Activity activity) {
    }

    public void setWebViewClient(WVWebViewClient client) {
        mWebViewClient = client;
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    public void setWebchormeClient(WVWebChromeClient client) {
        mWebChromeClient = client;
        if (mWebView != null) {
            mWebView.setWebChromeClient(client);
        }
    }

    public WVWebView getWebView() {
        return mWebView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WVWebView(getActivity());
        mWebView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WVWebViewClient(getActivity()));
        if (mWebChromeClient != null) {
            mWebView.setWebChromeClient(mWebChromeClient);
        }
        String url = getArguments() == null ? null : getArguments().getString(URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}

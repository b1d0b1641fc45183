// Stand-in for android.taobao.windvane.webview.WVWebView (WindVane): an android WebView whose pages reach the registered bridge plugins
package android.taobao.windvane.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {
    private final WVJsBridge mBridge = new WVJsBridge(this);
    private boolean mSupportJsInterface = true;

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        WVJsBridge.install(this, mBridge);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient(context));
    }

    public WVJsBridge getJsBridge() {
        return mBridge;
    }

    public void supportJavascriptInterface(boolean support) {
        mSupportJsInterface = support;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (mSupportJsInterface || WVJsBridge.class.isInstance(object)) {
            super.addJavascriptInterface(object, name);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    @Override
    public void destroy() {
        mBridge.onDestroy();
        super.destroy();
    }
}

// Stand-in for android.taobao.windvane.extra.uc.WVUCWebView (WindVane on the UC core): a UC web view whose pages reach the bridge plugins
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.AttributeSet;
import android.view.View;

import com.uc.webview.export.WebView;

public class WVUCWebView extends WebView implements IWVWebView {
    private final WVJsBridge mBridge = new WVJsBridge(this);

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WVJsBridge.install(mCore, mBridge);
        mCore.setWebViewClient(new WVWebViewClient(context));
        mCore.setWebChromeClient(new WVWebChromeClient(context));
    }

    public WVJsBridge getJsBridge() {
        return mBridge;
    }

    /** Whether the view is still usable (not destroyed). */
    public boolean isLive() {
        return !isDestroied();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View getView() {
        return mCore;
    }

    @Override
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCore.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCore.evaluateJavascript(script, null);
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

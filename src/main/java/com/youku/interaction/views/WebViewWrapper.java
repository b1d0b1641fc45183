/*
 * Wraps a WVWebView in a frame that also holds a progress bar and a replaceable error container,
 * and sends page loads through the trade SDK. loadUrl waits for the trade container to initialize
 * when needed; loadUrlImpl then shows the page with AlibcTrade.show and reacts to payment results.
 * While it intercepts navigation, the nested WebViewClient stores payment query parameters in the
 * wrapper's fields. The trade callback reads those fields to choose a follow-up page and then
 * clears them. Page finish and error events share failingUrl and use ensureView to leave either
 * the web view or the error view showing.
 */
package com.youku.interaction.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.sdk.trade.container.AlibcContainer;
import com.alibaba.sdk.trade.container.AlibcContainerEventListener;
import com.alibaba.sdk.trade.container.AlibcContainerEventManager;
import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.webviewsdk.R;
import com.youku.interaction.interfaces.IWebViewActivity;
import com.youku.interaction.interfaces.YoukuJSBridge;
import com.youku.interaction.utils.UploadController;
import com.youku.interaction.utils.UploadHandler;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.pedometer.web.StepJsBridge;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView的包装类
 *
 */
public class WebViewWrapper extends FrameLayout {

    /**
     * Return codes of loadUrl and loadUrlImpl: SHOW_H5 is also returned when the load is deferred,
     * and SHOW_FAILURE when the context is not an Activity.
     */
    public static final int SHOW_NATIVE = 0;
    public static final int SHOW_H5 = 1;
    public static final int SHOW_FAILURE = -1;
    private static final String TAG = "WebViewWrapper";
    private static final String TAG_CONSOLE = TAG + "Console";
    /**
     * Compared against the error code passed to the trade callback's onFailure to pick which
     * follow-up page, if any, gets loaded.
     */
    private static final int ALIPAY_EMPTY_ORDER = 10009;
    private static final int ALIPAY_ERROR_CODE = 10010;
    /**
     * Substrings looked for in the failure message; either one, when an unsuccess URL was
     * recorded, sends the web view to that URL.
     */
    private static final String TPP_BACK_CODE = "6001";
    private static final String TPP_FAIL_CODE = "4000";
    /**
     * Navigation URLs containing this fragment have their backURL and unSuccessUrl query
     * parameters recorded for the payment callbacks.
     */
    private static final String TPP_PAY_URL = "//d.m.taobao.com/goAlipay.htm?";
    private ProgressBar mProgressBar;
    private WVWebView mWebView;
    private YoukuJSBridge.JSPoxy mJSPoxy;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private String schemeExtra;
    private String touchIconUrl;
    private ShareInfo shareInfo;
    /**
     * Payment state written by WebViewClient.shouldOverrideUrlLoading, read by the trade callbacks
     * and reset by clearTPPUrlCache after each callback.
     */
    private String TPP_backURL;
    private String TPP_unSuccessUrl;
    private String return_url;
    private boolean alipayFromTBZ;
    private FrameLayout mErrorContainer;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell a failed
     * load from a good one and reloadWithUA can avoid a plain reload of the failed URL.
     */
    private String failingUrl;
    /**
     * Group 2 captures the single bc_close digit; for a return URL ending in "?x=y&bc_close=1",
     * group(2) is "1" and the hosting activity is finished after payment.
     */
    private String ruleSuccess = "(taobao|taopiaopiao)\\.com/app/movie.+\\?.*bc_close=(\\d)";
    private String ruleFail = "(taobao|taopiaopiao)\\.com/app/movie.+\\?.*";
    /**
     * Kept in a field so enableDownloadApk can attach it again after detaching it.
     */
    DownloadListener downloadListener;

    /**
     * Every constructor ends in init, so the inflated layout, the error container and the clients
     * exist whatever way the view is created.
     */
    public WebViewWrapper(Context context) {
        super(context);
        init();
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // WindVane is initialized before the layout is inflated, because the inflation creates the
        // WVWebView.
        WebViewUtils.initWindVane();
        mJSPoxy = new YoukuJSBridge.JSPoxy();
        //在layout里设置了WVWebView，在这里就不需要设置WebView

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.webview_wrapper_layout, this, true);

        mWebView = (WVWebView) findViewById(R.id.wvwebView);
        mWebView.supportJavascriptInterface(true);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // The error container is added after the inflated children, so it is drawn above the web
        // view when it becomes visible.
        mErrorContainer = new FrameLayout(getContext());
        this.addView(mErrorContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //默认不显示
        mErrorContainer.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);

        // 初始化（添加JS插件、设置Client、配置）
        initWebView();
    }

    /**
     * Registers the JS bridges, installs the clients and the download listener, then applies the
     * shared WebView settings.
     */
    private void initWebView() {
        // 添加插件
        mWebView.addJavascriptInterface(mJSPoxy, "YoukuJSBridge");

        // A failure while building the step bridge is only logged, so the rest of the setup still
        // runs.
        try {
            //加入计步
            mWebView.addJavascriptInterface(new StepJsBridge(), "StepJSBridge");
        } catch (Throwable t) {
            Logger.d(TAG, t);
        }

        webViewClient = new WebViewClient(this);
        webChromeClient = new WebChromeClient(this);
        // The setters are used instead of direct calls so that the stored fields and the clients
        // installed on the WebView stay the same objects.
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        downloadListener = new DownloadListener(this.getContext());
        mWebView.setDownloadListener(downloadListener);


        WebViewUtils.doCommonConfig(mWebView);
        WebSettings settings = mWebView.getSettings();
        WebViewUtils.initSettings(getContext(), settings);
        WebViewUtils.removeAliAppUserAgent(settings);
    }


    // 只显示指定的View，其余隐藏
    private void ensureView(View showView) {
        // Each of the three views is set visible only if it is showView; passing the web view
        // hides both the error container and the progress bar.
        ensureView(mWebView, showView);
        ensureView(mErrorContainer, showView);
        ensureView(mProgressBar, showView);
    }

    private void ensureView(View view, View showView) {
        view.setVisibility(view == showView ? VISIBLE : GONE);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 设置错误页面
     */
    public void setErrorView(View view) {
        // Any earlier error view is removed first, so the container holds exactly one child that
        // fills it.
        mErrorContainer.removeAllViews();
        mErrorContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        mWebView.setWebViewClient(webViewClient);
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        mWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * 添加对象
     */
    public void addJavascriptInterfaces(YoukuJSBridge... js) {
        // A null varargs array is ignored; the non-null objects are handed to the shared proxy
        // registered as YoukuJSBridge.
        if (js != null)
            mJSPoxy.addObjects(js);
    }

    /**
     * 传给旧页面的schemeExtra参数 //TODO 移除
     *
     * @return
     */
    public String getSchemeExtra() {
        return schemeExtra;
    }

    /**
     * 传给旧页面的schemeExtra参数 //TODO 移除，目前可用作服务端传回的附加参数
     *
     * @param schemeExtra
     */
    public void setSchemeExtra(String schemeExtra) {
        this.schemeExtra = schemeExtra;
    }

    /**
     * 给WebView设置UA后重新加载页面
     */
    public void reloadWithUA() {
        // A plain reload is done only on API 19 or higher and when the current URL is not the one
        // that failed; otherwise the current URL is loaded again through loadUrl.
        boolean needeReload = Build.VERSION.SDK_INT >= 19
                && !TextUtils.equals(mWebView.getUrl(), failingUrl);
        if (needeReload) {
            mWebView.reload();
        } else {
            mWebView.loadUrl(mWebView.getUrl());
        }
    }

    /**
     * 加载Url
     */
    public int loadUrl(final String url) {
        return loadUrl(url, null);
    }

    /**
     * 加载Url
     */
    public int loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        // If the trade SDK is ready the page loads at once and its real return code comes back;
        // otherwise the load waits for the container and SHOW_H5 is returned straight away.
        if (AlibcTradeSDK.initState.isInitialized()) {
            return loadUrlImpl(url, additionalHttpHeaders);
        } else {
            AlibcContainerEventListener listener = new AlibcContainerEventListener() {
                @Override
                public void onEvent(int i, Object o) {
                    // The listener removes itself on the first event it gets, whatever the code,
                    // so that single event decides whether the deferred load runs; only code 2
                    // triggers it.
                    AlibcContainerEventManager.unregistListener(this);
                    if (i == 2) {
                        loadUrlImpl(url, additionalHttpHeaders);
                    }
                }
            };
            AlibcContainerEventManager.registListener(listener);
            // Initialization uses the application context held by Profile, not this view's
            // context.
            AlibcContainer.init(Profile.mContext);
            return SHOW_H5;
        }
    }

    /**
     * 实际执行加载Url
     */
    public int loadUrlImpl(String url, final Map<String, String> additionalHttpHeaders) {
        // Needs an Activity context because AlibcTrade.show takes an Activity; any other context
        // gives SHOW_FAILURE without loading anything.
        int returnCode;

        if (getContext() instanceof Activity) {
            // Surrounding whitespace is trimmed from non-empty URLs; null or empty URLs are passed
            // to AlibcPage as they are.
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }

            AlibcPage alibcPage = new AlibcPage(url);
            alibcPage.additionalHttpHeaders = additionalHttpHeaders;

            AlibcShowParams alibcShowParams = new AlibcShowParams();
            returnCode = AlibcTrade.show((Activity) getContext(), mWebView, null, null, alibcPage, alibcShowParams, null, null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(TradeResult tradeResult) {
                    // Acts only on pay-type results and only if a return URL was recorded during
                    // navigation; every other success just clears the payment state.
                    if (tradeResult != null && tradeResult.resultType == ResultType.TYPEPAY && !TextUtils.isEmpty(return_url)) {
                        final String loadUrl = return_url;
                        try {
                            Pattern p = Pattern.compile(ruleSuccess);
                            Matcher m = p.matcher(return_url);
                            if (m.find()) {
                                //bc_close = 1 淘宝App关闭，0：不关闭
                                if (TextUtils.equals(m.group(2), "1") && getContext() instanceof IWebViewActivity) {
                                    ((IWebViewActivity) getContext()).bcSkipFinish();
                                }
                            }
                            // 来自tbz时也关闭自己
                            if (alipayFromTBZ && getContext() instanceof IWebViewActivity){
                                ((IWebViewActivity) getContext()).bcSkipFinish();
                            }
                        } catch (Throwable t) {
                            Logger.d(TAG, t);
                        }
                        if (!TextUtils.isEmpty(loadUrl) && null != mWebView) {
                            // Loads are posted to the web view's message queue instead of being
                            // run directly inside the trade callback.
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(loadUrl);
                                }
                            });

                        }
                    }
                    // Clearing after every callback keeps URLs from one payment from steering the
                    // next one.
                    clearTPPUrlCache();
                }

                @Override
                public void onFailure(int i, String s) {
                    // Example: code 10010 with a message containing "4000" or "6001", and a
                    // recorded unsuccess URL, loads that URL; with neither substring, the return
                    // URL is loaded only if the payment came from the tbz origin.
                    if (ALIPAY_ERROR_CODE == i && !TextUtils.isEmpty(s)) {
                        String loadUrlTPP = null;
                        try {
                            if (s.contains(TPP_FAIL_CODE) && !TextUtils.isEmpty(TPP_unSuccessUrl)) {
                                loadUrlTPP = TPP_unSuccessUrl;
                            } else if (s.contains(TPP_BACK_CODE) && !TextUtils.isEmpty(TPP_unSuccessUrl)) {
                                loadUrlTPP = TPP_unSuccessUrl;
                            } else {
                                // 来自支付宝H5页面
                                if (!TextUtils.isEmpty(return_url) && alipayFromTBZ) {
                                    loadUrlTPP = return_url;
                                }
                            }
                            if (!TextUtils.isEmpty(loadUrlTPP)) {
                                if (null != mWebView) {
                                    final String finalLoadUrlTPP = loadUrlTPP;
                                    mWebView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalLoadUrlTPP);
                                        }
                                    });
                                }
                            }
                        } catch (Throwable t) {
                            Logger.d(TAG, t);
                        }
                    } else if (ALIPAY_EMPTY_ORDER == i) {
                        // For an empty-order code, the return URL is loaded if it matches
                        // ruleFail, and posted again if the tbz origin flag is set; each condition
                        // posts its own load.
                        if (!TextUtils.isEmpty(return_url)) {
                            final String loadUrlTPP = return_url;
                            try {
                                Pattern p = Pattern.compile(ruleFail);
                                Matcher m = p.matcher(return_url);
                                if (m.find()) {//优酷拦截
                                    if (!TextUtils.isEmpty(loadUrlTPP) && null != mWebView) {
                                        mWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mWebView.loadUrl(loadUrlTPP);
                                            }
                                        });
                                    }
                                }
                                if (alipayFromTBZ) {//优酷拦截
                                    if (!TextUtils.isEmpty(loadUrlTPP) && null != mWebView) {
                                        mWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mWebView.loadUrl(loadUrlTPP);
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable t) {
                                Logger.d(TAG, t);
                            }
                        }
                    }
                    // Runs for every failure code, including codes that match neither branch.
                    clearTPPUrlCache();
                }
            });
        } else {
            returnCode = SHOW_FAILURE;
        }

        return returnCode;
    }

    /**
     * 加载空白页
     */
    public void clearView() {
        // Navigates to a blank page instead of clearing the view's content in another way.
        mWebView.loadUrl("about:blank");
    }

    /**
     * 调用JS的方法
     */
    public void loadJS(String method, String json) {
        // Delegates to WebViewUtils with the wrapped web view; the method name and JSON string are
        // passed through as given.
        WebViewUtils.loadJS(getWebView(), method, json);
    }

    public String getTouchIconUrl() {
        return touchIconUrl;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Resets the four payment fields to their empty state; called once at the end of each trade
     * callback.
     */
    private void clearTPPUrlCache() {
        TPP_backURL = null;
        TPP_unSuccessUrl = null;
        return_url = null;
        alipayFromTBZ = false;
    }

    /**
     * Checked by onPageStarted and onProgressChanged; when false, the bar is neither shown nor
     * updated.
     */
    public boolean showProgress = true;

    //默认显示
    public void setShowProgress(boolean sp) {
        showProgress = sp;
        // Turning progress off hides the bar at once; turning it on shows nothing until the next
        // page starts.
        if (!showProgress) {
            mProgressBar.setVisibility(GONE);
        }
    }


    public void enableDownloadApk(boolean enableDownload) {
        if (enableDownload) {
            // Attaching null stops the web view from passing downloads to
            // WebViewUtils.shouldDownload.
            mWebView.setDownloadListener(downloadListener);
        } else {
            mWebView.setDownloadListener(null);
        }

    }

    /**
     * Holds the wrapper so navigation and page events can update its payment fields, failingUrl
     * and visible view.
     */
    public static class WebViewClient extends WVWebViewClient {

        private WebViewWrapper mWrapper;

        public WebViewClient(WebViewWrapper wrapper) {
            super(wrapper.getContext());
            mWrapper = wrapper;
        }

        /**
         * Returning true means the web view does not load the URL itself; returnCode starts true,
         * so any branch that keeps it loads nothing in the web view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading: " + url);

            boolean returnCode = true;

            // The passport check runs first; if it throws, the error is only logged and the URL
            // goes on to the next checks.
            try {
                //1.Passport帐号系统 调用优酷登录
                if (Passport.shouldOverrideUrlLoading(view, url)) {
                    return returnCode;
                }
            } catch (Throwable t) {
                Logger.d(TAG, t);
            }


            //2.如果要打开Native就打开Native
            if (WebViewUtils.navActivity(view.getContext(), url, view.getUrl(), mWrapper.getSchemeExtra())) {
                //WebViewUtils里做的：
                //不包括UC的特殊url
                //普通的跳转
                //YK的特殊链接
            }
            //3.如果url需要优先使用TAE的拦截处理的，如taobao,tmall等等，走TAE的处理流程
            else if (WebViewUtils.shouldOverrideUrlByAli(url)) {
                // 如果是支付宝的支付链接，记录下来
                if (url != null) {
                    // Parsing problems are only logged, so the WindVane handling below still runs
                    // for the URL.
                    try {
                        Uri uri = Uri.parse(url);
                        // 账号赋值
                        if (url.contains(TPP_PAY_URL)) {
                            // Only the pay-URL fragment causes these two fields to be overwritten;
                            // they keep their values until clearTPPUrlCache runs.
                            mWrapper.TPP_backURL = uri.getQueryParameter("backURL");
                            mWrapper.TPP_unSuccessUrl = uri.getQueryParameter("unSuccessUrl");
                        }
                        // 如果是从支付宝Host过来的，记录ReturnUrl
                        String host = uri.getHost();
                        // The host must end with the payment domain suffix; the origin flag is
                        // compared ignoring case and is only ever set to true here, never back to
                        // false.
                        if (host != null && host.endsWith(".alipay.com")) {
                            mWrapper.return_url = uri.getQueryParameter("return_url");
                            String tbz = uri.getQueryParameter("alipay_from");
                            if ("tbz".equalsIgnoreCase(tbz)) {
                                mWrapper.alipayFromTBZ = true;//来自点金手
                            }
                        }

                    } catch (Throwable t) {
                        Logger.d(TAG, t);
                    }
                }
                //taobao或者天猫的链接尽量使用阿里百川核心SDK
                returnCode = super.shouldOverrideUrlLoading(view, url);
            }
            //4.浏览器的处理方式，不是Native App的处理方式
            else if (shouldExecuteCustomLoad(view, url)) {
            }
            //5.类淘系网站的处理方式
            else {
                returnCode = super.shouldOverrideUrlLoading(view, url);
            }


            return returnCode;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load clears the previous failure, so an error from an earlier page does not
            // keep onPageFinished from showing the web view.
            super.onPageStarted(view, url, favicon);
            mWrapper.failingUrl = null;
            if (mWrapper.showProgress)
                mWrapper.mProgressBar.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After an error, onReceivedError has already set failingUrl, so the error container
            // stays showing instead of the web view.
            if (mWrapper.failingUrl == null)
                mWrapper.ensureView(mWrapper.mWebView);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failing URL is stored before the error view is shown; reloadWithUA compares
            // against it.
            mWrapper.failingUrl = failingUrl;
            Logger.e(TAG, "加载失败!" + " errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
            mWrapper.ensureView(mWrapper.mErrorContainer);
        }

        /**
         * 判定是否要自定义加载处理
         *
         * @param url
         * @return
         */
        boolean shouldExecuteCustomLoad(WebView view, String url) {
            boolean returnCode = false;

            return returnCode;
        }

        /**
         * 用WebView加载url
         *
         * @param url
         */
        @Deprecated
        public void executeWebViewLoadUrl(WebView view, String url) {
            view.loadUrl(url);
        }
    }

    /**
     * Updates the wrapper's progress bar and touch icon URL, logs console output, and passes file
     * chooser requests to an optional UploadController.
     */
    public static class WebChromeClient extends WVWebChromeClient {


        private UploadController mUploadController;
        private WebViewWrapper mWrapper;

        public WebChromeClient(WebViewWrapper wrapper) {
            mWrapper = wrapper;
        }

        /**
         * The old controller is reset before it is replaced, so it is not left holding a pending
         * chooser request.
         */
        public void setUploadController(UploadController uploadController) {
            if (mUploadController != null)
                mUploadController.reset();
            mUploadController = uploadController;
        }

        public void resetUploadController() {
            if (mUploadController != null) {
                mUploadController.reset();
                mUploadController = null;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 percent even when showProgress is false, since that setting
            // only stops it from being shown or updated.
            super.onProgressChanged(view, newProgress);
            if (mWrapper.showProgress)
                mWrapper.mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mWrapper.mProgressBar.setVisibility(GONE);
            }
        }

        public boolean onConsoleMessage(ConsoleMessage message) {
            // Console output is logged only when Profile.LOG is on; the return value always comes
            // from the superclass.
            if (Profile.LOG) {
                if (message != null) {
                    String consoleMessage = message.message();
                    if (consoleMessage != null) {
                        String messsageContent = "[line:" + message.lineNumber() + "] >" + message.message() + " [source:" + message.sourceId() + "]";
                        // Each WebView console level maps to the Android log level of the same
                        // weight under TAG_CONSOLE.
                        switch (message.messageLevel()) {
                            case TIP:
                                Log.i(TAG_CONSOLE, messsageContent);
                                break;
                            case LOG:
                                Log.v(TAG_CONSOLE, messsageContent);
                                break;
                            case DEBUG:
                                Log.d(TAG_CONSOLE, messsageContent);
                                break;
                            case WARNING:
                                Log.w(TAG_CONSOLE, messsageContent);
                                break;
                            case ERROR:
                                Log.e(TAG_CONSOLE, messsageContent);
                                break;
                        }
                    }
                }
            }
            return super.onConsoleMessage(message);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            // Stored for getTouchIconUrl; each new icon URL replaces the previous one.
            mWrapper.touchIconUrl = url;
        }

        /**
         * These two overloads carry no override annotation; each forwards to the controller only
         * when one is set, and otherwise does nothing with the callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            if (mUploadController != null)
                mUploadController.openFileChooser(uploadFile, UploadHandler.generateParams(acceptType));
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (mUploadController != null)
                mUploadController.openFileChooser(uploadFile, UploadHandler.generateParams(acceptType, capture));
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning false when there is no controller tells the web view that no chooser was
            // opened for this request.
            boolean hasController = mUploadController != null;
            if (hasController) {
                mUploadController.openFileChooser(filePathCallback, UploadHandler.generateParams(fileChooserParams));
            }
            return hasController;
        }
    }

    public static class ShareInfo {
        public String title;
        public String url;
        public String image;
    }


    /**
     * Holds the context weakly so the listener does not keep it alive; once the context is
     * collected, download requests are ignored.
     */
    public static class DownloadListener implements android.webkit.DownloadListener {
        private WeakReference<Context> contextWeakReference;

        public DownloadListener(Context context) {
            contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            if (contextWeakReference.get() != null) {
                WebViewUtils.shouldDownload(contextWeakReference.get(), url, userAgent, contentDisposition, mimeType, contentLength);
            }
        }
    }
}

/*
 * Full-screen web page host. launch packs the url, title and flags into intent extras. onCreate
 * reads them to set up the toolbar, the user agent, an optional transparent background and the
 * JavaScript bridge, then loads the trimmed url. Back walks the web history first. finish reports
 * RESULT_OK when needKnowResult was passed, and onDestroy releases the bridge and the web view.
 */
package com.youku.laifeng.module.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.base.layout.CommonToolBarLayout;
import com.youku.laifeng.baselib.commonwidget.webview.LfJavaScriptMethod;
import com.youku.laifeng.baselib.commonwidget.webview.LfProgressWebView;

/**
 * H5 page screen: shows url under a title bar (title, or hidden), with the app's user agent.
 * Back goes back in the page's history before it closes the screen.
 */
public class WebViewActivity extends Activity {
    private LfProgressWebView mWebView;
    private boolean mNeedKnowResult;
    private LfJavaScriptMethod mJsMethod;

    public static void launch(Context context, String url, String title, boolean isYouKuVideo, int from,
                              boolean needKnowResult, boolean isRedirectUrl, boolean isHideTitle,
                              boolean isTransparentBack) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Starting an activity from a non-activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isYouKuVideo", isYouKuVideo);
        intent.putExtra("from", from);
        intent.putExtra("needKnowResult", needKnowResult);
        intent.putExtra("isRedirectUrl", isRedirectUrl);
        intent.putExtra("isHideTitle", isHideTitle);
        intent.putExtra("isTransparentBackground", isTransparentBack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_activity_webview);
        Intent intent = getIntent();
        mNeedKnowResult = intent.getBooleanExtra("needKnowResult", false);
        CommonToolBarLayout bar = (CommonToolBarLayout) findViewById(R.id.lf_webview_toolbar);
        bar.setVisibility(intent.getBooleanExtra("isHideTitle", false) ? View.GONE : View.VISIBLE);
        String title = intent.getStringExtra("title");
        // The title text is applied only when non-empty; otherwise the layout's default title
        // stays.
        if (!TextUtils.isEmpty(title)) {
            bar.setCenterTitle(18, R.color.lf_black, title);
        }
        bar.setLeftRightListener(new CommonToolBarLayout.LeftRightListener() {
            @Override
            public void leftClick(View view) {
                // The left button goes through the same back logic, so it also steps back in the
                // page history first.
                onBackPressed();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        mWebView = (LfProgressWebView) findViewById(R.id.lf_webview);
        mWebView.setActivity(this);
        mWebView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent(mWebView.getSettings()));
        if (intent.getBooleanExtra("isTransparentBackground", false)) {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        String url = intent.getStringExtra("url");
        // The pages' script bridge, exposed to page scripts under its class name.
        mJsMethod = new LfJavaScriptMethod(this, null, url, title, mWebView);
        mWebView.addJavascriptInterface(mJsMethod, "LfJavaScriptMethod");
        if (!TextUtils.isEmpty(url)) {
            // Leading and trailing whitespace is stripped before loading, and a null or empty url
            // leaves the page blank.
            mWebView.loadUrl(url.trim());
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after going from page A to page B, back returns to A, and a second back closes
        // the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (mNeedKnowResult) {
            // Set here so that every close going through finish, including back, reports RESULT_OK
            // to the caller when needKnowResult was passed.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mJsMethod != null) {
            // The bridge is released first, while the web view it was given still exists.
            mJsMethod.release();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

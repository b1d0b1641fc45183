/*
 * Shows a web page in a WindVane WVWebViewFragment, using the same intent-data scheme as the Weex
 * screens. onCreate sets the layout and binds the error view and retry button. processIntent then
 * fills mBundleUrl and mRenderUrl, setCustomActionBar styles the bars from query parameters, the
 * status bar spacer is sized, and createFragment loads mRenderUrl. createFragment replaces the
 * fragment in frame_root_layout and installs a web view client that hides the error view when a
 * page starts and shows it on a load or SSL error.
 */
package com.youku.youkulive.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;

import com.youku.youkulive.R;
import com.youku.youkulive.utils.ColorCodec;
import com.youku.youkulive.utils.StringCodec;
import com.youku.youkulive.weex.modules.YKLScreen;

public class WebActivity extends BaseActivity {

    protected Context mContext;
    protected String mBundleUrl;
    protected String mRenderUrl;
    protected WVWebViewClient mWVWebViewClient;
    /**
     * Looked up once in onCreate and read by the web view client callbacks; it is null if the
     * layout lacks the view.
     */
    protected View mErrorView;
    protected Button mErrorButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykl_weex_activity_main);

        mErrorView = findViewById(R.id.frame_root_error);
        mErrorButton = (Button) findViewById(R.id.ykl_common_error_button);
        if (mErrorButton != null) {
            mErrorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mRenderUrl)) {
                        createFragment(mRenderUrl);
                    }
                }
            });
        }

        // Must run before setCustomActionBar, which reads mBundleUrl.
        this.processIntent();

        setCustomActionBar();
        setActionBarIcon(R.drawable.action_back, mBackOnClickListener);

        // Sizes the spacer to the status bar height, which is 0 when the system dimen is not
        // found. If the spacer has no layout params yet, new ones of width 0 are created.
        View spaceView = findViewById(R.id.frame_root_space);
        if (spaceView != null) {
            int statusBarHeight = 0;
            Activity context = this;
            if (context != null) {
                if (context instanceof Activity) {
                    context.getActionBar();
                }
                int resId = this.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBarHeight = this.getApplicationContext().getResources().getDimensionPixelSize(resId);
                }
            }

            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            if (params != null) {
                params.height = statusBarHeight;
            } else {
                params = new ViewGroup.LayoutParams(0, statusBarHeight);
            }
            spaceView.setLayoutParams(params);
        }

        // No fragment is created when mRenderUrl is null or empty.
        if (!TextUtils.isEmpty(this.mRenderUrl)) {
            this.createFragment(this.mRenderUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent changes; the page is not reloaded and the URL fields keep their
        // values.
        this.getIntent();
        this.setIntent(intent);
    }

    /**
     * Same derivation as BaseWeexActivity.onCreate: non-empty intent data replaces mBundleUrl, and
     * mRenderUrl comes from its _url parameter.
     */
    protected void processIntent() {
        this.mContext = this.getApplicationContext();
        Intent intent = this.getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getDataString())) {
                this.mBundleUrl = intent.getDataString();
            }
        }
        this.mRenderUrl = this.getRenderUrl(this.mBundleUrl);
    }


    @Override
    protected void setCustomActionBar() {
        super.setCustomActionBar();
        // _bar=false hides the action bar; otherwise the title comes from _title, or is set empty.
        if (!TextUtils.isEmpty(mBundleUrl) && "false".equals(Uri.parse(mBundleUrl).getQueryParameter("_bar"))) {
            getSupportActionBar().hide();

        } else {
            // 修改ActionBar的name
            String barTitle = "";
            try {
                barTitle = Uri.parse(mBundleUrl).getQueryParameter("_title");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(barTitle)) {
                this.setActionBarTitle(barTitle);
            } else {
                this.setActionBarTitle("");
            }
        }

        // 设置背景色
        ColorCodec color = null;
        try {
            color = ColorCodec.get(Uri.parse(mBundleUrl).getQueryParameter("_navbar_color"));
        } catch (Exception e) {
        }
        String theme = null;
        try {
            theme = Uri.parse(mBundleUrl).getQueryParameter("_theme");
        } catch (Exception e) {
        }
        YKLScreen.setTheme(this, theme);

        // 状态栏
        ColorCodec statusColor = null;
        try {
            statusColor = ColorCodec.get(Uri.parse(mBundleUrl).getQueryParameter("_statusbar_color"));
        } catch (Exception e) {
        }

        // 底部 navigation bar 颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both bar colours need API 21, and a null colour leaves its bar unchanged.
            if (color != null) {
                getWindow().setNavigationBarColor(color.hashCode());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (statusColor != null) {
                    getWindow().setStatusBarColor(statusColor.hashCode());
                }
            }
        }
    }

    /**
     * Holds the latest fragment; each createFragment call replaces it.
     */
    WVWebViewFragment mFragment = null;

    /**
     * Uses the intent extras, or an empty bundle, as the fragment arguments, with the URL added
     * under WVWebViewFragment.URL, so any other extras reach the fragment too.
     */
    protected WVWebViewFragment createFragment(String renderurl) {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b == null) {
            b = new Bundle();
        }
        b.putString(WVWebViewFragment.URL, renderurl);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is built on every call, and replace removes the one shown before.
        mFragment = new WVWebViewFragment(this);

        mFragment.setWebViewClient(new WVWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The error view is read at callback time, and a null view is tolerated.
                final View v = mErrorView;
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                final View v = mErrorView;
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                final View v = mErrorView;
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        });
        mFragment.setWebchormeClient(new WVWebChromeClient());
        mFragment.setArguments(b);
        ft.replace(R.id.frame_root_layout, mFragment);
        ft.commit();
        // Runs the queued replace immediately, so the fragment is attached before it is returned.
        fm.executePendingTransactions();

        return mFragment;
    }

    /**
     * Returns bundleUrl unless it has a non-empty _url parameter, whose value is decoded and
     * returned instead; null or empty input comes back as is.
     */
    protected String getRenderUrl(String bundleUrl) {
        String renderUrl = bundleUrl;
        if (!TextUtils.isEmpty(bundleUrl)) {
            String urlFromBundle = Uri.parse(bundleUrl).getQueryParameter("_url");
            if (!TextUtils.isEmpty(urlFromBundle)) {
                renderUrl = StringCodec.UrlDecode(urlFromBundle);
            }
        }
        return renderUrl;
    }

    /**
     * Bound to the action bar back icon; finishing the activity is the whole back action.
     */
    private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}

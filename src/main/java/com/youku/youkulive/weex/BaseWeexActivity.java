/*
 * Hosts a Weex page that is chosen by the launching intent's data string and tuned by that
 * string's query parameters. onCreate stores the data string as mBundleUrl and derives mRenderUrl
 * from its _url parameter. Subclasses then set a layout, call setCustomActionBar and pass
 * mRenderUrl to createFragment. createFragment builds a WeexPageFragment from either a remote URL
 * or an asset template, attaches a render listener that toggles the error view, and keeps the
 * fragment in mWeexPageFragment. onPause and onResume use that fragment's instance to fire
 * YKLPageStateChanged global events, the retry button reloads it, and the nested NavigatorAdapter
 * answers the page's push and pop calls.
 */
package com.youku.youkulive.weex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.aliweex.WXError;
import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.alibaba.aliweex.bundle.WXNavBarAdapter;
import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXFileUtils;
import com.youku.youkulive.R;
import com.youku.youkulive.utils.ColorCodec;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.StringCodec;
import com.youku.youkulive.weex.modules.YKLScreen;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseWeexActivity extends BaseActivity {

    /**
     * Application context taken in onCreate; it is used for toasts, the camera permission check
     * and asset loading.
     */
    protected Context mContext;
    /**
     * Raw data string of the launching intent; it stays null when that intent carries no data.
     */
    protected String mBundleUrl;
    /**
     * Address that is actually rendered, derived from mBundleUrl by getRenderUrl; when it is null
     * or empty, subclasses create no page.
     */
    protected String mRenderUrl;

    /**
     * Matched in onRequestPermissionsResult to either start the scan or show the refusal toast.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;
    /**
     * Sent only by requestPermission for the storage request.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 3;

    /**
     * Log tag shared with the nested static NavigatorAdapter, which reads this static field.
     */
    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this.getApplicationContext();

        // The intent is read only here, so mBundleUrl and mRenderUrl reflect the intent the
        // activity was created with.
        Intent intent = this.getIntent();
        if (intent != null) {
            // An empty data string leaves mBundleUrl unchanged, which on first creation means
            // null.
            if(!TextUtils.isEmpty(intent.getDataString())){
                mBundleUrl = intent.getDataString();
            }
        }

        // For a data string ending in ?_url=a%2Fb.js, the render URL is that _url value run
        // through StringCodec.UrlDecode. Without _url it equals mBundleUrl, and a null mBundleUrl
        // gives null.
        mRenderUrl = this.getRenderUrl(mBundleUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is swapped, so later getIntent calls see the new one; mBundleUrl
        // and mRenderUrl keep the values read in onCreate.
        this.getIntent();
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        // If there is no fragment yet, or its instance has not been created, the state events are
        // skipped.
        WeexPageFragment fragment = mWeexPageFragment;
        WXSDKInstance instance = null;
        if (fragment != null) {
            instance = fragment.getWXSDKInstance();
        }
        if (instance != null) {
            // The two events fire in this order, disappear then background, and both go out before
            // super.onPause runs.
            Map<String, Object> params = new HashMap<String, Object>() {{
                put("state", "YKLPageDisappear");
            }};
            instance.fireGlobalEventCallback("YKLPageStateChanged", params);

            params = new HashMap<String, Object>() {{
                put("state", "YKLPageBackground");
            }};
            instance.fireGlobalEventCallback("YKLPageStateChanged", params);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause, but here super runs first and then appear and foreground are fired in
        // that order.
        super.onResume();

        WeexPageFragment fragment = mWeexPageFragment;
        WXSDKInstance instance = null;
        if (fragment != null) {
            instance = fragment.getWXSDKInstance();
        }
        if (instance != null) {
            Map<String, Object> params = new HashMap<String, Object>() {
                {
                    put("state", "YKLPageAppear");
                }
            };
            instance.fireGlobalEventCallback("YKLPageStateChanged", params);

            params = new HashMap<String, Object>() {
                {
                    put("state", "YKLPageForeground");
                }
            };
            instance.fireGlobalEventCallback("YKLPageStateChanged", params);
        }
    }

    @Override
    protected void setCustomActionBar() {
        super.setCustomActionBar();
        // Only the exact value _bar=false hides the bar. Any other value, or an empty mBundleUrl,
        // takes the title branch.
        if (!TextUtils.isEmpty(mBundleUrl) && "false".equals(Uri.parse(mBundleUrl).getQueryParameter("_bar"))) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

        } else {
            // 修改ActionBar的name
            String barTitle = "";
            // Any exception from parsing, for example on a null or opaque URL, leaves barTitle as
            // the empty string.
            try {
                barTitle = Uri.parse(mBundleUrl).getQueryParameter("_title");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(barTitle)) {
                this.setActionBarTitle(barTitle);
            } else {
                // A missing _title sets an empty title rather than keeping the current one.
                this.setActionBarTitle("");
            }
        }

        // 设置背景色
        ColorCodec color = null;
        // color stays null when _navbar_color is missing or any step throws; a null color leaves
        // the navigation bar untouched.
        try {
            color = ColorCodec.get(Uri.parse(mBundleUrl).getQueryParameter("_navbar_color"));
        } catch (Exception e) {
        }

        String theme = null;
        // theme may still be null here, and it is passed to YKLScreen.setTheme unchanged.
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
            if (color != null) {
                // The int handed to the window is the ColorCodec's hashCode().
                getWindow().setNavigationBarColor(color.hashCode());
            }
            if (statusColor != null) {
                getWindow().setStatusBarColor(statusColor.hashCode());
            }
        }

    }

    private void startBarcodeScan() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. An empty grantResults array, as when the request is
        // interrupted, counts as refused and shows the toast.
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.startBarcodeScan();
                } else {
                    Toast.makeText(mContext, "扫码调试需要相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows or hides the frame_root_error view and rebinds the retry button; it is reached from
     * the render listener on the UI thread.
     */
    private void displayErrorView(boolean show) {
        View errorView = findViewById(R.id.frame_root_error);
        if (errorView != null) {
            int visible = View.VISIBLE;
            if (!show) {
                // Hiding uses INVISIBLE, not GONE, so the error view keeps its layout space.
                visible = View.INVISIBLE;
            }
            errorView.setVisibility(visible);
            // The view is clickable only while it is shown.
            errorView.setClickable(show);
        }
        // retry button
        Button errorButton = (Button) findViewById(R.id.ykl_common_error_button);
        if (errorButton != null) {
            // Each call installs a new listener over the old one. Retry reloads the current
            // fragment only when there is both a render URL and a fragment.
            errorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mRenderUrl) && mWeexPageFragment != null) {
                        mWeexPageFragment.reload();
                    }
                }
            });
        }
    }

    /**
     * Set by the three-argument createFragment, so it holds the most recently created fragment;
     * onPause, onResume and the retry button read it.
     */
    private WeexPageFragment mWeexPageFragment = null;

    /**
     * Builds a fragment whose option map carries a safe area in which only the top inset is set,
     * to the status bar height. If the system status_bar_height dimen resolves to 72 px, the
     * option is {safeArea: {top: 72, bottom: 0, left: 0, right: 0}}. If the resource id is 0, top
     * stays 0.
     */
    protected WeexPageFragment createFragment(String renderUrl) {
        int statusBarHeight = 0;
        Context context = this;
        if (context != null) {
            if (context instanceof Activity) {
                ((Activity) context).getActionBar();
            }
            int resId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resId);
            }
        }
        // A final copy, so the anonymous map initialiser can read the height.
        final int ftop = statusBarHeight;
        return createFragment(renderUrl, new HashMap<String, Object>() {{
            put("safeArea", new HashMap<String, Object>() {{
                put("top", ftop);
                put("bottom", 0);
                put("left", 0);
                put("right", 0);
            }});
        }}, null);
    }

    /**
     * renderUrl must be non-null because startsWith is called on it; the callers shown check that
     * it is non-empty first.
     */
    protected WeexPageFragment createFragment(String renderUrl, HashMap<String, Object> option, String initData) {
        WeexPageFragment fragment;
        // Any value starting with http, https included, is loaded remotely. Everything else is
        // treated as an asset path and read through WXFileUtils.loadAsset with the application
        // context.
        if (renderUrl.startsWith("http")) {
            // getRenderUrl runs again on renderUrl. A render URL that itself carries _url
            // therefore yields its decoded target as the second URL; otherwise both URLs are
            // equal.
            fragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this, WeexFragment.class, renderUrl, this.getRenderUrl(renderUrl), option, initData, R.id.frame_root_layout);
        } else {
            fragment = (WeexPageFragment) WeexPageFragment.newInstanceWithTemplate(this, WeexFragment.class, WXFileUtils.loadAsset(renderUrl, mContext), renderUrl, option, initData, R.id.frame_root_layout);
        }
        fragment.setDynamicUrlEnable(true);
        // Every fragment from this activity shares the one lazily created NavigatorAdapter.
        fragment.setNavBarAdapter(this.getNavigatorAdapter());

        // Render success hides the error view and either exception callback shows it. Each change
        // is posted with runOnUiThread, so it runs on the main thread whichever thread delivers
        // the callback.
        fragment.setRenderListener(new WeexPageFragment.WXRenderListenerAdapter() {
            @Override
            public View onCreateView(WXSDKInstance wxsdkInstance, View view) {
                return super.onCreateView(wxsdkInstance, view);
            }

            @Override
            public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
                super.onViewCreated(wxsdkInstance, view);
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
                super.onRenderSuccess(wxsdkInstance, width, height);
                BaseWeexActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseWeexActivity.this.displayErrorView(false);
                    }
                });
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
                super.onRefreshSuccess(wxsdkInstance, width, height);

            }

            @Override
            public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
                super.onException(wxsdkInstance, errCode, msg);
                BaseWeexActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseWeexActivity.this.displayErrorView(true);
                    }
                });
            }

            @Override
            public void onException(WXSDKInstance wxsdkInstance, boolean shouldDegrade, String errCode, String msg) {
                super.onException(wxsdkInstance, shouldDegrade, errCode, msg);
                BaseWeexActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseWeexActivity.this.displayErrorView(true);
                    }
                });
            }
        });
        // Stored before returning so that the lifecycle events and the retry button reach this
        // fragment.
        this.mWeexPageFragment = fragment;
        return fragment;
    }

    /**
     * Exposed so subclasses can attach it to a scan control. When the camera permission is
     * missing, it shows a toast if the system asks for a rationale and then always requests the
     * permission; the answer arrives in onRequestPermissionsResult. When the permission is already
     * granted, it starts the scan at once.
     */
    protected View.OnClickListener mScanOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyLog.e(TAG, "scan");
            int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                MyLog.e(TAG, "no permission");
                if (ActivityCompat.shouldShowRequestPermissionRationale(BaseWeexActivity.this,
                        Manifest.permission.CAMERA)) {
                    Toast.makeText(mContext, "please give me the permission", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(BaseWeexActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                MyLog.e(TAG, "got permission");
                BaseWeexActivity.this.startBarcodeScan();
            }
        }
    };

    /**
     * Turns the scanned text into the data URI of an intent for WeexActivity, sets the WEEX action
     * on it and starts it from this activity.
     */
    private void handleScanCodeResult(String retMsg) {
        Uri uri = Uri.parse(retMsg);
        if (uri == null) {
            MyLog.e(TAG, "scan result null, return");
            return;
        }

        Intent weexIntent = new Intent(mContext, WeexActivity.class);
        weexIntent.setData(uri);
        weexIntent.setAction("com.taobao.android.intent.action.WEEX");

        this.startActivity(weexIntent);
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is already granted. Otherwise it either shows a
     * toast, if a rationale is due, or requests the permission, never both, and returns false in
     * both cases.
     */
    private boolean requestPermission() {
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            MyLog.e(TAG, "no permission");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请先申请权限", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
            }
            return false;
        }
        return true;
    }

    protected NavigatorAdapter mNavigatorAdapter;

    /**
     * Created on first use and reused afterwards, so all fragments of this activity share one
     * adapter.
     */
    private NavigatorAdapter getNavigatorAdapter() {
        if (mNavigatorAdapter == null) {
            mNavigatorAdapter = new NavigatorAdapter(this);
        }
        return mNavigatorAdapter;
    }

    /**
     * Navigation adapter handed to each Weex fragment. push(String) only logs and returns true,
     * pop logs and finishes the host activity, and every other override returns null or false
     * without acting.
     */
    public static class NavigatorAdapter extends WXNavBarAdapter {

        public NavigatorAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public boolean push(String url) {
            MyLog.e(TAG, "push:" + url);
            return true;
        }

        @Override
        public boolean pop(String param) {
            MyLog.e(TAG, "pop:" + param);
            // Closing the host activity is the whole back navigation; param is only logged.
            this.getFragmentActivity().finish();
            return true;
        }

        @Override
        public void push(Activity activity, String data, JSONObject params) {
        }

        @Override
        public WXError show(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject config) {
            return null;
        }

        @Override
        public WXError hide(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject config) {
            return null;
        }

        @Override
        public WXError setTitle(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject title) {
            return null;
        }

        @Override
        public WXError setLeftItem(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject option, INavigationBarModuleAdapter.OnItemClickListener clickListener) {
            return null;
        }

        @Override
        public WXError setRightItem(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject option, INavigationBarModuleAdapter.OnItemClickListener clickListener) {
            return null;
        }

        @Override
        public WXError setMoreItem(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject option, INavigationBarModuleAdapter.OnItemClickListener clickListener) {
            return null;
        }

        @Override
        public boolean onCreateOptionsMenu(WXSDKInstance wxInstance, Menu menu) {
            return false;
        }

        @Override
        public WXError setStyle(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject config) {
            return null;
        }

        @Override
        public WXError hasMenu(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject config) {
            return null;
        }

        @Override
        public WXError setTransparent(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject transparent) {
            return null;
        }

        @Override
        public WXError getHeight(WXSDKInstance wxInstance) {
            return null;
        }

        @Override
        public WXError getStatusBarHeight(WXSDKInstance wxInstance) {
            return null;
        }

        @Override
        public WXError setBadgeStyle(WXSDKInstance wxInstance, com.alibaba.fastjson.JSONObject object) {
            return null;
        }

        @Override
        public boolean setNavBarRightItem(String jsonItemList) {
            return false;
        }

        @Override
        public boolean clearNavBarRightItem(String jsonItemList) {
            return false;
        }

        @Override
        public boolean setNavBarLeftItem(String jsonItemList) {
            return false;
        }

        @Override
        public boolean clearNavBarLeftItem(String jsonItemList) {
            return false;
        }

        @Override
        public boolean setNavBarMoreItem(String jsonItemList) {
            return false;
        }

        @Override
        public boolean clearNavBarMoreItem(String jsonItemList) {
            return false;
        }

        @Override
        public boolean setNavBarTitle(String jsonItemList) {
            return false;
        }
    }


    /**
     * Returns bundleUrl unchanged unless it has a non-empty _url query parameter, whose value is
     * passed through StringCodec.UrlDecode. For example, page?x=1 comes back as page?x=1, and null
     * or empty input comes back as is.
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
}

/*
 * Shows a bottom dialog that renders a room's contribution ranking with Weex. getTopList builds
 * the page URL from a configurable base address chosen by EnvConfig mode. initWeexSdk fills in the
 * room id and starts rendering, and the IWXRenderListener callbacks hide the loading spinner and
 * put the rendered view into mContainer. The Weex instance follows the dialog's visibility: onStop
 * destroys it and empties the container, and onStart builds a new one, so each showing loads the
 * page again.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 贡献榜
 */
public class GoldTotalDialog extends Dialog implements IWXRenderListener {

    private static final String LIVE_WEEX_GROUP_NAME = "yklive_weex";
    private static final String PAGE_TOPLIST_ONLINE = "https://cdn.example/live-platform" +
            "/user-center/1.0.12" +
            "/toplist/index.weex.js";
    private static final String PAGE_TOPLIST_TEST = "http://assets.daily.example" +
            "/live-platform" +
            "/user-center/0.0.2" +
            "/toplist/index.weex.js";

    /**
     * The single %s here is the room id, which String.format fills in initWeexSdk; for room "123"
     * the query becomes ?appId=1000&roomId=123&rankType=userRank.
     */
    private static final String PAGE_TOPLIST_QUERIES = "?appId=1000&roomId=%s&rankType=userRank";

    private static final String sWeexAddress = "http://203.0.113.2:10008/toplist/index.weex.js" + PAGE_TOPLIST_QUERIES
            + "&key=" + generateGUID();

    private Context mContext;

    private ViewGroup mContainer;
    private ProgressBar mLoadingProgressBar;
    private WXSDKInstance mWXSDKInstance;
    private View mCloseBtn;
    private String mRoomId;


    /**
     * Modes 1 and 2 read the test base address and every other mode reads the online one, and
     * ConfigService can override either under group yklive_weex and key toplist. Only the test
     * branch appends a random key, which makes each request URL different. The returned string
     * still holds the %s placeholder, so it must be formatted before use.
     */
    public static String getTopList() {
        int env = EnvConfig.getEnvMode();
        String topListUrl;
        switch (env) {
            case 1:
            case 2:
                topListUrl = YKLiveService.getService(ConfigService.class)
                        .get(LIVE_WEEX_GROUP_NAME, "toplist", PAGE_TOPLIST_TEST) + PAGE_TOPLIST_QUERIES + "&key="
                        + generateGUID();
                break;
            default:
                topListUrl = YKLiveService.getService(ConfigService.class)
                        .get(LIVE_WEEX_GROUP_NAME, "toplist", PAGE_TOPLIST_ONLINE) + PAGE_TOPLIST_QUERIES;
                break;
        }
        return topListUrl;
    }

    /**
     * 生成GUID
     */
    public static String generateGUID() {
        // A random UUID string has 36 characters, four of them hyphens, so the result is 32 hex
        // characters.
        String guid = UUID.randomUUID().toString();
        return guid.replace("-", "");
    }

    public GoldTotalDialog(Context context, String roomId) {
        super(context, R.style.BottomPopupDialogStyle);
        mContext = context;
        mRoomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects feature requests once content has been added, so this must stay before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_dialog_gold_total);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        initView();
        // Creating the instance here leaves it non-null when onStart runs right after the first
        // show, so onStart does not render a second copy.
        initWeexSdk();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is only null after onStop has destroyed the earlier instance, that is, when the
        // dialog is shown again. The spinner stays visible until a render callback hides it.
        if (mWXSDKInstance == null) {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            initWeexSdk();
        }
    }

    @Override
    protected void onStop() {
        if (mWXSDKInstance != null) {
            // The page is released while the dialog is hidden. removeAllViews drops the old
            // rendered view so the next onViewCreated does not stack a second one.
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
        mContainer.removeAllViews();
        super.onStop();
    }

    private void initWeexSdk() {
        mWXSDKInstance = new WXSDKInstance(getContext());
        mWXSDKInstance.registerRenderListener(this);
        String url = String.format(getTopList(), mRoomId);
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("bundleUrl", url);
        options.put("safeArea", new HashMap<String, Object>() {{
            put("top", 0);
            put("bottom", 0);
            put("left", 0);
            put("right", 0);
        }});
        // Adds an lfenv entry to the options for modes 0, 1 and 2.
        setNetworkEnv(options);
        // APPEND_ASYNC renders asynchronously, and the results arrive through this dialog's
        // IWXRenderListener methods.
        mWXSDKInstance.renderByUrl("GoldTotalDialog", url, options, null, WXRenderStrategy
                .APPEND_ASYNC);
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mLoadingProgressBar = findViewById(R.id.progressbar);
        mCloseBtn = findViewById(R.id.closeBtn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Landscape uses a fixed 375 x 360 dp panel, while portrait spans the full width at
            // 438 dp tall. Gravity BOTTOM anchors both to the bottom edge.
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                lp.width = UiUtils.dip2px(getContext(), 375);
                lp.height = UiUtils.dip2px(getContext(), 360);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = UiUtils.dip2px(getContext(), 438);
            }
            window.setAttributes(lp);
        }

    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
        // A View can have only one parent, and addView throws if it already has one, so the
        // rendered view is detached first.
        if (view.getParent() != null) {

            ((ViewGroup) view.getParent()).removeView(view);
        }

        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
        loadWebView();
    }

    private void loadWebView() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Writes lfenv as prod for mode 0, pre for mode 1 and daily for mode 2. Any other mode leaves
     * lfenv unset, and a null map is ignored.
     */
    private static void setNetworkEnv(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        int dafaultEnv = EnvConfig.getEnvMode();
        switch (dafaultEnv) {
            case 0:
                map.put("lfenv", "prod");
                break;
            case 2:
                map.put("lfenv", "daily");
                break;
            case 1:
                map.put("lfenv", "pre");
                break;
        }
    }
}

/*
 * Exposes Youku payment and Alibaba Baichuan shopping actions to web pages hosted in a WindVane
 * WebView. execute routes each action name to a private handler, which parses the JSON parameter
 * string and either sends a broadcast, opens a Baichuan trade page, or runs a Baichuan container
 * component. Those handlers answer the bridge call right away, and the later SDK outcome is pushed
 * back to the page by running a named JavaScript function through callback. PayHandler separately
 * turns payment messages into analytics events and calls the page function doPayCallback on the
 * main thread.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.sdk.trade.component.cart.AlibcCartParams;
import com.alibaba.sdk.trade.component.cart.AlibcTkParams;
import com.alibaba.sdk.trade.component.coupon.AlibcGetCouponParams;
import com.alibaba.sdk.trade.container.AlibcBaseComponent;
import com.alibaba.sdk.trade.container.AlibcComponentCallback;
import com.alibaba.sdk.trade.container.AlibcContainer;
import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.paysdk.PayManager;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.statics.IStatistics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The name under which the page calls this plugin is the PLUGIN_NAME constant below.
 */
public class WVPayBridge extends WVApiPlugin {

    public final static String PLUGIN_NAME = "WVPayBridge";

    private final static String TAG = "YKWeb.WVPayBridge";

    private Handler mHandler;

    /**
     * The toast most recently shown by a component callback. It is shared by all callbacks of this
     * plugin instance, so a new toast cancels the previous one instead of queueing behind it.
     */
    private Toast lastToast;

    /**
     * Returns false for an action name it does not know, so the WindVane container can report it
     * as not handled. Returns true once a handler has run, even if that handler then called
     * ctx.error().
     */
    public boolean execute(String action, String param, WVCallBackContext ctx) {
        if ("notifyVipChanged".equals(action)) {
            notifyVipChanged(param, ctx);
        } else if ("showOrderWithSKU".equals(action)) {
            showOrderWithSKU(param, ctx);
        } else if ("showTaoKeOrderWithSKU".equals(action)) {
            showTaoKeOrderWithSKU(param, ctx);
        } else if ("addItem2Cart".equals(action)) {
            addItem2Cart(param, ctx);
        } else if ("addTaoKeItem2Cart".equals(action)) {
            addTaoKeItem2Cart(param, ctx);
        } else if ("getAliCoupon".equals(action)) {
            getAliCoupon(param, ctx);
        } else if ("oneKeyAddCart".equals(action)) {
            oneKeyAddCart(param, ctx);
        } else {
            return false;
        }
        return true;
    }

    public void initialize(android.content.Context context, IWVWebView iwvWebView, Object o) {
        super.initialize(context, iwvWebView, o);
        if (iwvWebView.getView() instanceof WebView) {
            // The handler exists only when the hosted view is an Android WebView. Otherwise
            // mHandler stays null.
            mHandler = new PayHandler((WebView) iwvWebView.getView());
        }
    }

    /**
     * Broadcasts a VIP change to native listeners. It needs an Activity context, so a WebView
     * hosted in a non-Activity context gets an error.
     */
    private void notifyVipChanged(String params, WVCallBackContext callback) {
        Context context = mWebView.getContext();
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            JSONObject obj = null;
            try {
                obj = new JSONObject(params);
            } catch (JSONException e) {
                callback.error();
                return;
            }
            // Falls back to 1 when vip_type is missing or cannot be read as a number. For example
            // {"vip_type":"2"} gives 2 and {} gives 1.
            int vip_type = obj.optInt("vip_type", 1);
            Intent intent = new Intent("com.youku.action.H5_PAY");
            intent.putExtra("vip_type", vip_type);
            mActivity.sendBroadcast(intent);
            callback.success();
        } else {
            callback.error();
        }
    }

    /**
     * Opens the Baichuan "my orders" page with the title and taoke ids taken from params.
     * callback.success only confirms that the page was launched. The trade outcome arrives later
     * through the JavaScript function showOrderWithSKUCallback.
     */
    private void showOrderWithSKU(String params, WVCallBackContext callback) {
        Context context = mWebView.getContext();
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            JSONObject obj = null;
            try {
                obj = new JSONObject(params);
            } catch (JSONException e) {
                callback.error();
                return;
            }
            BaiChuanParams bcParams = new BaiChuanParams(obj);
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setTitle(bcParams.title);
            AlibcTaokeParams taokeParams = new AlibcTaokeParams(bcParams.pid, bcParams.unionId, "");
            AlibcBasePage ordersPage = new AlibcMyOrdersPage(0, false);
            AlibcTrade.show(mActivity, ordersPage, showParams, taokeParams, bcParams.exParams, newAlibcTradeCallback("showOrderWithSKUCallback"));
            callback.success();
        } else {
            callback.error();
        }
    }

    /**
     * Works the same way as showOrderWithSKU, but reports the trade outcome to
     * showTaoKeOrderWithSKUCallback instead.
     */
    private void showTaoKeOrderWithSKU(String params, WVCallBackContext callback) {
        Context context = mWebView.getContext();
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            JSONObject obj = null;
            try {
                obj = new JSONObject(params);
            } catch (JSONException e) {
                callback.error();
                return;
            }
            BaiChuanParams bcParams = new BaiChuanParams(obj);
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setTitle(bcParams.title);
            AlibcTaokeParams taokeParams = new AlibcTaokeParams(bcParams.pid, bcParams.unionId, "");
            AlibcBasePage ordersPage = new AlibcMyOrdersPage(0, false);
            AlibcTrade.show(mActivity, ordersPage, showParams, taokeParams, bcParams.exParams, newAlibcTradeCallback("showTaoKeOrderWithSKUCallback"));
            callback.success();
        } else {
            callback.error();
        }
    }

    /**
     * Opens the Baichuan add-to-cart page for openItemId. When openItemId is absent it becomes an
     * empty string, and it is still passed to the page.
     */
    private void addItem2Cart(String params, WVCallBackContext callback) {
        Context context = mWebView.getContext();
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            JSONObject obj = null;
            try {
                obj = new JSONObject(params);
            } catch (JSONException e) {
                callback.error();
                return;
            }
            BaiChuanParams bcParams = new BaiChuanParams(obj);
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setTitle(bcParams.title);
            AlibcTaokeParams taokeParams = new AlibcTaokeParams(bcParams.pid, bcParams.unionId, "");
            AlibcBasePage addCardPage = new AlibcAddCartPage(bcParams.openItemId);
            AlibcTrade.show(mActivity, addCardPage, showParams, taokeParams, bcParams.exParams, newAlibcTradeCallback("addItem2CartCallback"));
            callback.success();
        } else {
            callback.error();
        }
    }

    /**
     * Works the same way as addItem2Cart, but reports the outcome to addTaoKeItem2CartCallback
     * instead.
     */
    private void addTaoKeItem2Cart(String params, WVCallBackContext callback) {
        Context context = mWebView.getContext();
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            JSONObject obj = null;
            try {
                obj = new JSONObject(params);
            } catch (JSONException e) {
                callback.error();
                return;
            }
            BaiChuanParams bcParams = new BaiChuanParams(obj);
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setTitle(bcParams.title);
            AlibcTaokeParams taokeParams = new AlibcTaokeParams(bcParams.pid, bcParams.unionId, "");
            AlibcBasePage addCardPage = new AlibcAddCartPage(bcParams.openItemId);
            AlibcTrade.show(mActivity, addCardPage, showParams, taokeParams, bcParams.exParams, newAlibcTradeCallback("addTaoKeItem2CartCallback"));
            callback.success();
        } else {
            callback.error();
        }
    }

    /**
     * Unlike the page-based handlers, this one does not require an Activity context. It fills the
     * component parameters straight from the JSON and runs the container component of type 2.
     */
    private void getAliCoupon(String params, WVCallBackContext callback) {
        AlibcGetCouponParams couponParams = new AlibcGetCouponParams();
        JSONObject obj = null;
        try {
            obj = new JSONObject(params);
        } catch (JSONException e) {
            callback.error();
            return;
        }
        // optLong and optInt give 0 for missing keys, and optString gives an empty string, so
        // absent fields are sent as defaults rather than rejected.
        couponParams.mSupplierId = obj.optLong("supplierId");
        couponParams.mUUID = obj.optString("uuid");
        couponParams.mCouponInstanceSource = obj.optInt("source");
        couponParams.mASAC = obj.optString("asac");
        JSONObject exParamsJson = obj.optJSONObject("ybhpss");
        HashMap<String, String> ybhpss = new HashMap<String, String>(10);
        // Copies each ybhpss entry as a string. For example {"ybhpss":{"a":1,"b":true}} gives
        // a→"1" and b→"true". A missing ybhpss, or one with no keys, leaves the map empty but not
        // null.
        if (exParamsJson != null) {
            JSONArray names = exParamsJson.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String key = names.optString(i);
                    ybhpss.put(key, exParamsJson.optString(key));
                }
            }
        }
        // Decides whether the component callback shows a toast. The default is false.
        boolean showToast = obj.optBoolean("toast");
        couponParams.mYbhpssParams = ybhpss;
        AlibcBaseComponent couponComponent = AlibcContainer.getComponentByType(2);
        couponComponent.execute(couponParams, newAlibcComponentCallback("getAliCouponCallback", showToast));
        // This only confirms that the component was started. The result reaches the page later
        // through getAliCouponCallback.
        callback.success();
    }

    /**
     * Adds an item to the cart through container component type 1, with the same ybhpss and toast
     * handling as getAliCoupon. Unlike BaiChuanParams, a missing unionId becomes an empty string
     * here, not the text "null".
     */
    private void oneKeyAddCart(String params, WVCallBackContext callback) {
        AlibcCartParams cartParam = new AlibcCartParams();
        JSONObject obj = null;
        try {
            obj = new JSONObject(params);
        } catch (JSONException e) {
            callback.error();
            return;
        }
        cartParam.mItemID = obj.optString("itemId");
        cartParam.mTips = obj.optString("tips");
        cartParam.mTaokeParams = new AlibcTkParams(obj.optString("pid"), obj.optString("unionId"), obj.optString("subPid"));
        JSONObject exParamsJson = obj.optJSONObject("ybhpss");
        HashMap<String, String> ybhpss = new HashMap<String, String>(10);
        if (exParamsJson != null) {
            JSONArray names = exParamsJson.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String key = names.optString(i);
                    ybhpss.put(key, exParamsJson.optString(key));
                }
            }
        }
        boolean showToast = obj.optBoolean("toast");
        cartParam.mYbhpssParams = ybhpss;
        AlibcBaseComponent cartComponent = AlibcContainer.getComponentByType(1);
        cartComponent.execute(cartParam, newAlibcComponentCallback("oneKeyAddCartCallback", showToast));
        callback.success();
    }

    /**
     * Shared by all SDK callbacks. It hands a map with error (1 for success, -1 for failure) and
     * desc to the page function methodName. When the hosted view is not a WebView, the result is
     * silently dropped.
     */
    private void callback(String methodName, int error, String desc) {
        if (mWebView.getView() instanceof WebView) {
            Map<String, Object> result = new HashMap<String, Object>(2);
            result.put("error", error);
            result.put("desc", desc);
            Logger.e(TAG, "百川SDK调用 " + error + "msg: " + desc);
            WebViewUtils.loadJS((WebView) mWebView.getView(), methodName, result);
        }
    }

    /**
     * The methodName and showToast values are captured per call, so each page request gets its own
     * target function. Only lastToast is shared between callbacks.
     */
    private AlibcComponentCallback newAlibcComponentCallback(final String methodName, final boolean showToast) {
        return new AlibcComponentCallback() {
            @Override
            public void onSuccess(Object result) {
                callback(methodName, 1, "成功");
                if (showToast) {
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    // Uses the application-wide Profile.mContext rather than the page's Activity,
                    // so the toast can be shown without an Activity being available.
                    lastToast = Toast.makeText(Profile.mContext, "加购成功，您可在个人中心查看", Toast.LENGTH_LONG);
                    lastToast.show();
                }
            }

            @Override
            public void onError(String errno, String errmsg) {
                callback(methodName, -1, errmsg);
                if (showToast) {
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    String s = errmsg;
                    // An empty or null SDK error message is replaced by a fixed fallback text, so
                    // the toast is never blank.
                    if (TextUtils.isEmpty(errmsg)) {
                        s = "加购失败，再试试吧";
                    }
                    lastToast = Toast.makeText(Profile.mContext, s, Toast.LENGTH_SHORT);
                    lastToast.show();
                }
            }
        };
    }

    /**
     * Maps a Baichuan trade result onto callback. Success sends error 1 with a fixed description.
     * Failure sends -1 with the SDK message, and the numeric failure code is not passed on.
     */
    private AlibcTradeCallback newAlibcTradeCallback(final String methodName) {
        return new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                callback(methodName, 1, "成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                callback(methodName, -1, msg);
            }
        };
    }

    /**
     * Holds the common fields read by the four trade-page handlers.
     */
    class BaiChuanParams {
        String unionId;
        String pid;
        String title;
        String openItemId;
        Map<String, String> exParams;

        BaiChuanParams(JSONObject obj) {
            // Unlike pid and title, a missing unionId defaults to the literal four-letter text
            // "null", not an empty string.
            unionId = obj.optString("unionId", "null");
            pid = obj.optString("pid", "");
            title = obj.optString("title", "");
            openItemId = obj.optString("openItemId");

            JSONObject exParamsJson = obj.optJSONObject("exParams");
            // exParams stays null when the JSON has no exParams object, and that null is passed on
            // as-is to AlibcTrade.show.
            if (exParamsJson != null) {
                exParams = new HashMap<String, String>();

                JSONArray names = exParamsJson.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String key = names.optString(i);
                        exParams.put(key, exParamsJson.optString(key));
                    }
                }
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread, where WebView
     * JavaScript calls must be made. It keeps a strong reference to the WebView it reports to.
     */
    private static class PayHandler extends Handler {
        private WebView view;

        PayHandler(WebView view) {
            super(Looper.getMainLooper());
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> m = new HashMap<String, Object>(1);
            // Code 1100 tracks payResult "y" and reports error 1. Code 1102 skips tracking and
            // reports -2. Every other code tracks payResult "n" and reports -1.
            switch (msg.what) {
                case 1100:
                    try {
                        HashMap<String, String> hashMap = new HashMap<String, String>(10);
                        hashMap.put("eventType", "payment");
                        hashMap.put("payMethod", PayManager.payMethod);
                        hashMap.put("payProduct", PayManager.payProduct);
                        hashMap.put("vip", PayManager.vip);
                        hashMap.put("payResult", "y");
                        hashMap.put("uid", YoukuService.getService(IYoukuDataSource.class).getUserId());
                        // The period, price and the payPos value "playcard" are added only when
                        // PAY_PRODUCT_PERIODS is non-empty.
                        if (!TextUtils.isEmpty(PayManager.PAY_PRODUCT_PERIODS)) {
                            hashMap.put("payPos", "playcard");
                            hashMap.put("payPeriod", PayManager.PAY_PRODUCT_PERIODS);
                            hashMap.put("payPrice", PayManager.PAY_PRICE);
                        }
                        YoukuService.getService(IStatistics.class).TrackCommonClickEvent("支付结果", "支付页", hashMap, "pay.payResult");
                    } catch (Throwable throwable) {
                        Logger.d(TAG, throwable);
                    }
                    m.put("error", 1);
                    WebViewUtils.loadJS(view, "doPayCallback", m);
                    break;
                case 1102:
                    m.put("error", -2);
                    WebViewUtils.loadJS(view, "doPayCallback", m);
                    break;
                default:
                    try {
                        HashMap<String, String> hashMap = new HashMap<String, String>(10);
                        hashMap.put("eventType", "payment");
                        hashMap.put("payMethod", PayManager.payMethod);
                        hashMap.put("payProduct", PayManager.payProduct);
                        hashMap.put("vip", PayManager.vip);
                        hashMap.put("payResult", "n");
                        hashMap.put("uid", YoukuService.getService(IYoukuDataSource.class).getUserId());
                        if (!TextUtils.isEmpty(PayManager.PAY_PRODUCT_PERIODS)) {
                            hashMap.put("payPos", "playcard");
                            hashMap.put("payPeriod", PayManager.PAY_PRODUCT_PERIODS);
                            hashMap.put("payPrice", PayManager.PAY_PRICE);
                        }
                        YoukuService.getService(IStatistics.class).TrackCommonClickEvent("支付结果", "支付页", hashMap, "pay.payResult");
                    } catch (Throwable throwable) {
                        Logger.d(TAG, throwable);
                    }
                    m.put("error", -1);
                    WebViewUtils.loadJS(view, "doPayCallback", m);
                    break;
            }

        }
    }
}

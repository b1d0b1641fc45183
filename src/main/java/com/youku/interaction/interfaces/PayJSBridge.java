/*
 * Carries payment and shopping requests from a WebView page to native SDKs and reports their
 * outcomes back through named JS callbacks. doPay hands the parsed order fields to PayManager
 * along with a PayHandler bound to the main looper. That handler turns the result message into a
 * tracking event and a doPayCallback carrying error 1, -2 or -1. The order-page, add-to-cart,
 * coupon and one-key-cart methods parse their JSON argument, start the SDK call and return "{}" at
 * once. Their results arrive later through callback, which loads the named JS function with error
 * and desc.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import org.json.JSONObject;

public class PayJSBridge extends SimpleYoukuJSBridge {

    private Activity mActivity;
    private WebView mWebView;
    private Handler mHandler;

    public PayJSBridge(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        // The handler is given to PayManager on every doPay call, so payment results always land
        // on the main thread with this WebView.
        mHandler = new PayHandler(mWebView);
    }

    /**
     * Static and holding only the WebView, so pending messages keep no reference to the bridge or
     * its Activity.
     */
    private static class PayHandler extends Handler {

        private WebView view;

        PayHandler(WebView webView) {
            super(Looper.getMainLooper());
            view = webView;
        }

        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> backResult = new HashMap<String, Object>(1);
            // Message codes: 1100 is a tracked success (payResult y, error 1); 1102 is reported as
            // error -2 with no tracking; every other code is a tracked failure (payResult n, error
            // -1).
            switch (msg.what) {
                case 1100:
                    try {
                        HashMap<String, String> map = new HashMap<String, String>(10);
                        map.put("eventType", "payment");
                        map.put("payMethod", PayManager.payMethod);
                        map.put("payProduct", PayManager.payProduct);
                        map.put("vip", PayManager.vip);
                        map.put("payResult", "y");
                        map.put("uid", YoukuService.getService(IYoukuDataSource.class).getUserId());

                        /** add for playcards */
                        if (!TextUtils.isEmpty(PayManager.PAY_PRODUCT_PERIODS)) {
                            map.put("payPos", "playcard");
                            map.put("payPeriod", PayManager.PAY_PRODUCT_PERIODS);
                            map.put("payPrice", PayManager.PAY_PRICE);
                        }
                        YoukuService.getService(IStatistics.class).TrackCommonClickEvent("支付结果", "支付页", map, "pay.payResult");

                    } catch (Throwable throwable) {
                        Logger.d("YKWeb.YoukuJSBridge", throwable);
                    }
                    // Placed after the try, so the page is told of success even if tracking
                    // throws.
                    backResult.put("error", 1);
                    WebViewUtils.loadJS(view, "doPayCallback", backResult);
                    break;
                // This branch sends the callback without a tracking event.
                case 1102:
                    backResult.put("error", -2);
                    WebViewUtils.loadJS(view, "doPayCallback", backResult);
                    break;
                // Any unknown message code also lands here and is reported as a failure.
                default:

                    try {
                        HashMap<String, String> map = new HashMap<String, String>(10);
                        map.put("eventType", "payment");
                        map.put("payMethod", PayManager.payMethod);
                        map.put("payProduct", PayManager.payProduct);
                        map.put("vip", PayManager.vip);
                        map.put("payResult", "n");
                        map.put("uid", YoukuService.getService(IYoukuDataSource.class).getUserId());

                        /**
                         * add for playcards
                         */
                        if (!TextUtils.isEmpty(PayManager.PAY_PRODUCT_PERIODS)) {
                            map.put("payPos", "playcard");
                            map.put("payPeriod", PayManager.PAY_PRODUCT_PERIODS);
                            map.put("payPrice", PayManager.PAY_PRICE);
                        }
                        YoukuService.getService(IStatistics.class).TrackCommonClickEvent("支付结果", "支付页", map, "pay.payResult");
                    } catch (Throwable throwable) {
                        Logger.d("YKWeb.YoukuJSBridge", throwable);
                    }
                    backResult.put("error", -1);
                    WebViewUtils.loadJS(view, "doPayCallback", backResult);
                    break;
            }
        }
    }

    @Override
    public String doPay(String vid) {
        // Unparsable input gives an empty object, so every field below becomes "" and periods
        // becomes 0.
        JSONObject json = generateJsonObject(vid);
        String pay_channel = json.optString("pay_channel");
        String salePrice = json.optString("salePrice");
        String order_type = json.optString("order_type");
        String vip_id = json.optString("vip_id");
        int periods = json.optInt("periods");
        String app_productid = json.optString("app_productid");
        json.optString("spm_id");
        json.optString("url_spm_id");
        json.optString("pre_r_object_id");

        // The native payment starts only when app_productid is empty. In both cases the page
        // immediately gets "{}" from super, and the real result arrives through doPayCallback via
        // PayHandler.
        if (TextUtils.isEmpty(app_productid)) {
            PayManager.getInstance().doPay(mActivity, mHandler, order_type, vip_id, periods, salePrice, pay_channel);
        }
        return super.doPay(vid);
    }

    @Override
    public String notifyVipChanged(String state) {
        // vip_type defaults to 1 when the key is missing or the state text is not valid JSON.
        int vip_type = generateJsonObject(state).optInt("vip_type", 1);
        // The vip_type is broadcast through the Activity under the H5_PAY action, so listeners
        // elsewhere in the app can react.
        Intent i = new Intent("com.youku.action.H5_PAY");
        i.putExtra("vip_type", vip_type);
        mActivity.sendBroadcast(i);
        return super.notifyVipChanged(state);
    }

    @Override
    public String showOrderWithSKU(String params) {
        // Opens the SDK order list page; the trade outcome is reported later through
        // showOrderWithSKUCallback.
        BaiChuanParams baiChuanParams = new BaiChuanParams(generateJsonObject(params));

        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setTitle(baiChuanParams.title);
        // The taoke parameters take pid and unionId from the page, and an empty third argument.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(baiChuanParams.pid, baiChuanParams.unionId, "");

        AlibcBasePage page = new AlibcMyOrdersPage(0, false);
        AlibcTrade.show(mActivity, page, showParams, taokeParams, baiChuanParams.exParams, newAlibcTradeCallback("showOrderWithSKUCallback"));
        return "{}";
    }

    @Override
    public String showTaoKeOrderWithSKU(String params) {
        // Same flow as showOrderWithSKU, differing only in the JS callback name used for the
        // result.
        BaiChuanParams baiChuanParams = new BaiChuanParams(generateJsonObject(params));

        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setTitle(baiChuanParams.title);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(baiChuanParams.pid, baiChuanParams.unionId, "");

        AlibcBasePage page = new AlibcMyOrdersPage(0, false);
        AlibcTrade.show(mActivity, page, showParams, taokeParams, baiChuanParams.exParams, newAlibcTradeCallback("showTaoKeOrderWithSKUCallback"));
        return "{}";
    }

    @Override
    public String addItem2Cart(String params) {
        // Opens the SDK add-to-cart page for openItemId; the result goes to addItem2CartCallback.
        BaiChuanParams baiChuanParams = new BaiChuanParams(generateJsonObject(params));

        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setTitle(baiChuanParams.title);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(baiChuanParams.pid, baiChuanParams.unionId, "");

        AlibcBasePage page = new AlibcAddCartPage(baiChuanParams.openItemId);
        AlibcTrade.show(mActivity, page, showParams, taokeParams, baiChuanParams.exParams, newAlibcTradeCallback("addItem2CartCallback"));
        return "{}";
    }

    @Override
    public String addTaoKeItem2Cart(String params) {
        // Same as addItem2Cart, but the result goes to addTaoKeItem2CartCallback.
        BaiChuanParams baiChuanParams = new BaiChuanParams(generateJsonObject(params));

        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setTitle(baiChuanParams.title);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(baiChuanParams.pid, baiChuanParams.unionId, "");

        AlibcBasePage page = new AlibcAddCartPage(baiChuanParams.openItemId);
        AlibcTrade.show(mActivity, page, showParams, taokeParams, baiChuanParams.exParams, newAlibcTradeCallback("addTaoKeItem2CartCallback"));
        return "{}";
    }

    /**
     * Collects the fields shared by the four trade-page methods from the page's JSON argument.
     */
    class BaiChuanParams {
        String unionId;
        String pid;
        String title;
        String openItemId;
        Map<String, String> exParams;

        BaiChuanParams(JSONObject json) {
            unionId = json.optString("unionId", "null");
            pid = json.optString("pid", "");
            title = json.optString("title", "");
            openItemId = json.optString("openItemId");
            JSONObject extraJson = json.optJSONObject("exParams");
            // exParams stays null when the JSON has no exParams object. Otherwise every key is
            // copied with its value turned into a string, so {"exParams":{"a":1}} gives {"a":"1"}.
            if (null != extraJson) {
                exParams = new HashMap<String, String>();
                JSONArray keys = extraJson.names();
                if (keys != null) {
                    for (int i = 0; i < keys.length(); i++) {
                        String key = keys.optString(i);
                        exParams.put(key, extraJson.optString(key));
                    }
                }
            }
        }
    }

    @Override
    public String getAliCoupon(String params) {
        AlibcGetCouponParams getCouponParams = new AlibcGetCouponParams();
        JSONObject json = generateJsonObject(params);
        // supplierId and source default to 0 when missing.
        getCouponParams.mSupplierId = json.optLong("supplierId");
        getCouponParams.mUUID = json.optString("uuid");
        getCouponParams.mCouponInstanceSource = json.optInt("source");
        getCouponParams.mASAC = json.optString("asac");
        JSONObject extra = json.optJSONObject("ybhpss");
        HashMap<String, String> extraParams = new HashMap<String, String>(10);
        // The ybhpss object is flattened into a string map. Unlike exParams, this map is non-null
        // even when the key is absent, and is then empty.
        if (extra != null) {
            JSONArray keys = extra.names();
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    extraParams.put(key, extra.optString(key));
                }
            }
        }
        // toast defaults to false, so native toasts appear only when the page asks for them.
        boolean showToast = json.optBoolean("toast");
        getCouponParams.mYbhpssParams = extraParams;

        // 2: coupon component
        AlibcBaseComponent component = AlibcContainer.getComponentByType(2);
        // Returns at once; the coupon result reaches the page through getAliCouponCallback.
        component.execute(getCouponParams, newAlibcComponentCallback("getAliCouponCallback", showToast));

        return "{}";
    }

    @Override
    public String oneKeyAddCart(String params) {
        AlibcCartParams cartParam = new AlibcCartParams();
        JSONObject json = generateJsonObject(params);
        cartParam.mItemID = json.optString("itemId");
        cartParam.mTips = json.optString("tips");
        // Unlike the trade-page methods, the cart taoke parameters also carry subPid.
        cartParam.mTaokeParams = new AlibcTkParams(json.optString("pid"), json.optString("unionId"), json.optString("subPid"));
        JSONObject extra = json.optJSONObject("ybhpss");
        HashMap<String, String> extraParams = new HashMap<String, String>(10);
        if (extra != null) {
            JSONArray keys = extra.names();
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    extraParams.put(key, extra.optString(key));
                }
            }
        }
        boolean showToast = json.optBoolean("toast");
        cartParam.mYbhpssParams = extraParams;
        // 1: cart component
        AlibcBaseComponent component = AlibcContainer.getComponentByType(1);
        // The outcome reaches the page through oneKeyAddCartCallback.
        component.execute(cartParam, newAlibcComponentCallback("oneKeyAddCartCallback", showToast));
        return "{}";
    }

    /**
     * Every SDK result is delivered to the page as an object with error (1 or -1) and desc.
     */
    private void callback(String methodName, int code, String msg) {
        Map<String, Object> result = new HashMap<String, Object>(2);
        result.put("error", code);
        result.put("desc", msg);
        Logger.e("YKWeb.YoukuJSBridge", "百川SDK调用 " + code + "msg: " + msg);
        WebViewUtils.loadJS(mWebView, methodName, result);
    }

    /**
     * Shared by all component callbacks of this bridge, so a new toast first cancels the one still
     * on screen.
     */
    private Toast lastToast;

    private AlibcComponentCallback newAlibcComponentCallback(final String methodName, final boolean showToast) {
        return new AlibcComponentCallback() {
            @Override
            public void onSuccess(Object o) {
                // The page callback fires before any toast, whether or not a toast is shown.
                callback(methodName, 1, "成功");
                if(showToast) {
                    if(lastToast != null) {
                        lastToast.cancel();
                    }
                    lastToast = Toast.makeText(Profile.mContext, "加购成功，您可在个人中心查看", Toast.LENGTH_LONG);
                    lastToast.show();
                }
            }

            @Override
            public void onError(String errno, String errmsg) {
                callback(methodName, -1, errmsg);
                if(showToast) {
                    if(lastToast != null) {
                        lastToast.cancel();
                    }
                    // An empty SDK error message falls back to a fixed failure text. The error
                    // toast is short, while the success toast is long.
                    String msg = TextUtils.isEmpty(errmsg) ? "加购失败，再试试吧" : errmsg;
                    lastToast = Toast.makeText(Profile.mContext, msg, Toast.LENGTH_SHORT);
                    lastToast.show();
                }
            }
        };
    }

    private AlibcTradeCallback newAlibcTradeCallback(final String methodName) {
        return new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                // Trade success is always reported as error 1 with a fixed desc; a failure passes
                // the SDK message through with error -1.
                callback(methodName, 1, "成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                callback(methodName, -1, msg);
            }
        };
    }

}

/*
 * Gives the YoukuJSBridge methods default bodies that do nothing and return the empty JSON object
 * text "{}". Subclasses override only the calls they handle. It also adds generateJsonObject for
 * the subclasses to parse the page's string arguments.
 */
package com.youku.interaction.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供一个简单实现，APP可选择覆写方法增加js相关功能
 */
public class SimpleYoukuJSBridge implements YoukuJSBridge {

    /**
     * Returning "{}" keeps the reply valid JSON even for calls this app does not handle.
     */
    @Override
    public String loadUrl(String url) {
        return "{}";
    }

    @Override
    public String showLoginView(String url) {
        return "{}";
    }

    @Override
    public String showShareView(String url) {
        return "{}";
    }

    @Override
    public String doPay(String vid) {
        return "{}";
    }

    @Override
    public String notifyVipChanged(String state) {
        return "{}";
    }

    @Override
    public String checkAPK(String params) {
        return "{}";
    }

    @Override
    public String showOrderWithSKU(String params) {
        return "{}";
    }

    @Override
    public String addCollectionVideo(String params) {
        return "{}";
    }

    @Override
    public String showUploadVideoPage(String params) {
        return "{}";
    }

    /**
     * Text that is not a valid JSON object yields a new empty JSONObject, so callers can use the
     * opt getters and get defaults instead of handling a JSONException.
     */
    protected JSONObject generateJsonObject(String params) {
        JSONObject json;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

    /**
     * The remaining methods follow the same default: no action, reply "{}".
     */
    @Override
    public String showTaoKeOrderWithSKU(String params) {
        return "{}";
    }

    @Override
    public String addItem2Cart(String params) {
        return "{}";
    }

    @Override
    public String addTaoKeItem2Cart(String params) {
        return "{}";
    }

    @Override
    public String getAliCoupon(String params) {
        return "{}";
    }

    @Override
    public String oneKeyAddCart(String params) {
        return "{}";
    }

    @Override
    public String closeActivity(String params) {
        return "{}";
    }

    @Override
    public String setShareInfo(String params) {
        return "{}";
    }

    @Override
    public String setTitleBar(String params) {
        return "{}";
    }

    @Override
    public String getGeolocation(String params) {
        return "{}";
    }

    @Override
    public String startDiagnose(String params) {
        return "{}";
    }
}

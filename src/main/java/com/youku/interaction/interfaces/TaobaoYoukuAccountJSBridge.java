/*
 * Handles two WebView plugin actions about account binding through Passport. execute checks the
 * action name and returns true for queryBindingStatus and bindAccount, and false for any other.
 * Both actions finish asynchronously: the Passport callback completes the WVCallBackContext with
 * success, or with an error carrying a status and, on failure, the Passport result code and
 * message.
 */
package com.youku.interaction.interfaces;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.Result;
import com.youku.usercenter.passport.api.result.TaobaoBindInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taobao and Youku account JSBridge.
 * <p/>
 * 优酷和淘宝账号绑定jsbridge
 *
 */
public class TaobaoYoukuAccountJSBridge extends WVApiPlugin {

    public static final String NAME = "WVTaobaoYoukuAccountJSBridge";

    /**
     * Action names are compared exactly and are case-sensitive.
     */
    static final String ACTION_QUERY_STATUS = "queryBindingStatus";
    static final String ACTION_BIND_ACCOUNT = "bindAccount";

    public TaobaoYoukuAccountJSBridge() {

    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_QUERY_STATUS.equals(action)) {
            queryBindingStatus(callback);
            return true;
        } else if (ACTION_BIND_ACCOUNT.equals(action)) {
            bindAccount(params, callback);
            return true;
        }
        return false;
    }

    /**
     * On success the data looks like {"bound":..., "info":{...}}, and info is present only when
     * the Passport result carries bind details.
     */
    void queryBindingStatus(final WVCallBackContext callback) {
        Passport.getTaobaoBindInfo(new IRequestCallback<TaobaoBindInfo>() {
            @Override
            public void onSuccess(TaobaoBindInfo taobaoBindInfo) {
                WVResult result = new WVResult();
                try {
                    result.addData("status", "success");
                    JSONObject dataJSON = new JSONObject();
                    dataJSON.put("bound", taobaoBindInfo.mBinded);
                    if (taobaoBindInfo.mBindInfo != null) {
                        JSONObject infoJSON = new JSONObject();
                        infoJSON.put("create_time", taobaoBindInfo.mBindInfo.mCreateTime);
                        infoJSON.put("portrait", taobaoBindInfo.mBindInfo.mPortrait);
                        infoJSON.put("share_set", taobaoBindInfo.mBindInfo.mShareSet);
                        infoJSON.put("tl_site", taobaoBindInfo.mBindInfo.mTlsite);
                        infoJSON.put("ytid", taobaoBindInfo.mBindInfo.mYtid);
                        infoJSON.put("tuid", taobaoBindInfo.mBindInfo.mTuid);
                        infoJSON.put("nickname", taobaoBindInfo.mBindInfo.mNickName);
                        dataJSON.put("info", infoJSON);
                    }
                    result.addData("data", dataJSON);
                    callback.success(result);
                } catch (JSONException e) {
                    result.addData("status", "error");
                    result.addData("error", e.toString());
                    callback.error(result);
                }
            }

            @Override
            public void onFailure(TaobaoBindInfo taobaoBindInfo) {
                WVResult result = new WVResult();
                result.addData("status", "error");
                result.addData("code", taobaoBindInfo.getResultCode());
                result.addData("error", taobaoBindInfo.getResultMsg());
                callback.error(result);
            }
        });
    }

    /**
     * The page's params are passed to Passport unparsed, after the callback argument.
     */
    void bindAccount(String params, final WVCallBackContext callback) {
        Passport.addBindTaobao(new IRequestCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                WVResult wvResult = new WVResult();
                wvResult.addData("status", "success");
                callback.success(wvResult);
            }

            @Override
            public void onFailure(Result result) {
                WVResult wvResult = new WVResult();
                wvResult.addData("status", "error");
                wvResult.addData("code", result.getResultCode());
                wvResult.addData("error", result.getResultMsg());
                callback.error(wvResult);
            }
        }, params);
    }
}

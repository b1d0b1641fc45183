/*
 * Runs real-name identification for a user. startVerify requests a session from the server, stores
 * the returned certifyId and passes the certify URL and its app_id to ZhimaUtil.doVerify.
 * finishVerify reports completion with the stored userId and certifyId, then discards the shared
 * instance. finishVerify does nothing unless a prior startVerify produced a certifyId.
 */
package com.youku.laifeng.baselib.utils.userverify;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.laifeng.baselib.support.mtop.LFMtopHttpUtils;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;
import com.youku.garbeto.baselib.utils.ZhimaUtil;
import com.youku.laifeng.baseutil.widget.dialog.WaitingProgressDialog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVerify {
    /**
     * Created on demand; finishVerify sets it to null, so the next getInstance returns a fresh
     * object with no userId or certifyId.
     */
    private static UserVerify userVerify;
    /**
     * Set only after a successful response that contains data.certifyId.
     */
    public String certifyId;
    public String userId;

    public static UserVerify getInstance(){
        if (userVerify == null){
            userVerify = new UserVerify();
        }
        return userVerify;
    }


    public void startVerify(final Activity activity, final String userId){
        if (TextUtils.isEmpty(userId) || activity == null || activity.isFinishing()){
            return;
        }
        // Stored even if the request later fails, but certifyId then stays unset, so finishVerify
        // still returns early.
        this.userId = userId;

        // The waiting dialog is closed in each of the three callbacks below.
        WaitingProgressDialog.show(activity, false, false);
        LFMtopHttpUtils.startIdentification(userId, getReturnUrl(), new LFMtopRequestListner(){
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestJsonObject) {
                super.onSuccess(requestType, response, baseOutDo, requestJsonObject);
                WaitingProgressDialog.close();
                if (response==null || !response.isApiSuccess()){
                    ToastUtil.showToast(activity, "实名认证失败");
                    return;
                }
                JSONObject jsonObject = response.getDataJsonObject();
                if (jsonObject != null){
                    try {
                        // Expects {"data":{"certifyId":...,"certifyUrl":...}}; a missing key
                        // throws JSONException and shows the failure toast.
                        JSONObject data = jsonObject.getJSONObject("data");
                        certifyId = data.getString("certifyId");
                        String certifyUrl = data.getString("certifyUrl");
                        // Takes app_id from the certify URL's query, e.g. "...?app_id=42&x=1"
                        // gives "42"; if that parameter is absent, null is passed on.
                        String appId = Uri.parse(certifyUrl).getQueryParameter("app_id");
                        ZhimaUtil.doVerify(activity, appId, certifyUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity, "实名认证失败");

                    }
                } else {
                    ToastUtil.showToast(activity, "实名认证失败");
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestJsonObject) {
                super.onError(requestType, response, requestJsonObject);
                WaitingProgressDialog.close();
                ToastUtil.showToast(activity, "实名认证失败");
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestJsonObject) {
                super.onSystemError(requestType, response, requestJsonObject);
                WaitingProgressDialog.close();
                ToastUtil.showToast(activity, "实名认证失败");
            }
        });
    }

    public void finishVerify(){
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certifyId)){
            return;
        }
        // No listener is given, so the result of the finish request is ignored.
        LFMtopHttpUtils.finishIdentification(userId, certifyId, null);
        //每次认证完清空
        userVerify = null;
    }

    /**
     * A deep-link return URL sent with the start request.
     */
    public String getReturnUrl(){
        return "lp://undertake/userVerify";
    }
}

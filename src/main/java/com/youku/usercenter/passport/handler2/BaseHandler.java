/*
 * Turns one request's raw response into a result object and a single callback path. onResponse
 * decodes the bytes to JSON, unwrapping "data" when setUseMtop(true) was called beforehand, and
 * runs ResponseUtil.checkResponse. It then offers the body to interceptResult, and only if that
 * returns false passes resultCode, resultMsg and content to onResult. Subclasses either override
 * interceptResult to deserialize the whole body or override onResult to branch on the code.
 * Exceptions on that path, and transport errors through onErrorCode, end in callback.onFailure
 * with the shared result.
 */
package com.youku.usercenter.passport.handler2;

import android.os.Bundle;

import com.youku.passport.result.AbsResult;
import com.youku.passport.util.TypeUtil;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.net.callback.ApiResponseListener;
import com.youku.usercenter.passport.util.ResponseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求处理类
 * <p/>
 * 处理各类请求返回的通用逻辑，如各类result code 的处理，
 * 处理后根据接口的具体情况确定最终的回调方法
 */
public abstract class BaseHandler<T extends AbsResult, K extends ICallback<T>> implements ApiResponseListener {
    /**
     * Receives the outcome; the constructor guarantees it is non-null.
     */
    protected K callback;
    /**
     * Filled in and handed to the callback; subclasses that override interceptResult may replace
     * it with a freshly parsed instance.
     */
    protected T result;
    /**
     * Stays null unless setNonce is called; login handlers forward it to saveLoginInfo.
     */
    private String nonce;

    /**
     * 标记是否是从mtop请求过来的
     */
    private boolean useMtop;

    public BaseHandler(K aCallback, T aResult) {
        this.callback = aCallback;

        if (aResult == null) {
            // With no result supplied, one is built by TypeUtil.initResult from this handler; the
            // check below also rejects a result that could not be built.
            this.result = TypeUtil.initResult(this, BaseHandler.class);
        } else {
            this.result = aResult;
        }

        if (callback == null || result == null) {
            throw new IllegalArgumentException("ICallback and aResult can't be null");
        }
    }

    String getNonce() {
        return nonce;
    }

    /**
     * 当Handler初始化的时候设置nonce
     *
     * @param aNonce 一次请求中的一次性随机码
     */
    public void setNonce(String aNonce) {
        nonce = aNonce;
    }

    /**
     * 标记接口是否通过mtop发送
     *
     * @param aUseMtop
     */
    public void setUseMtop(boolean aUseMtop) {
        useMtop = aUseMtop;
    }

    /*
     * --------------------------------------------------------------------------
     * about response parsing
     * --------------------------------------------------------------------------
     */

    protected void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
    }

    @Override
    public void onResponse(Map<String, List<String>> aHeaders, byte[] aData) {
        JSONObject response;

        try {
            response = parseResponse(aData);

            if (response != null && !interceptResult(response)) {
                // getInt throws when resultCode is missing or not numeric, which lands in the
                // catch below. optString and optJSONObject fall back to "" and null instead, so
                // onResult overrides must expect null content.
                int errno = response.getInt("resultCode");
                String errMsg = response.optString("resultMsg");
                JSONObject data = response.optJSONObject("content");

                onResult(errno, errMsg, data);
            }
        } catch (Throwable aE) {
            aE.printStackTrace();
            // The catch also covers exceptions thrown by onResult or by the callback itself, so a
            // throwing onSuccess is followed by onFailure with code -101 on the same result.
            result.setResultCode(-101);
            callback.onFailure(result);
        }
    }

    @Override
    public void onErrorCode(int aErrno) {
        // A transport-level code is copied into the result unchanged.
        result.setResultCode(aErrno);
        callback.onFailure(result);
    }

    private JSONObject parseResponse(byte[] aData) throws JSONException {
        // new String(byte[]) decodes with the platform default charset.
        JSONObject response = new JSONObject(new String(aData));

        if (useMtop) {
            // getJSONObject throws when "data" is absent, so an mtop handler fed a plain body
            // fails with -101.
            response = response.getJSONObject("data");
        }

        ResponseUtil.checkResponse(response);
        return response;
    }

    /**
     * 远程请求需要的一些参数
     */
    protected Bundle extras;

    /**
     * A null map leaves existing extras untouched; otherwise previous contents are cleared. Only
     * String, Integer and Boolean values are copied, so {"tlsite":"a","n":2L} keeps just tlsite,
     * and null values are skipped.
     */
    public void putExtras(HashMap<String, Object> aData) {
        if (aData != null) {
            if (extras != null) {
                extras.clear();
            } else {
                extras = new Bundle();
            }

            Set<String> keySet = aData.keySet();
            Object value;
            for (String key : keySet) {
                value = aData.get(key);
                if (value instanceof String) {
                    extras.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    extras.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    extras.putBoolean(key, (Boolean) value);
                }
            }
        }
    }

    /*
     * --------------------------------------------------------------------------
     * about other
     * --------------------------------------------------------------------------
     */

    /**
     * 子类可自行处理整个返回结果
     *
     * @return true 表示结果已处理，不再调用 onResult
     */
    protected boolean interceptResult(JSONObject aResult) {
        // Returning false lets onResponse extract the code and call onResult.
        return false;
    }
}

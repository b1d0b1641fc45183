/*
 * Adapts the passport result callback to the remote ICallback. Success and failure both go through
 * one path, which reports the result code together with the result serialized as JSON. If
 * serializing or delivering throws, it falls back to sending the plain result message.
 */
package com.youku.usercenter.passport.callback;

import com.alibaba.fastjson.JSON;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.util.PassportLogger;

public class RemoteCallback<T extends AbsResult> implements ICallback<T> {

    com.youku.usercenter.passport.remote.ICallback mCallback;

    public RemoteCallback(com.youku.usercenter.passport.remote.ICallback aCallback) {
        mCallback = aCallback;
    }

    @Override
    public void onSuccess(T aResult) {
        onResult(aResult);
    }

    @Override
    public void onFailure(T aResult) {
        onResult(aResult);
    }

    /**
     * With no remote callback nothing is reported; a null result is sent as code -101 with a fixed
     * message.
     */
    private void onResult(T aResult) {
        if (mCallback == null)
            return;

        try {
            if (aResult != null) {
                int resultCode = aResult.getResultCode();
                aResult.setResultMsg(aResult.getResultMsg());
                try {
                    mCallback.onResult(resultCode, JSON.toJSONString(aResult));
                } catch (Throwable e) {
                    e.printStackTrace();
                    mCallback.onResult(resultCode, aResult.getResultMsg());
                }
            } else {
                mCallback.onResult(-101, "系统开小差，请重试");
            }
        } catch (Exception e) {
            // Exceptions from the fallback call, or from reading the result, are only logged.
            PassportLogger.logException(e);
        }
    }

}

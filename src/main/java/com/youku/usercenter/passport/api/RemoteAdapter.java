/*
 * Turns a remote reply (an int code plus a JSON message) into a typed IRequestCallback call. The
 * message is parsed with fastjson into the Type that TypeUtil derives from the wrapped callback,
 * and a parse failure leaves the result null. Code 0 with a parsed object goes to onSuccess; every
 * other case goes to onFailure.
 */
package com.youku.usercenter.passport.api;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.util.TypeUtil;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.Result;

import java.lang.reflect.Type;

/**
 * IRemoteCallback -> IRequestCallback
 */
public class RemoteAdapter<T extends Result> extends Passport.IRemoteCallBack {

    private IRequestCallback<T> mCallback = null;
    
    public RemoteAdapter(IRequestCallback<T> aCallback) {
        mCallback = aCallback;
    }
    
    @Override
    public void onResult(int aCode, String aMessage) throws RemoteException {
        Type resultType = TypeUtil.getInterfaceType(mCallback, IRequestCallback.class);

        T result = null;
        
        try {
            result = JSON.parseObject(aMessage, resultType);
        } catch (Throwable aE) {
            aE.printStackTrace();
        }

        if (0 == aCode) {
            if (null != result) {
                mCallback.onSuccess(result);
            } else {
                // Code 0 with nothing parsed sends failure with a default result that has no code
                // set. If that result cannot be built, the error is logged and the callback is not
                // invoked.
                try {
                    result = (T) TypeUtil.initResult(mCallback, IRequestCallback.class);
                    mCallback.onFailure(result);
                } catch (Throwable aThrowable) {
                    AdapterForTLog.loge("YKLogin.PassportSDK-Api", "Initiate T extends AbsResult fails when call onFailure()");
                }
            }
        } else {
            // For a nonzero code with an unparseable message, for example code -1 and text
            // "timeout", a fresh result carries -1 and "timeout" to onFailure.
            if (null == result) {
                result = (T) TypeUtil.initResult(mCallback, IRequestCallback.class);
                result.setResultCode(aCode);
                result.setResultMsg(aMessage);
            }
            
            mCallback.onFailure(result);
        }
    }

}

/*
 * Maps the result code straight to onSuccess for 0 or onFailure otherwise, copying code and
 * message first.
 */
package com.youku.usercenter.passport.handler2;

import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.Result;

import org.json.JSONObject;

/**
 * 用于只返回成功或失败两个状态的通用处理
 */
public class SimpleResultHandler extends BaseHandler<Result, ICallback<Result>> {

	public SimpleResultHandler(ICallback<Result> aCallback, Result aResult) {
		super(aCallback, aResult);
	}

	@Override
	public void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
		// Set before either callback, so both outcomes carry the server's code and message.
		result.setResultCode(aResultCode);
		result.setResultMsg(aResultMsg);
		
		if (aResultCode == 0) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(result);
		}
	}

}

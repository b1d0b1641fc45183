/*
 * Parses the whole response into a Result with fastjson and passes it to onSuccess, bypassing
 * onResult.
 */
package com.youku.usercenter.passport.handler2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.Result;

import org.json.JSONObject;

public class PlainResultHandler extends BaseHandler<Result, ICallback<Result>> {

	public PlainResultHandler(ICallback<Result> aCallback, Result aResult) {
		super(aCallback, aResult);
	}

	@Override
	protected boolean interceptResult(JSONObject aResult) {
		// The body's resultCode is not checked; any parsable body goes to onSuccess.
		Result result = JSON.parseObject(aResult.toString(), new TypeReference<Result>() {
		});
		if (result != null) {
			this.result = result;
			callback.onSuccess(this.result);
		} else {
			callback.onFailure(this.result);
		}
		return true;
	}
}

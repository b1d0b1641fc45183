/*
 * Handles an unbind request: success reports to the callback, broadcasts NOTIFY_SNS_UNBIND with
 * the tlsite, and for "taobao" also logs out through MiscUtil. Failure with code 889 triggers that
 * logout for any site before onFailure.
 */
package com.youku.usercenter.passport.handler2;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.taobao.login4android.broadcast.LoginAction;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.util.MiscUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SNS接口解绑处理器
 */
public class SNSUnbindHandler extends BaseHandler<Result, ICallback<Result>> {

	private String tlSite;

	public SNSUnbindHandler(String tlSite, ICallback<Result> aCallback, Result aResult) {
		super(aCallback, aResult);
		this.tlSite = tlSite;
	}

	@Override
	public void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
		if (aResultCode == 0) {
			result.setResultCode(0);
			callback.onSuccess(result);
			// The broadcast is sent after onSuccess returns.
			broadcastUnbind();

			if ("taobao".equals(tlSite)) {
				MiscUtil.logoutTaobao(null);
			}
		} else {
			if (aResultCode == 889) {
				// This logout runs regardless of tlSite.
				MiscUtil.logoutTaobao(null);
			}

			result.setResultCode(aResultCode);
			result.setResultMsg(aResultMsg);
			callback.onFailure(result);
		}
	}

	private void broadcastUnbind() {
		Map<String, String> broadcastParams = new HashMap<>();
		broadcastParams.put("tlsite", tlSite);
		BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_SNS_UNBIND, broadcastParams);
	}

}

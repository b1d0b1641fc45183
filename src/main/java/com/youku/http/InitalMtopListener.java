/*
 * Abstract finish callback for an MTOP request that sorts the response into one of four outcomes.
 * On API success it sets the shared initial status to "success" and hands the data JSON to the
 * subclass's parseJson. Every failure goes to localload with a reason string, and by default
 * localload only logs.
 */
package com.youku.http;

import com.youku.config.YoukuSwitch;
import com.youku.util.Logger;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public abstract class InitalMtopListener implements MtopCallback.MtopFinishListener {
	private static final String TAG = "InitalMtopListener";

	@Override
	public void onFinished(MtopFinishEvent event, Object object) {
		MtopResponse mTopResponse = event.getMtopResponse();
		// The checks run in this order, so a session-invalid response is reported as a session
		// error even if it also matches one of the network-style checks below.
		if (mTopResponse.isApiSuccess()) {
			Logger.e(TAG, "mTop api success!");
			YoukuSwitch.initial.status = "success";
			parseJson(mTopResponse.getDataJsonObject());
		} else if (mTopResponse.isSessionInvalid()) {// session失效
			Logger.e(TAG, "session error");
			localload("session error");
		} else if (mTopResponse.isSystemError() || mTopResponse.isNetworkError() ||
				mTopResponse.isExpiredRequest() || mTopResponse.is41XResult() || mTopResponse.isApiLockedResult()
				|| mTopResponse.isMtopSdkError()) {// 网络异常
			Logger.e(TAG, "mTop network error");
			localload("mTop network error");
		} else {
			Logger.e(TAG, "other error");
			localload("other error:" + mTopResponse.getRetMsg());
		}
	}

	protected void localload(String str) {
		Logger.d(TAG, "localLoad");
		// 本地加载
	}

	protected abstract void parseJson(JSONObject data);

}

/*
 * Completes a third-party account bind request. Code 0 tracks success, copies authCode into
 * AuthCodeResult results and calls onSuccess. Codes 589 and 690 may instead launch MiscActivity
 * for a switch bind; its outcome comes back as a local broadcast that drives the callback. Other
 * codes, and 589 for the bindFrom marker below, report failure immediately. Extras supplied
 * through putExtras provide the tlsite used in tracking and branch choices.
 */
package com.youku.usercenter.passport.handler2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.result.AuthCodeResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.util.MiscUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * SNS绑定处理器
 * <p/>
 * 主要是处理taobao token绑定失败的情景，
 * 不处理成功的情景，所以直接返回给调用方
 * 
 * @param <T> 绑定结果类型
 * @param <K> 回调类型
 */
@SuppressWarnings("rawtypes")
public class SNSBindHandler<T extends Result, K extends ICallback<T>> extends BaseHandler {

	/**
	 * cachedTlSite is filled lazily from extras by getTlSite.
	 */
	private String bindFrom, cachedTlSite;

	public SNSBindHandler(ICallback<T> aCallback, T aResult) {
		super(aCallback, aResult);
	}

	@Override
	public void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
		if (aResultCode == 0) {
			trackBindSuccess();
			result.setResultCode(aResultCode);

			if (result instanceof AuthCodeResult) {
				((AuthCodeResult) result).mAuthCode = aContent.optString("authCode");
			}

			callback.onSuccess(result);
		} else if (shouldSwitchBind(aResultCode)) {
			// For this bindFrom marker a 589 is not switch-bound; the failure message carries the
			// whole content JSON, or "" when content is null.
			if (589 == aResultCode && TextUtils.equals(bindFrom, "weibo_bind")) {
				result.setResultCode(aResultCode);
				result.setResultMsg(aContent == null ? "" : aContent.toString());
				callback.onFailure(result);
			} else {
				// 690 时添加跟踪日志
				if (690 == aResultCode) {
					// Selects the B2 tracking event when content says no other login method
					// remains, otherwise B1.
					if (aContent != null && aContent.optBoolean("isNoOtherLoginMethodPassport"))
						trackBindYkB2();
					else
						trackBindYkB1();
				}

				if (aContent != null) {
					// Here the callback is deferred: bindResultReceiver reports once MiscActivity
					// broadcasts its outcome.
					startBindActivity(aContent, aResultCode);
				} else {
					result.setResultCode(aResultCode);
					result.setResultMsg(aResultMsg);
					callback.onFailure(result);
				}
			}
		} else {
			// Code 889 only logs out when the request's tlsite equals SNSLoginData.TLSITE_TAOBAO.
			if (aResultCode == 889 && SNSLoginData.TLSITE_TAOBAO.equals(getTlSite())) {
				MiscUtil.logoutTaobao(null);
			}

			trackBindFailure();

			result.setResultCode(aResultCode);
			result.setResultMsg(aResultMsg);
			callback.onFailure(result);
		}
	}

	@Override
	public void onErrorCode(int aErrno) {
		// Transport errors are tracked as bind failures before the base reports them.
		trackBindFailure();
		super.onErrorCode(aErrno);
	}

	public void setBindFrom(String from) {
		this.bindFrom = from;
	}

	private BroadcastReceiver bindResultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context aContext, Intent aIntent) {
			// 对于绑定的情景，不需要返回给普通的 success 或 failure 回调，
			// 由内部发送的 BroadCast 回调给 ICallback
			if (aIntent != null) {
				// A broadcast without bindResultCode defaults to 0 and is reported as success.
				int errno = aIntent.getIntExtra("bindResultCode", 0);
				String errMsg = aIntent.getStringExtra("bindResultMsg");
				result.setResultCode(errno);
				result.setResultMsg(errMsg);

				if (errno == 0) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(result);
				}
			}

			// Unregisters after the first broadcast, including a null intent, so one bind flow
			// yields at most one callback from here.
			LocalBroadcastManager.getInstance(aContext).unregisterReceiver(this);
		}
	};

	private void startBindActivity(JSONObject aContent, final int aErrorType) {
		String yk2UserKey = aContent.optString("userKey");
		String yk2Username = aContent.optString("bindedYkNickName");
		String yk2Nickname = aContent.optString("bindedPassportNickname");
		String yk1Username = aContent.optString("needBindYkNickName");
		String snsNickname = aContent.optString("thirdpartyNickName");
		String snsPortrait = aContent.optString("thirdpartyPortrait");
		boolean willDead = aContent.optBoolean("isNoOtherLoginMethodPassport");
		// killActivity is set for the same bindFrom marker tested in onResult.
		boolean killActivity = TextUtils.equals(bindFrom, "weibo_bind");

		Context context = PassportManager.getInstance().getConfig().mContext;

		IntentFilter localFilter = new IntentFilter("com.youku.passport.BIND_RESULT");
		// Registered before the activity starts so its result broadcast cannot arrive unheard.
		LocalBroadcastManager.getInstance(context).registerReceiver(bindResultReceiver, localFilter);

		Intent intent = new Intent();
		intent.setClass(context, MiscActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the configured context need not be an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userKey", yk2UserKey);
		intent.putExtra("bindedYkNickName", yk2Username);
		intent.putExtra("needBindYkNickName", yk1Username);
		intent.putExtra("snsBindErrorType", aErrorType);
		intent.putExtra("thirdpartyPortrait", snsPortrait);
		intent.putExtra("thirdpartyNickName", snsNickname);
		intent.putExtra("isNoOtherLoginMethodPassport", willDead);
		intent.putExtra("bindedPassportNickname", yk2Nickname);
		intent.putExtra("killActivity", killActivity);

		// Request extras travel as requestData only when non-empty.
		if (extras != null && extras.size() > 0) {
			intent.putExtra("requestData", extras);
		}

		intent.putExtra("type", "bind_sns");

		context.startActivity(intent);
	}

	private boolean shouldSwitchBind(int aResultCode) {
		boolean needSwitchBind = false;

		// Only 589 and 690 can switch bind. Example: 690, tlsite equal to TLSITE_TAOBAO, the
		// preference disabled and fromH5 true gives false, so the generic failure branch runs.
		if (589 == aResultCode || 690 == aResultCode) {
			LoginRecordManager preference = LoginRecordManager.getInstance(PassportManager.getInstance().getConfig().mContext);
			if (SNSLoginData.TLSITE_TAOBAO.equals(getTlSite())) {
				if (!preference.isTaobaoSwitchBindEnabled() && extras.getBoolean("fromH5")) {
					needSwitchBind = false;
				} else {
					needSwitchBind = true;
				}
			} else {
				needSwitchBind = preference.isSwitchBindEnabled();
			}
		}

		return needSwitchBind;
	}

	private void trackBindSuccess() {
		HashMap<String, String> args = new HashMap<>();
		args.put("tlSite", getTlSite());
		// Each tracking method sends the same page with the current tlSite; only the event name
		// and spm differ.
		UTTracker.trackControlClick("page_gettaobaotoken", "Yktaobaoneedtaobaotokenbindsuccess", "a2h21.10281627.1.10", args);
	}

	private void trackBindYkB1() {
		HashMap<String, String> args = new HashMap<>();
		args.put("tlSite", getTlSite());
		UTTracker.trackControlClick("page_gettaobaotoken", "YktaobaoneedtaobaotokentbAbindykB1", "a2h21.10281627.1.11", args);
	}

	private void trackBindYkB2() {
		HashMap<String, String> args = new HashMap<>();
		args.put("tlSite", getTlSite());
		UTTracker.trackControlClick("page_gettaobaotoken", "YktaobaoneedtaobaotokentbAbindykB2", "a2h21.10281627.1.12", args);
	}

	private void trackBindFailure() {
		HashMap<String, String> args = new HashMap<>();
		args.put("tlSite", getTlSite());
		UTTracker.trackControlClick("page_gettaobaotoken", "Yktaobaoneedtaobaotokenbindfailure", "a2h21.10281627.1.13", args);
	}

	private String getTlSite() {
		// An empty cache is retried on every call; the first non-empty value is kept.
		if (TextUtils.isEmpty(cachedTlSite) && extras != null) {
			cachedTlSite = extras.getString("tlsite");
		}
		return cachedTlSite;
	}
}

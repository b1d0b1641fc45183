/*
 * Fetches one third-party binding and mirrors it into LoginRecordManager. On code 0 with content
 * it builds a SNSBindItem for the result and stores an SNSOpenItem as JSON under the server's
 * tlsite. On code 0 without content it stores an empty string under the tlSite given to the
 * constructor. Other codes report failure with the server message.
 */
package com.youku.usercenter.passport.handler2;

import com.alibaba.fastjson.JSON;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.SNSBindInfos;

import org.json.JSONObject;

/**
 * SNS绑定信息处理器
 * <p/>
 * 对账户信息在本地的缓存做处理
 */
public class SNSBindInfoHandler extends BaseHandler<SNSBindInfo, ICallback<SNSBindInfo>> {

	/**
	 * Used only to clear the cache when success arrives with no content.
	 */
	private String tlSite;

	public SNSBindInfoHandler(ICallback<SNSBindInfo> aCallback, String tlSite, SNSBindInfo aResult) {
		super(aCallback, aResult);
		this.tlSite = tlSite;
	}

	@Override
	public void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
		if (aResultCode == 0) {
			result.setResultCode(0);

			if (aContent != null) {
				SNSBindInfos.SNSBindItem bindItem = new SNSBindInfos.SNSBindItem();
				bindItem.mTuid = aContent.optString("tuid");
				bindItem.mYtid = aContent.optString("ytid");
				bindItem.mTlsite = aContent.optString("tlsite");
				bindItem.mPortrait = aContent.optString("portrait");
				bindItem.mNickName = aContent.optString("nickname");
				bindItem.mAccessToken = aContent.optString("accessToken");
				// optInt falls back to 0 when isAuthorized is missing or not numeric.
				bindItem.isAuthorized = aContent.optInt("isAuthorized");
				
				SNSBindInfos.SNSOpenItem snsItem = new SNSBindInfos.SNSOpenItem();
				snsItem.isAuthorized = bindItem.isAuthorized;
				snsItem.accessToken = bindItem.mAccessToken;
				snsItem.nickName = bindItem.mNickName;
				snsItem.site = bindItem.mTlsite;
				snsItem.uid = bindItem.mTuid;
				snsItem.avatarUrl = bindItem.mPortrait;
				// Keyed by the tlsite in the response, which may differ from the constructor's
				// tlSite.
				LoginRecordManager.getInstance(PassportManager.getInstance().getConfig().mContext).saveSNSBindInfo(bindItem.mTlsite, JSON.toJSONString(snsItem));

				result.mBindInfo = bindItem;
			} else {
				// Empty content on success is treated as no binding, overwriting any cached entry
				// for that site.
				LoginRecordManager.getInstance(PassportManager.getInstance().getConfig().mContext).saveSNSBindInfo(tlSite, "");
			}

			callback.onSuccess(result);
		} else {
			result.setResultCode(aResultCode);
			result.setResultMsg(aResultMsg);
			callback.onFailure(result);
		}
	}

}

/*
 * Finishes a third-party login from its result code. Code 0 stores risk and nickname fields, saves
 * the login, calls onSuccess, sets the user-login status and records the network. Code 740
 * extracts the phone profile and calls onVerifyRequired. Codes 316 to 319 call onRiskIntercept
 * with a redirect URL. Anything else goes to onFailure.
 */
package com.youku.usercenter.passport.handler2;

import android.content.Context;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.ToastUtil2;

import org.json.JSONObject;

public class SNSLoginHandler extends BaseHandler<SNSLoginResult, SNSLoginCallback<SNSLoginResult>> {

    public SNSLoginHandler(SNSLoginCallback<SNSLoginResult> aCallback, SNSLoginResult aResult) {
        super(aCallback, aResult);
    }

    @Override
    public void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
        switch (aResultCode) {
            case 0:
                // Risk fields are copied even on success; optInt yields 0 when riskErrorCode is
                // missing.
                result.mRiskErrorCode = aContent.optInt("riskErrorCode");
                result.mRiskUserInterceptorUrl = aContent.optString("riskUserInterceptorUrl");
                // 是否应该弹出昵称设置框
                result.mShowNicknamePop = aContent.optBoolean("showNicknamePop");
                result.mOldNickName = aContent.optString("oldNickname");

                // 保存登录信息
                PassportManager.getInstance().getUserInfoManager().saveLoginInfo(aContent, null, getNonce());
                result.setResultCode(0);
                callback.onSuccess(result);
                PassportManager.getInstance().setAuthorizeStatus(PassportManager.AuthorizeStatus.USER_LOGIN);

                Context context = PassportManager.getInstance().getConfig().mContext;
                if (context != null) {
                    LoginRecordManager r = LoginRecordManager.getInstance(context);
                    String network = ToastUtil2.getNetworkName(context);
                    r.recordLoginSuccess(network);
                }
                break;
            case 740:
                result.mYtid = aContent.optString("ytid");
                // getJSONObject throws when profile is missing, ending in BaseHandler's -101
                // failure instead of onVerifyRequired.
                JSONObject profile = aContent.getJSONObject("profile");
                result.mMobile = profile.optString("noRegionMobile");
                result.mRegion = profile.optString("region");
                result.mMaskMobile = profile.optString("maskMobile");
                // The result code is not set in this branch, so the result keeps whatever code it
                // already held.
                callback.onVerifyRequired(result);
                break;
            case 316:
            case 317:
            case 318:
            case 319:
                // All four codes share one path; the exact code stays on the result for the
                // callback to tell apart.
                result.setResultCode(aResultCode);
                result.mRiskUserInterceptorUrl = aContent.optString("riskUserInterceptorUrl");
                callback.onRiskIntercept(result);
                break;
            default:
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                callback.onFailure(result);
                break;
        }
    }
}

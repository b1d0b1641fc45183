/*
 * Finishes a login request from its result code. Code 0 stores the login, fills nickname prompt
 * fields, calls onSuccess, marks the manager as user-logged-in and records the network used. Code
 * 899 fills merge recommendation fields and calls onNeedRecommendLogin. Any other code goes to
 * onFailure with the server message.
 */
package com.youku.usercenter.passport.handler2;

import android.content.Context;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ILoginCallback;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.util.MergeDataParser;
import com.youku.usercenter.passport.util.ToastUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHandler extends BaseHandler<LoginResult, ILoginCallback<LoginResult>> {

    public LoginHandler(ILoginCallback<LoginResult> aCallback, LoginResult aResult) {
        super(aCallback, aResult);
    }

    @Override
    public void onResult(int aResultCode, String aResultMsg, JSONObject aContent) throws Throwable {
        switch (aResultCode) {
            // aContent is dereferenced without a null check here; a success with no content
            // throws, and BaseHandler turns that into onFailure with -101.
            case 0:
                // 保存登录信息
                PassportManager.getInstance().getUserInfoManager().saveLoginInfo(aContent, null, getNonce());
                // 是否应该弹出昵称设置框
                result.mShowNicknamePop = aContent.optBoolean("showNicknamePop");
                result.mOldNickName = aContent.optString("oldNickname");
                // Login info is saved before onSuccess, so the callback sees stored credentials.
                result.setResultCode(0);
                callback.onSuccess(result);
                // The authorize status changes only after the callback has returned.
                PassportManager.getInstance().setAuthorizeStatus(PassportManager.AuthorizeStatus.USER_LOGIN);

                Context context = PassportManager.getInstance().getConfig().mContext;
                // Without a configured context the login record is skipped.
                if (context != null) {
                    LoginRecordManager r = LoginRecordManager.getInstance(context);
                    String network = ToastUtil2.getNetworkName(context);
                    r.recordLoginSuccess(network);
                }
                break;
            case 899:
                // 899 需要推荐合并登录
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                result.mTuserInfoKey = aContent.optString("tuserInfoKey");
                result.mRecommendToken = aContent.optString("recommendToken");
                result.mShowMerge = aContent.optBoolean("showMergeUrl");
                result.mShowCreateNewUser = aContent.optBoolean("showCreateNewUserUrl");
                JSONArray recommendList = aContent.optJSONArray("recommendList");
                // recommendList may be absent, in which case parseMergeList receives null.
                result.mRecommendList = MergeDataParser.parseMergeList(recommendList);
                // Only this code reaches onNeedRecommendLogin; the result keeps 899 and its
                // message.
                callback.onNeedRecommendLogin(result);
                break;
            default:
                result.setResultCode(aResultCode);
                result.setResultMsg(aResultMsg);
                callback.onFailure(result);
                break;
        }
    }
}

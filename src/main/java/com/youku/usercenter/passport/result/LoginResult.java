/*
 * Carries the outcome of a login or account-merge request. It holds the result code and message
 * from the parent types, plus public fields for follow-up steps such as binding a mobile, risk
 * interception, merge recommendations and linked-account details. The constructors choose which
 * success text is stored for code 0. copyTo moves most fields onto another instance by plain
 * assignment, so both instances then share the same list and data objects.
 */
package com.youku.usercenter.passport.result;

import com.youku.usercenter.passport.data.PassportMergeData;
import com.youku.usercenter.passport.data.SNSMergeData;

import java.util.ArrayList;

public class LoginResult extends SMSResult {
    /**
     * Success texts for code 0: "merge succeeded" and "login succeeded". Each constructor
     * registers exactly one of them.
     */
    public static final String MSG_MERGE_SUCCESS = "合并成功";
    public static final String MSG_SUCCESS = "登录成功";
    /**
     * Integer result codes. They are only declared here, and nothing in this class reads them.
     */
    public static final int NEED_RECOMMEND_LOGIN_ERROR = 899;
    public static final int NEED_UPDATE_TO_TB = 928;
    /**
     * User-facing error texts kept as constants. This class does not link them to any code.
     */
    public static final String ERROR_MSG_UPGRADE_CANCELED = "用户取消升级或升级失败";
    public static final String ERROR_MSG_USER_CANCELLED = "该星河视频账号已被注销。如有疑问，请联系客服4001234567。";
    public static final String ERROR_MSG_USER_FORBIDDEN = "该星河视频账号存在风险，暂被锁定，请稍后再尝试登录。如有疑问，请联系客服4001234567。";
    public static final int LOGIN_FORBID_THREE_HOURS = 744;
    public static final int MERGE_ERROR_EXIST_NOUN = 916;
    public static final int NOT_TRUST_DEVICE = 740;
    public static final int PASSPORT_NULL = 563;
    public static final int PASSWORD_NULL = 572;
    public static final int RISK_USER_INTERCEPTOR_FOR_BIND_MOBILE = 318;
    public static final int RISK_USER_INTERCEPTOR_FOR_RESET_PWD = 316;
    public static final int RISK_USER_INTERCEPTOR_FOR_VALIDATE_MOBILE = 317;
    public static final int RISK_USER_INTERCEPTOR_FOR_VALIDATE_MOBILE_WARN_RESET_PWD = 319;
    public static final int RISK_USER_WARN_FOR_BIND_MOBILE = 321;
    public static final int RISK_USER_WARN_RESET_PWD = 320;
    public static final int TOKEN_NOT_EXSIT = 905;
    public static final int USER_NOT_REG = 908;
    public static final int UPGRADE_CANCELED = -110;
    public static final int USER_CANCELLED = 644;
    public static final int USER_FORBIDDEN = 590;
    public static final int USER_LOGIN_EXCEED = 799;
    public static final int AUTH_CODE_NOT_EXIST = 730;
    public static final int BIND_MOBILE_REQUIRED = 888;
    /**
     * Public mutable fields with no accessors. Each stays null, 0 or false until some caller
     * assigns it.
     */
    public SNSMergeData mBindedTaobaoInfo;
    public String mIBB;
    public String mMaskMobile;
    public String mMobile;
    /**
     * Holds a reference, not a copy. After copyTo, changes to this list show up in both instances.
     */
    public ArrayList<PassportMergeData> mRecommendList;
    public String mRecommendToken;
    public int mRiskErrorCode;
    public String mRiskUserInterceptorUrl;
    public String mUserInfoToken;
    public String mTuserInfoKey;
    public String mTlsite;
    public String mRegion;
    public String mYtid;
    public boolean mNeedBindMobile;
    public String mModifyMobileText;
    public String mModifyMobileUrl;
    public boolean mShowMerge;
    public String mPreRegAuthCode;
    public boolean mShowCreateNewUser;
    public String mOldNickName;
    /**
     * The explicit false is the same as the Java default, so an unset instance never asks for the
     * nickname popup.
     */
    public boolean mShowNicknamePop = false;
    public boolean mTaobaoBinded;
    public String mYKAvatar;
    public String mYKNickName;
    public boolean mIsTaobaoLogin;
    public String mUpgradePageTips;
    public boolean mIsUpgraded;

    /**
     * Delegates with false, so a plain instance maps code 0 to the login-success text.
     */
    public LoginResult() {
        this(false);
    }

    /**
     * Writes under key 0 of the inherited mMsgMap, so the merge flag only changes which message
     * code 0 resolves to.
     */
    public LoginResult(boolean merge) {
        if (merge) {
            this.mMsgMap.put(0, MSG_MERGE_SUCCESS);
        } else {
            this.mMsgMap.put(0, MSG_SUCCESS);
        }
    }

    /**
     * Does nothing when the target is null. Otherwise it copies the code and message through the
     * inherited accessors, then assigns fields one by one. mYKAvatar, mUpgradePageTips and
     * mIsUpgraded are not assigned, so the target keeps its own values for them.
     */
    public void copyTo(LoginResult loginResult) {
        if (loginResult != null) {
            loginResult.setResultCode(getResultCode());
            loginResult.setResultMsg(getResultMsg());
            // These captcha fields are inherited from the parent type and are copied along with
            // this class's own fields.
            loginResult.mCaptchaData = this.mCaptchaData;
            loginResult.mCaptchaExpireTime = this.mCaptchaExpireTime;
            loginResult.mCaptchaKey = this.mCaptchaKey;
            loginResult.mMaskMobile = this.mMaskMobile;
            loginResult.mMobile = this.mMobile;
            loginResult.mRegion = this.mRegion;
            loginResult.mYtid = this.mYtid;
            loginResult.mUserInfoToken = this.mUserInfoToken;
            loginResult.mRiskErrorCode = this.mRiskErrorCode;
            loginResult.mRiskUserInterceptorUrl = this.mRiskUserInterceptorUrl;
            loginResult.mNeedBindMobile = this.mNeedBindMobile;
            loginResult.mModifyMobileText = this.mModifyMobileText;
            loginResult.mModifyMobileUrl = this.mModifyMobileUrl;
            loginResult.mTuserInfoKey = this.mTuserInfoKey;
            loginResult.mTlsite = this.mTlsite;
            loginResult.mRecommendToken = this.mRecommendToken;
            // Copies only the reference, so the target and source share one recommendation list.
            loginResult.mRecommendList = this.mRecommendList;
            loginResult.mShowMerge = this.mShowMerge;
            loginResult.mShowCreateNewUser = this.mShowCreateNewUser;
            loginResult.mPreRegAuthCode = this.mPreRegAuthCode;
            loginResult.mShowNicknamePop = this.mShowNicknamePop;
            loginResult.mOldNickName = this.mOldNickName;
            loginResult.mIsTaobaoLogin = this.mIsTaobaoLogin;
            loginResult.mTaobaoBinded = this.mTaobaoBinded;
            loginResult.mBindedTaobaoInfo = this.mBindedTaobaoInfo;
            loginResult.mIBB = this.mIBB;
            loginResult.mYKNickName = this.mYKNickName;
        }
    }
}

/*
 * Connects Weex JavaScript to the account layer: it reports the signed-in user, starts login and
 * logout, queries and creates third-party account bindings, and fires global login and logout
 * events. Each instance registers one Passport listener in its constructor and removes it in
 * onActivityDestroy. That listener turns login, logout and expired-session notices into
 * YKEventLogin and YKEventLogout global events on the instance. User data comes from Passport, the
 * data-source service and a VIP grade cached in shared preferences, and is assembled the same way
 * by getUserLoginInfo as JSON for callbacks and by getUserLoginByMap as a Map for events. Most
 * request methods skip the request when no callback is given; otherwise they fill one JSON object
 * per call in the request callback, with result WX_SUCCESS or WX_FAILED plus extra fields, and
 * invoke the JavaScript callback with it.
 */
package com.youku.weex.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.passport.result.CommonResult;
import com.youku.passport.result.ModifyNicknameResult;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.usercenter.passport.api.IPassportListener;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.PassportExt;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.Result;
import com.youku.usercenter.passport.api.result.SNSBindInfo;
import com.youku.usercenter.passport.api.result.TaobaoBindInfo;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.vip.info.IUserInfoListener;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

import java.util.HashMap;
import java.util.Map;

public class WXUserModule extends WXModule {
    private final static String TAG = "WXUserModule";
    /**
     * These two values fill the result key of every asynchronous bind and query payload below,
     * while the login and user methods use "1" and "-1" instead.
     */
    public static final String WX_SUCCESS = "WX_SUCCESS";
    public static final String WX_FAILED = "WX_FAILED";

    /**
     * Registering here means every module instance, even one never called from JavaScript,
     * receives login changes until onActivityDestroy unregisters it.
     */
    public WXUserModule() {
        setLoginListener();
        Logger.d(TAG, "WXUserModule");
    }

    /**
     * Only logs; login events are delivered by the listener registered in the constructor whether
     * or not this is called.
     */
    @JSMethod
    public void enableLoginEvent() {
        Logger.d(TAG, "enableEvent");
    }

    //  User Interface
    @JSMethod
    public void getUser(JSCallback callback) {
        // The payload is the same object fetchUser returns: full user fields when signed in,
        // otherwise an empty JSON object.
        if (callback != null) {
            callback.invoke(getUserLoginInfo());
        }
    }

    /**
     * Reads the VIP grade from a JSON string cached under gradeData in a private preferences file.
     * It returns null when the entry is absent or empty, lacks vip_level, or fails to parse,
     * because every exception is caught and printed.
     */
    private String getVipLevel() {
        String vip_level = null;
        try {
            SharedPreferences sp = RuntimeVariables.androidApplication.getSharedPreferences("youku_vip_pref", Context.MODE_PRIVATE);
            String vipData = sp.getString("gradeData", null);
            if (!TextUtils.isEmpty(vipData)) {
                JSONObject object = JSON.parseObject(vipData);
                if (object != null && object.containsKey("vip_level")) {
                    vip_level = object.getString("vip_level");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vip_level;
    }

    @JSMethod
    public void getUserInfo(JSCallback callback) {
        // Unlike getUser, this wraps the user in a status envelope: result 1 with the whole
        // UserInfo serialized to a JSON string under info, or result -1 with Not login when the
        // session flag is false or no UserInfo exists.
        UserInfo userInfo = com.youku.usercenter.passport.api.Passport.getUserInfo();
        JSONObject result = new JSONObject();
        if (Passport.isLogin() && userInfo != null) {
            result.put("result", "1");
            result.put("status", "success");
            result.put("message", "Get User Info");
            result.put("info", JSONObject.toJSONString(userInfo));
        }else {
            result.put("result", "-1");
            result.put("status", "failed");
            result.put("message", "Not login");
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }

    /**
     * When already signed in it answers like getUserInfo. Otherwise it opens the login screen and
     * answers at once with result 1 and Start Login and no status key, so the outcome of the login
     * reaches JavaScript only through the YKEventLogin event fired by the listener.
     */
    @JSMethod
    public void login(JSCallback callback) {
        UserInfo userInfo = com.youku.usercenter.passport.api.Passport.getUserInfo();
        JSONObject result = new JSONObject();
        if (Passport.isLogin() && userInfo != null) {
            result.put("result", "1");
            result.put("status", "success");
            result.put("message", "User is logged in.");
            result.put("info", JSONObject.toJSONString(userInfo));
        } else {
            Passport.startLoginActivity(mWXSDKInstance.getContext());
            result.put("result", "1");
            result.put("message", "Start Login");
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @JSMethod
    public void logout(JSCallback callback) {
        // The callback is answered with a fixed result 1 after Passport.logout returns; nothing
        // from the logout itself is checked.
        Passport.logout();
        JSONObject result = new JSONObject();
        result.put("result", "1");
        result.put("message", "User Logout");
        if (callback != null) {
            callback.invoke(result);
        }
    }

    /**
     * Synchronous counterpart of getUser: with uiThread false the value is returned directly to
     * the calling script instead of through a callback.
     */
    @SuppressWarnings({"unused"})
    @JSMethod(uiThread = false)
    public JSONObject fetchUser() {
        return getUserLoginInfo();
    }

    /**
     * Fields are filled only when Passport reports a login and a UserInfo exists; otherwise the
     * object stays empty. Some values are written under two keys (uid and userId, isLogin and
     * isLogined, avatarUrl and userIcon), so scripts may read either name.
     */
    private JSONObject getUserLoginInfo() {
        JSONObject userInfoParams = new JSONObject();
        UserInfo userInfo = com.youku.usercenter.passport.api.Passport.getUserInfo();
        if (Passport.isLogin() && userInfo != null) {
            userInfoParams.put("uid", userInfo.mUid);
            userInfoParams.put("accessToken", Passport.getSToken());
            userInfoParams.put("nickName", userInfo.mNickName);
            userInfoParams.put("avatarUrl", userInfo.mAvatarUrl);
            userInfoParams.put("userName", userInfo.mUserName);
            userInfoParams.put("isLogin", Passport.isLogin());
            userInfoParams.put("isLogined", Passport.isLogin());
            userInfoParams.put("userId", userInfo.mUid);
            // The service-backed fields sit in a Throwable catch: if a lookup or getter throws,
            // keys already written stay, the rest of the block is skipped, and userIcon is still
            // added after it.
            try {
                userInfoParams.put("userNumberId", YoukuService.getService(IYoukuDataSource.class).getUserNumberId());
                userInfoParams.put("ytid", YoukuService.getService(IYoukuDataSource.class).getYtid());
                userInfoParams.put("isVip", YoukuService.getService(IYoukuDataSource.class).isVIP());
                userInfoParams.put("vipGrade", getVipLevel());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            userInfoParams.put("userIcon", userInfo.mAvatarUrl);
        }
        return userInfoParams;
    }

    /**
     * Kept in a field so the same reference that was registered can be unregistered later. Each
     * event callback fires nothing while mWXSDKInstance is null, and the token and cookie refresh
     * callbacks do nothing at all.
     */
    private IPassportListener mIPassportListener = new IPassportListener() {
        @Override
        public void onTokenRefreshed(String s) {

        }

        @Override
        public void onUserLogin() {
            Logger.d(TAG, "onUserLogin");
            if (mWXSDKInstance != null) {
                // The newest VIP user info is requested first, and YKEventLogin is fired from both
                // outcomes, so the event goes out once that request completes whether or not it
                // succeeded.
                VipUserService.getInstance().getUserInfoNewest(new IUserInfoListener() {
                    @Override
                    public void onSuccess(VipUserInfo vipUserInfo) {
                        mWXSDKInstance.fireGlobalEventCallback("YKEventLogin", getUserLoginByMap());
                    }

                    @Override
                    public void onFailure(Response response) {
                        mWXSDKInstance.fireGlobalEventCallback("YKEventLogin", getUserLoginByMap());
                    }
                });
            }
        }

        @Override
        public void onUserLogout() {
            if (mWXSDKInstance != null) {
                Logger.d(TAG, "onUserLogout");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("result", "1");
                params.put("message", "User Logout");
                mWXSDKInstance.fireGlobalEventCallback("YKEventLogout", params);
            }
        }

        @Override
        public void onExpireLogout() {
            // An expired session is reported with the same YKEventLogout event and payload as a
            // normal logout, so scripts receive identical data for both.
            if (mWXSDKInstance != null) {
                Logger.d(TAG, "ExpireLogout");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("result", "1");
                params.put("message", "User Logout");
                mWXSDKInstance.fireGlobalEventCallback("YKEventLogout", params);
            }
        }

        @Override
        public void onCookieRefreshed(String s) {

        }
    };

    private void setLoginListener() {
        Passport.registerListener(mIPassportListener);
    }

    /**
     * Builds the same keys, fallbacks and try block as getUserLoginInfo, but as a plain Map for
     * fireGlobalEventCallback; a change to one must be mirrored in the other so callback and event
     * payloads stay identical.
     */
    private Map<String, Object> getUserLoginByMap() {
        Map<String, Object> userInfoParams = new HashMap<>();
        UserInfo userInfo = Passport.getUserInfo();
        if (Passport.isLogin() && userInfo != null) {
            userInfoParams.put("uid", userInfo.mUid);
            userInfoParams.put("accessToken", Passport.getSToken());
            userInfoParams.put("nickName", userInfo.mNickName);
            userInfoParams.put("avatarUrl", userInfo.mAvatarUrl);
            userInfoParams.put("userName", userInfo.mUserName);
            userInfoParams.put("isLogin", Passport.isLogin());
            userInfoParams.put("isLogined", Passport.isLogin());
            userInfoParams.put("userId", userInfo.mUid);
            try {
                userInfoParams.put("userNumberId", YoukuService.getService(IYoukuDataSource.class).getUserNumberId());
                userInfoParams.put("ytid", YoukuService.getService(IYoukuDataSource.class).getYtid());
                userInfoParams.put("isVip", YoukuService.getService(IYoukuDataSource.class).isVIP());
                userInfoParams.put("vipGrade", getVipLevel());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            userInfoParams.put("userIcon", userInfo.mAvatarUrl);
        }
        return userInfoParams;
    }

    /**
     * Pairs with the registration in the constructor; without it the Passport listener would keep
     * firing events at this module after its page is destroyed.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        unPassportListener();
    }

    private void unPassportListener(){
        Passport.unregisterListener(mIPassportListener);
    }

    // Passport Interface
    @JSMethod
    public void queryTaobaoBinding(final JSCallback callback, String params) {
        if (callback != null){
             // Created once per call and captured by the anonymous callback, which fills it and
             // invokes the JavaScript callback with it.
             final  JSONObject json  = new JSONObject();
            Passport.getTaobaoBindInfo(new IRequestCallback<TaobaoBindInfo>() {
                @Override
                public void onSuccess(TaobaoBindInfo taobaoBindInfo) {
                    // A successful request is not enough: result is WX_SUCCESS only when the bind
                    // info reports mBinded, and an unbound account gets WX_FAILED with no error
                    // fields. Account details are added only when mBindInfo is present.
                    if (taobaoBindInfo != null && taobaoBindInfo.mBinded) {
                        json.put("result", WX_SUCCESS);
                        if ( taobaoBindInfo !=null && taobaoBindInfo.mBindInfo != null ) {
                            json.put("source", taobaoBindInfo.mBindInfo.mTlsite);
                            json.put("openUserId", taobaoBindInfo.mBindInfo.mTuid);
                            json.put("nickname", taobaoBindInfo.mBindInfo.mNickName);
                            json.put("avatarUrl", taobaoBindInfo.mBindInfo.mPortrait);
                            json.put("ytid", taobaoBindInfo.mBindInfo.mYtid);
                        }
                    } else {
                        json.put("result", WX_FAILED);
                    }
                    callback.invoke(json);
                }
                @Override
                public void onFailure(TaobaoBindInfo taobaoBindInfo) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", taobaoBindInfo.getResultCode());
                    json.put("errorMsg", taobaoBindInfo.getResultMsg());
                    callback.invoke(json);
                }
            });
        }
    }

    /**
     * Unlike queryTaobaoBinding, a successful response reports WX_SUCCESS even for an unbound
     * account and exposes the flag under mBinded. useCache is forwarded as the request's second
     * argument.
     */
    @JSMethod
    public void queryTaobaoBindingByCache(final JSCallback callback, boolean useCache) {
        if (callback != null) {
            final JSONObject json = new JSONObject();
            Passport.getTaobaoBindInfo(new IRequestCallback<TaobaoBindInfo>() {
                @Override
                public void onSuccess(TaobaoBindInfo taobaoBindInfo) {
                    if (taobaoBindInfo != null) {
                        json.put("result", WX_SUCCESS);
                        if (taobaoBindInfo.mBindInfo != null) {
                            json.put("source", taobaoBindInfo.mBindInfo.mTlsite);
                            json.put("openUserId", taobaoBindInfo.mBindInfo.mTuid);
                            json.put("nickname", taobaoBindInfo.mBindInfo.mNickName);
                            json.put("avatarUrl", taobaoBindInfo.mBindInfo.mPortrait);
                            json.put("ytid", taobaoBindInfo.mBindInfo.mYtid);
                        }
                        json.put("mBinded", taobaoBindInfo.mBinded);
                        callback.invoke(json);                    }
                }
                @Override
                public void onFailure(TaobaoBindInfo taobaoBindInfo) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", taobaoBindInfo.getResultCode());
                    json.put("errorMsg", taobaoBindInfo.getResultMsg());
                    callback.invoke(json);
                }
            }, useCache);
        }
    }

    @JSMethod
    public void userBindTaoBao(final JSCallback callback, String params) {
        if (callback != null){
            final JSONObject json = new JSONObject();
            Passport.addBindTaobao(new IRequestCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    json.put("result", WX_SUCCESS);
                    callback.invoke(json);
                }

                @Override
                public void onFailure(Result result) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", result.getResultCode());
                    json.put("errorMsg", result.getResultMsg());
                    callback.invoke(json);
                }
            },params);
        }
    }

    @JSMethod
    public void getSNSBindInfo(final JSCallback callback, String aTlSite, boolean useCache) {
        if (callback != null) {
            final JSONObject json = new JSONObject();
            Passport.getSNSBindInfo(new IRequestCallback<SNSBindInfo>() {
                @Override
                public void onSuccess(SNSBindInfo snsBindInfo) {
                    json.put("result", WX_SUCCESS);
                    if (snsBindInfo != null) {
                        if (snsBindInfo.mBindInfo != null ) {
                            json.put("source", snsBindInfo.mBindInfo.mTlsite);
                            json.put("openUserId", snsBindInfo.mBindInfo.mTuid);
                            json.put("nickname", snsBindInfo.mBindInfo.mNickName);
                            json.put("avatarUrl", snsBindInfo.mBindInfo.mPortrait);
                            json.put("ytid", snsBindInfo.mBindInfo.mYtid);
                        }
                    }
                    callback.invoke(json);
                }

                @Override
                public void onFailure(SNSBindInfo snsBindInfo) {
                    json.put("result", WX_FAILED);
                    if (snsBindInfo != null) {
                        json.put("errorCode", snsBindInfo.getResultCode());
                        json.put("errorMsg", snsBindInfo.getResultMsg());
                    }
                    callback.invoke(json);
                }
            }, aTlSite, useCache);
        }
    }

    @JSMethod
    public void bindSNS(final JSCallback callback,String aTlSite, String aFrom) {
        if (callback != null) {
            final JSONObject json = new JSONObject();
            Passport.bindSNS(new IRequestCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    json.put("result", WX_SUCCESS);
                    callback.invoke(json);
                }
                @Override
                public void onFailure(Result result) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", result.getResultCode());
                    json.put("errorMsg", result.getResultMsg());
                    callback.invoke(json);
                }
            }, aTlSite, aFrom);
        }
    }

    @JSMethod
    public void bindSNS2(final JSCallback callback, String aTlSite, String aFrom, boolean aViaH5) {
        if (callback != null) {
            final JSONObject json = new JSONObject();
            Passport.bindSNS(new IRequestCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    json.put("result", WX_SUCCESS);
                    callback.invoke(json);
                }
                @Override
                public void onFailure(Result result) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", result.getResultCode());
                    json.put("errorMsg", result.getResultMsg());
                    callback.invoke(json);
                }
            }, aTlSite, aFrom, aViaH5);
        }
    }

    @JSMethod
    public void queryTaobaoSid(HashMap<String , String> map, final JSCallback callback) {
        if (callback != null) {
            final JSONObject json = new JSONObject();
            PassportExt.getTaobaoSid(new IRequestCallback<CommonResult<String>>() {
                @Override
                public void onSuccess(CommonResult<String> stringCommonResult) {
                    json.put("result", WX_SUCCESS);
                    // The sid returned to the script is the content string of the CommonResult.
                    json.put("sid", stringCommonResult.content);
                    callback.invoke(json);
                }

                @Override
                public void onFailure(CommonResult<String> stringCommonResult) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", stringCommonResult.getResultCode());
                    json.put("errorMsg", stringCommonResult.getResultMsg());
                    callback.invoke(json);
                }
            });
        }
    }

    @JSMethod
    public void handleSidExpireError(HashMap<String , String> map, final JSCallback callback) {
        if (callback != null) {
            final JSONObject json = new JSONObject();
            // Reports only whether the expired-sid handling request succeeded, adding the error
            // code and message on failure.
            PassportExt.handleSidExpireError(new IRequestCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    json.put("result", WX_SUCCESS);
                    callback.invoke(json);
                }
                @Override
                public void onFailure(Result result) {
                    json.put("result", WX_FAILED);
                    json.put("errorCode", result.getResultCode());
                    json.put("errorMsg", result.getResultMsg());
                    callback.invoke(json);
                }
            });

        }
    }

    //JS CALL NATIVE PULL UP LOGIN DIALOG
    @JSMethod
    public void pullLoginDialog(String param  ) {
        // No callback: the script gets no result, and any exception from Passport is printed and
        // swallowed.
        try {
            Passport.pullLoginDialog(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //JS CALL MODIFY NICK NAME
    @JSMethod
    public void pullNickNameModify(String from, String tips, final JSCallback callback ) {
        // Unlike the other request methods, the request is made even without a JavaScript
        // callback, with null passed in its place. With a callback, the payload is a field of the
        // anonymous callback, one per call, and success returns the accepted nickname under
        // nickname.
        Passport.pullNicknameModify(from, tips, callback == null ? null : new IRequestCallback<ModifyNicknameResult>() {
            final JSONObject json = new JSONObject();
            @Override
            public void onSuccess(ModifyNicknameResult modifyNicknameResult) {
                json.put("result", WX_SUCCESS);
                json.put("nickname", modifyNicknameResult.mModifySuccessedNickname);
                callback.invoke(json);
            }

            @Override
            public void onFailure(ModifyNicknameResult modifyNicknameResult) {
                json.put("result", WX_FAILED);
                json.put("errorCode", modifyNicknameResult.getResultCode());
                json.put("errorMsg", modifyNicknameResult.getResultMsg());
                callback.invoke(json);
            }
        });
    }
}

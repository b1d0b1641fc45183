/*
 * Static helpers that make sure a Taobao login exists through Passport.checkAndLoginTaobao, then
 * report the AliMemberSDK session to the caller. getTaobaoSid and getTaobaoSession return the
 * session id alone, or the id with the user id, in a CommonResult. handleSidExpireError logs out
 * of the Taobao auth service and then logs in again. Failures from the login step, the logout or a
 * thrown exception reach the caller's onFailure.
 */
package com.youku.usercenter.passport.api;

import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.service.impl.SessionManager;
import com.ali.user.open.session.InternalSession;
import com.ali.user.open.tbauth.TbAuthService;
import com.ali.user.open.tbauth.callback.LogoutCallback;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.Result;

import java.util.HashMap;
import java.util.Map;

public final class PassportExt {

    public static final String TAG = "PassportExtAliMemberSDK";
    
    /**
     * A null callback makes this a no-op. On success, content stays null if SessionManager has no
     * internal session, even though the result code is 0.
     */
    public static void getTaobaoSid(final IRequestCallback<CommonResult<String>> aCallback) {
        Log.e(TAG, "call getTaobaoSid");
        if (aCallback != null) {
            try {
                // Created before the login call and filled in by whichever callback runs, so a
                // single object holds the outcome.
                final CommonResult<String> result = new CommonResult<String>();
                Passport.checkAndLoginTaobao(new IRequestCallback<Result>() {
                    
                    @Override
                    public void onSuccess(Result aResult) {
                        result.setResultCode(0);
                        InternalSession session = SessionManager.INSTANCE.getInternalSession();
                        if (session != null) {
                            result.content = session.sid;
                        }
                        aCallback.onSuccess(result);
                    }
                    
                    @Override
                    public void onFailure(Result aResult) {
                        // Copies the login failure code and message so the caller sees why the
                        // Taobao login failed.
                        result.setResultCode(aResult.getResultCode());
                        result.setResultMsg(aResult.getResultMsg());
                        aCallback.onFailure(result);
                    }
                });
            } catch (Exception e) {
                // Only the exception message is set here; the result code is left as the
                // CommonResult default.
                CommonResult<String> result = new CommonResult<String>();
                result.setResultMsg(e.getMessage());
                aCallback.onFailure(result);
            }
        }
    }
    
    public static void getTaobaoSession(final IRequestCallback<CommonResult<Map<String, String>>> aCallback) {
        Log.e(TAG, "call getTaobaoSession");
        if (aCallback != null) {
            try {
                final CommonResult<Map<String, String>> result = new CommonResult<Map<String,String>>();
                // The map is created up front, so on success the caller gets an empty map, not
                // null, when there is no session.
                result.content = new HashMap<String, String>();
                Passport.checkAndLoginTaobao(new IRequestCallback<Result>() {

                    @Override
                    public void onSuccess(Result aResult) {
                        result.setResultCode(0);
                        InternalSession session = SessionManager.INSTANCE.getInternalSession();
                        if (session != null) {
                            // Both keys are written only when a session exists, so "sid" and
                            // "userId" are present together or both absent.
                            result.content.put("sid", session.sid);
                            result.content.put("userId", session.userId);
                        }
                        aCallback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Result aResult) {
                        result.setResultCode(aResult.getResultCode());
                        result.setResultMsg(aResult.getResultMsg());
                        aCallback.onFailure(result);
                    }
                });
            } catch (Exception e) {
                CommonResult<Map<String, String>> result = new CommonResult<Map<String, String>>();
                result.setResultMsg(e.getMessage());
                aCallback.onFailure(result);
            }
        }
    }
    
    /**
     * Logs out, then logs in again to get a new session. If AliMemberSDK has no TbAuthService, the
     * method returns without calling aCallback. aCallback may be null, and each path checks it
     * before use.
     */
    public static void handleSidExpireError(final IRequestCallback<Result> aCallback) {
        Log.e(TAG, "call handleSidExpireError");
        TbAuthService tbAuthService = AliMemberSDK.getService(TbAuthService.class);
        if (tbAuthService != null) {
            try {
                tbAuthService.logout(new LogoutCallback() {
                    
                    @Override
                    public void onSuccess() {
                        // The new login starts only after a successful logout, and its outcome is
                        // passed through unchanged.
                        Passport.checkAndLoginTaobao(new IRequestCallback<Result>() {
                            
                            @Override
                            public void onSuccess(Result aResult) {
                                if (aCallback != null) {
                                    aCallback.onSuccess(aResult);
                                }
                            }
                            
                            @Override
                            public void onFailure(Result aResult) {
                                if (aCallback != null) {
                                    aCallback.onFailure(aResult);
                                }
                            }
                        });
                        
                    }
                    
                    @Override
                    public void onFailure(int aCode, String aMessage) {
                        if (aCallback != null) {
                            // The logout error code and message become a Result, so the caller
                            // gets one failure type from every step.
                            Result result = new Result();
                            result.setResultCode(aCode);
                            result.setResultMsg(aMessage);
                            aCallback.onFailure(result);
                        }
                    }
                });
            } catch (Exception e) {
                if (aCallback != null) {
                    Result result = new Result();
                    result.setResultMsg(e.getMessage());
                    aCallback.onFailure(result);
                }
            }
        }
    }

}

/*
 * Exposes passport account operations to pages in a WindVane web view. register() installs this
 * class as a plugin under JS_BRIDGE_ACCOUNT, and execute() uses reflection to route each incoming
 * action to the private handler of the same name. Each handler parses the JSON params string and
 * checks the required fields. It then calls into Passport with a callback and turns the outcome
 * into a WVResult, sent through the WVCallBackContext as success or error. Handlers do nothing
 * when the callback context is null. Any exception a handler catches is reported as an error
 * carrying a default Result or SNSBindInfo JSON.
 */
package com.youku.usercenter.passport.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.youku.passport.result.ModifyNicknameResult;
import com.youku.passport.result.UnionTokenInfo;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.Result;
import com.youku.usercenter.passport.api.result.SNSBindInfo;
import com.youku.usercenter.passport.remote.ICallback;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Deliver the bridge plugin to intercept the JS message and dispatch during the web navigation.
 */
public class PassportJSBridge extends WVApiPlugin {
    private static final String TAG = "PassportJSBridge";
    /**
     * Plugin name that page scripts address; register() binds it to this class.
     */
    public static final String JS_BRIDGE_ACCOUNT = "WVYoukuAccountJSBridge";

    /**
     * Logs the current process id, then registers the plugin. Any failure is printed and
     * swallowed, so the caller never sees an exception.
     */
    public static void register() {
        try {
            Log.d(TAG, "initJSBridge in " + android.os.Process.myPid());
            WVPluginManager.registerPlugin(JS_BRIDGE_ACCOUNT, PassportJSBridge.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a method declared on this class whose name is exactly aAction and whose parameters
     * are (String, WVCallBackContext), then invokes it. For the action "queryThirdBindStatus" that
     * means queryThirdBindStatus(aParams, aCallback). Returns false only when no such method
     * exists. Any other failure, including an exception thrown inside the handler, still returns
     * true after an error carrying an empty Result's JSON is sent.
     */
    @Override
    public boolean execute(String aAction, String aParams, WVCallBackContext aCallback) {
        boolean retCode = false;

        try {
            // getDeclaredMethod also finds private methods, which is how the private handlers
            // below are reached. Inherited methods are not found, so only actions declared in this
            // class can be dispatched.
            Method thisMethod = PassportJSBridge.class.getDeclaredMethod(aAction, String.class, WVCallBackContext.class);

            thisMethod.invoke(this, aParams, aCallback);

            retCode = true;
        } catch (NoSuchMethodException aE) {
            retCode = false;

            aE.printStackTrace();
        } catch (Throwable aE) {
            // Reflection wraps an exception thrown by the handler in InvocationTargetException,
            // which lands here. The action still counts as handled, and the page gets an error
            // callback.
            retCode = true;

            WVResult result = new WVResult();
            result.setData(new Result().toJson());

            if (aCallback != null) {
                aCallback.error(result);
            }

            aE.printStackTrace();
        }

        return retCode;
    }

    /**
     * Reports the account's third-party binding for the site named in "tlsite" and passes
     * "usecache" (false when absent) to Passport. Passport's success or failure result goes to the
     * page as-is through the matching callback.
     */
    private void queryThirdBindStatus(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                JSONObject paramObj = new JSONObject(aParams);

                String tlSite = paramObj.optString("tlsite");

                // optString returns an empty string for a missing key. So an absent or empty
                // tlsite is rejected here with result code -104 before any request is made.
                if (TextUtils.isEmpty(tlSite)) {
                    WVResult result = new WVResult();
                    SNSBindInfo info = new SNSBindInfo();
                    info.setResultCode(-104);
                    result.setData(info.toJson());
                    aCallback.error(result);

                    return;
                }

                boolean useCache = paramObj.optBoolean("usecache", false);

                Passport.getSNSBindInfo(new IRequestCallback<SNSBindInfo>() {

                    @Override
                    public void onSuccess(SNSBindInfo aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.success(result);
                    }

                    @Override
                    public void onFailure(SNSBindInfo aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.error(result);
                    }
                }, tlSite, useCache);

            } catch (Throwable aE) {
                // Reached on malformed JSON params or when the request fails to start. The error
                // payload is a default SNSBindInfo, the same type this action returns through
                // Passport.
                WVResult result = new WVResult();
                result.setData(new SNSBindInfo().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Binds a third-party account for "tlsite", also passing "source" (empty when absent) and the
     * "viah5" flag (false when absent). A missing tlsite fails with -104, as in
     * queryThirdBindStatus.
     */
    private void bindThirdAccount(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                JSONObject paramObj = new JSONObject(aParams);

                String tlSite = paramObj.optString("tlsite");

                if (TextUtils.isEmpty(tlSite)) {
                    WVResult result = new WVResult();

                    Result resultObj = new Result();
                    resultObj.setResultCode(-104);
                    result.setData(resultObj.toJson());

                    aCallback.error(result);

                    return;
                }

                String from = paramObj.optString("source");
                boolean viaH5 = paramObj.optBoolean("viah5", false);

                Passport.bindSNS(new IRequestCallback<Result>() {

                    @Override
                    public void onSuccess(Result aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.success(result);
                    }

                    @Override
                    public void onFailure(Result aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.error(result);
                    }
                }, tlSite, from, viaH5);

            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Follows the same flow as bindThirdAccount without the viah5 flag, asking Passport to remove
     * the binding for "tlsite".
     */
    private void unbindThirdAccount(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                JSONObject paramObj = new JSONObject(aParams);

                String tlSite = paramObj.optString("tlsite");

                if (TextUtils.isEmpty(tlSite)) {
                    WVResult result = new WVResult();

                    Result resultObj = new Result();
                    resultObj.setResultCode(-104);
                    result.setData(resultObj.toJson());

                    aCallback.error(result);

                    return;
                }

                String from = paramObj.optString("source");

                Passport.unbindSNS(new IRequestCallback<Result>() {

                    @Override
                    public void onSuccess(Result aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.success(result);
                    }

                    @Override
                    public void onFailure(Result aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.error(result);
                    }
                }, tlSite, from);

            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Fetches a union token for "unitId" and checks preconditions in order. An empty unitId fails
     * with -104, then a logged-out user fails with -106, and only after both checks is a request
     * made.
     */
    private void getUnionToken(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                JSONObject paramObj = new JSONObject(aParams);

                String unitId = paramObj.optString("unitId");
                String from = paramObj.optString("from");

                if (TextUtils.isEmpty(unitId)) {
                    WVResult result = new WVResult();

                    Result resultObj = new Result();
                    resultObj.setResultCode(-104);
                    result.setData(resultObj.toJson());

                    aCallback.error(result);

                    return;
                }

                if (!Passport.isLogin()) {
                    WVResult result = new WVResult();

                    Result resultObj = new Result();
                    resultObj.setResultCode(-106);
                    result.setData(resultObj.toJson());

                    aCallback.error(result);

                    return;
                }

                // With no "from" value, the plain getUnionToken(unitId) request is used. Otherwise
                // getUnionTokenByUnit also receives the source; for example,
                // {"unitId":"u1","from":"h5"} takes the second branch.
                if (TextUtils.isEmpty(from)) {
                    Passport.getUnionToken(new IRequestCallback<UnionTokenInfo>() {

                        @Override
                        public void onSuccess(UnionTokenInfo aResult) {
                            WVResult result = new WVResult();
                            result.setData(aResult.toJson());

                            aCallback.success(result);
                        }

                        @Override
                        public void onFailure(UnionTokenInfo aResult) {
                            WVResult result = new WVResult();
                            result.setData(aResult.toJson());

                            aCallback.error(result);
                        }
                    }, unitId);
                } else {
                    Passport.getUnionTokenByUnit(new IRequestCallback<UnionTokenInfo>() {

                        @Override
                        public void onSuccess(UnionTokenInfo aResult) {
                            WVResult result = new WVResult();
                            result.setData(aResult.toJson());

                            aCallback.success(result);
                        }

                        @Override
                        public void onFailure(UnionTokenInfo aResult) {
                            WVResult result = new WVResult();
                            result.setData(aResult.toJson());

                            aCallback.error(result);
                        }
                    }, unitId, from);
                }
            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Asks Passport to show the login dialog and reports success right away. The callback only
     * confirms that the dialog was requested, not whether the user logged in.
     */
    private void pullLoginDialog(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                JSONObject paramObj = new JSONObject(aParams);

                String from = paramObj.optString("from");

                Passport.pullLoginDialog(from);

                aCallback.success(new WVResult());
            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Ignores aParams and runs login-and-authorize with a fixed site argument. The reply is passed
     * on as a "code" field (the int as a string) and a "message" field, and it always goes through
     * success. The page must read "code" to tell an outcome apart.
     */
    private void loginAndAuth(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                Passport.loginAndAuthorize(new ICallback.Stub() {
                    @Override
                    public void onResult(int aCode, String aMessage) {
                        WVResult result = new WVResult();
                        result.addData("code", aCode+"");
                        result.addData("message", aMessage);

                        aCallback.success(result);
                    }
                }, "sina");
            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Handles the reply the same way as loginAndAuth, for an SNS bind with the same fixed site
     * argument; aParams is not read.
     */
    private void snsBind(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                Passport.snsBind(new ICallback.Stub() {
                    @Override
                    public void onResult(int aCode, String aMessage) {
                        WVResult result = new WVResult();
                        result.addData("code", aCode+"");
                        result.addData("message", aMessage);

                        aCallback.success(result);
                    }
                }, "sina");
            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Calls getSNSBindInfoSync with the fixed site argument and two true flags. The reply is
     * reported as code and message through success, as in loginAndAuth.
     */
    private void getAccesstoken(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                Passport.getSNSBindInfoSync(new ICallback.Stub() {
                    @Override
                    public void onResult(int aCode, String aMessage) {
                        WVResult result = new WVResult();
                        result.addData("code", aCode+"");
                        result.addData("message", aMessage);

                        aCallback.success(result);
                    }
                }, "sina", true, true);
            } catch (Throwable aE) {
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

    /**
     * Opens the nickname change flow with "from" and "tips" (each empty when absent) and forwards
     * Passport's ModifyNicknameResult to success or error.
     */
    private void pullNicknameModify(String aParams, final WVCallBackContext aCallback) {
        if (null != aCallback) {
            try {
                JSONObject paramObj = new JSONObject(aParams);

                String from = paramObj.optString("from");
                String tips = paramObj.optString("tips");

                Passport.pullNicknameModify(from, tips, new IRequestCallback<ModifyNicknameResult>() {

                    @Override
                    public void onSuccess(ModifyNicknameResult aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.success(result);
                    }

                    @Override
                    public void onFailure(ModifyNicknameResult aResult) {
                        WVResult result = new WVResult();
                        result.setData(aResult.toJson());

                        aCallback.error(result);
                    }
                });
            } catch (Throwable aE) {
                // An exception before the flow starts, such as malformed params, produces a
                // default Result rather than a ModifyNicknameResult.
                WVResult result = new WVResult();
                result.setData(new Result().toJson());

                aCallback.error(result);

                aE.printStackTrace();
            }
        }
    }

}

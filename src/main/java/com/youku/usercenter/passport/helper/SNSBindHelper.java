/*
 * Drives binding and authorizing a weibo account for the current user. bindWeiboIfNeeded starts
 * login for a logged-out user and, when MiscActivity reports lifecycle event 7, either polls for
 * user info and runs checkSinaBind or queries bind info directly. checkSinaBind asks the server
 * for the "sina" binding and, if it is bound but not authorized, shows WeiboAuthorizeFragment and
 * re-queries after the same lifecycle event. requestThirdAuthorize sends a signed authorize
 * request and maps the response into an SNSBindInfo. Local failures reach the caller as an
 * SNSBindInfo with result code -101.
 */
package com.youku.usercenter.passport.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.ActivityLifecycleTracker;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.fragment.WeiboAuthorizeFragment;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.net.ImageDownloader;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.SNSBindInfos;
import com.youku.usercenter.passport.util.AuthDataSigner;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bind third site SNS account to Youku
 *
 */
public final class SNSBindHelper {

    /**
     * Poll counter for waitForUserInfo, reset at the start of each wait.
     */
    int retryCount = 0;
    private PassportConfig mConfig;
    /**
     * Used for network requests, while ComponentNames are built from mConfig.mContext.
     */
    private Context mContext;

    public SNSBindHelper(Context aContext, PassportConfig aConfig) {
        mContext = aContext;
        mConfig = aConfig;
    }

    /**
     * Bind sina weibo to youku if need
     */
    public void bindWeiboIfNeeded(Activity activity, String thirdPartSite, final ActivityLifecycleTracker lifecycle, final ICallback<SNSBindInfo> aCallback) {
        // Does nothing, and calls no callback, unless the site is the weibo site and the user is
        // logged out.
        if (TextUtils.equals(SNSLoginData.TLSITE_WEIBO, thirdPartSite)) {
            boolean isLogin = PassportManager.getInstance().isLogin();
            if (!isLogin) {
                Bundle bundle = new Bundle();
                bundle.putString("highlightPlatform", "weibo");
                // Login is not awaited here; its outcome is handled when MiscActivity reports
                // lifecycle event 7, registered below.
                PassportManager.getInstance().startLoginActivity(activity, "", bundle);
                final ComponentName componentName = new ComponentName(mConfig.mContext, MiscActivity.class);
                lifecycle.register(7, componentName, new ActivityLifecycleTracker.LifecycleCallback() {
                    @Override
                    public void onLifecycleEvent(int aLifecycleId, Activity aActivity) {
                        if (7 == aLifecycleId) {
                            // With login type "2" and a non-null activity it polls for a user id
                            // before checkSinaBind; any other logged-in state queries bind info
                            // for the given site and forwards a success result unchanged; still
                            // logged out means failure.
                            if (PassportManager.getInstance().isLogin() && TextUtils.equals(UTTracker.getLoginType(), "2") && activity != null) { // 登陆成功
                                waitForUserInfo(aCallback, lifecycle);
                            } else if (PassportManager.getInstance().isLogin()) {
                                PassportManager.getInstance().getSNSBindInfo(new ICallback() {
                                    @Override
                                    public void onFailure(AbsResult result) {
                                        handleFailure((SNSBindInfo) result);
                                    }

                                    @Override
                                    public void onSuccess(AbsResult result) {
                                        handleSuccess((SNSBindInfo) result);
                                    }

                                    public void handleSuccess(SNSBindInfo aResult) {
                                        if (aCallback != null) {
                                            aCallback.onSuccess(aResult);
                                        }
                                    }

                                    public void handleFailure(SNSBindInfo aResult) {
                                        notifyFailure(aCallback);
                                    }
                                }, thirdPartSite);
                            } else {
                                notifyFailure(aCallback);
                            }

                            // Unregistered after the first event 7 whichever branch ran, so this
                            // callback acts at most once per registration.
                            lifecycle.unregister(componentName);
                        }
                    }
                });
            }
        }
    }

    /**
     * Check if user has bind to sina weibo account
     */
    public void checkSinaBind(final ICallback<SNSBindInfo> aCallback, final ActivityLifecycleTracker lifecycle) {
        PassportManager.getInstance().getSNSBindInfo(new ICallback() {
            @Override
            public void onFailure(AbsResult result) {
                handleFailure((SNSBindInfo) result);
            }

            @Override
            public void onSuccess(AbsResult result) {
                handleSuccess((SNSBindInfo) result);
            }

            public void handleSuccess(final SNSBindInfo aResult) {
                // A success without a bind item counts as failure (-101); a bound item with
                // isAuthorized == 1 passes the server result straight to the caller.
                if (aResult != null && aResult.mBindInfo != null) {
                    if (aResult.mBindInfo.isAuthorized == 1) {
                        // user has bind to weibo account
                        if (aCallback != null) {
                            aCallback.onSuccess(aResult);
                        }
                    } else {
                        // show authorize fragment
                        Bundle aArgs = new Bundle();
                        aArgs.putString("tuid", aResult.mBindInfo.mTuid);
                        // Not yet authorized: the tuid goes to the authorize fragment, shown
                        // without animation, and the final answer waits for MiscActivity's event
                        // 7.
                        showBindFragment(WeiboAuthorizeFragment.class, aArgs, false);
                        final ComponentName componentName = new ComponentName(mConfig.mContext, MiscActivity.class);
                        lifecycle.register(7, componentName, new ActivityLifecycleTracker.LifecycleCallback() {
                            @Override
                            public void onLifecycleEvent(int aLifecycleId, Activity aActivity) {
                                if (7 == aLifecycleId) {
                                    // requery bind info from server
                                    PassportManager.getInstance().getSNSBindInfo(new ICallback() {
                                        @Override
                                        public void onFailure(AbsResult result) {
                                            handleFailure((SNSBindInfo) result);
                                        }

                                        @Override
                                        public void onSuccess(AbsResult result) {
                                            handleSuccess((SNSBindInfo) result);
                                        }

                                        // After the authorize screen any successful re-query is
                                        // forwarded as is; isAuthorized is not rechecked here, so
                                        // the caller must inspect it.
                                        public void handleSuccess(SNSBindInfo aResult) {
                                            if (aCallback != null) {
                                                aCallback.onSuccess(aResult);
                                            }
                                        }

                                        public void handleFailure(SNSBindInfo aResult) {
                                            notifyFailure(aCallback);
                                        }
                                    }, "sina");
                                    // Removed on the first event 7, so the re-query runs once.
                                    lifecycle.unregister(componentName);
                                }
                            }
                        });
                    }
                } else {
                    notifyFailure(aCallback);
                }
            }

            public void handleFailure(SNSBindInfo aResult) {
                notifyFailure(aCallback);
            }
        }, "sina");
    }

    /**
     * Shared failure path: the caller gets a fresh SNSBindInfo with only result code -101 set,
     * never the server's result; a null callback is ignored.
     */
    private void notifyFailure(final ICallback<SNSBindInfo> aCallback) {
        if (aCallback != null) {
            SNSBindInfo result = new SNSBindInfo();
            result.setResultCode(-101);
            aCallback.onFailure(result);
        }
    }

    private void showBindFragment(Class<? extends Fragment> aFragment, Bundle aArgs, boolean withAnimation) {
        Activity activity = PassportManager.getInstance().getTopActivity();
        // When the top activity is missing, finishing or not a MiscActivity, a MiscActivity is
        // started single-top to host the fragment, possibly with a null activity argument;
        // otherwise the fragment is shown in the existing one.
        if (activity == null || activity.isFinishing() || !(activity instanceof MiscActivity)) {
            // Start MiscActivity instead
            MiscActivity.startFragmentWithMode(activity, aFragment, aArgs, Intent.FLAG_ACTIVITY_SINGLE_TOP, withAnimation);
        }else{
            MiscUtil.showFragment(activity, aFragment, aArgs, withAnimation);
        }
    }

    /**
     * Call this method immediately after sso login. Retries up to 5 times if userinfo isn't ready yet.
     */
    private void waitForUserInfo(final ICallback<SNSBindInfo> aCallback, final ActivityLifecycleTracker lifecycle) {
        retryCount = 0;
        // Runs on the main looper. Trace with no uid: checks at about 100, 200, 300, 400 and 500
        // ms raise retryCount from 0 to 5, and the check at about 600 ms sees 5 and reports
        // failure, six checks in all.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String uid = PassportManager.getInstance().getUserInfo().mUid;
                if (!TextUtils.isEmpty(uid)) {
                    // Polling stops as soon as a uid is present.
                    checkSinaBind(aCallback, lifecycle);
                } else {
                    if (retryCount < 5) { // try 5 times
                        retryCount++;
                        handler.postDelayed(this, 100L);
                    } else {
                        notifyFailure(aCallback);
                    }
                }
            }
        };
        handler.postDelayed(runnable, 100L);
    }

    /**
     * Request third site authorize.
     */
    public void requestThirdAuthorize(
            final ICallback<SNSBindInfo> aCallback,
            String site,
            String tuid) {
        try {
            ImageDownloader request = new ImageDownloader(mContext);
            // Decides both how the body is built and whether parseResponse unwraps the response
            // from "data".
            final boolean useMtop = mConfig.userMtop();
            request.addParam("P_sck", PassportManager.getInstance().getSToken());
            // yktk is sent only when non-empty, while P_sck is always added.
            if (!TextUtils.isEmpty(PassportManager.getInstance().getYktk())) {
                request.addParam("yktk", PassportManager.getInstance().getYktk());
            }
            // A fresh random 64-bit nonce per request, passed into the app signature.
            String nonceStr = String.valueOf((new SecureRandom()).nextLong());
            JSONObject postData = new JSONObject();
            postData.put("tlsite", site);
            postData.put("tuid", tuid);
            // The target is identified by site and tuid plus the current user's uid; signing,
            // client and environment info are added at the top level before the body is built.
            postData.put("ytid", PassportManager.getInstance().getUserInfo().mUid);

            // put top level auth info
            AuthDataSigner.putAppSignInfo(postData, mContext, mConfig.mAppId, nonceStr);
            AuthDataSigner.putClientInfo(postData, mContext);
            AuthDataSigner.putEnvInfo(postData, mContext);
            request.setBody(AuthDataSigner.buildRequestBody(postData.toString(), useMtop));

            request.send("mtop.youku.sdkservice.thirdAuthorize", useMtop, new ImageDownloader.ApiResponseListener() {
                @Override
                public void onResponse(Map<String, List<String>> aHeaders, byte[] aData) {
                    try {
                        SNSBindInfo result = new SNSBindInfo();
                        result.mBindInfo = new SNSBindInfos.SNSBindItem();
                        JSONObject json = parseResponse(aData, useMtop);
                        if (json != null) {
                            // resultCode is required: getInt throws if it is missing or not
                            // numeric, and the catch reports -101.
                            int statusCode = json.getInt("resultCode");
                            String statusMsg = json.optString("resultMsg");
                            result.setResultCode(statusCode);
                            result.setResultMsg(statusMsg);
                            JSONObject content = json.optJSONObject("content");
                            // Item fields are filled only for code 0 with a content object;
                            // isAuthorized is set to 1 locally, not read from the response, and
                            // mBinded is left false.
                            if (content != null && statusCode == 0) {
                                result.mBindInfo.isAuthorized = 1;
                                result.mBindInfo.mAccessToken = content.optString("accessToken");
                                result.mBindInfo.mTuid = content.optString("tuid");
                                result.mBindInfo.mNickName = content.optString("nickname");
                                result.mBindInfo.mPortrait = content.optString("portrait");
                            }
                            if (aCallback != null) {
                                // Non-zero codes go to onFailure carrying the server's code and
                                // message rather than -101.
                                if (statusCode == 0) {
                                    aCallback.onSuccess(result);
                                } else {
                                    aCallback.onFailure(result);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (aCallback != null) {
                            SNSBindInfo result = new SNSBindInfo();
                            result.setResultCode(-101);
                            aCallback.onFailure(result);
                        }
                    }
                }

                @Override
                public void onError(int aErrno) {
                    // Transport errors ignore aErrno and report -101.
                    if (aCallback != null) {
                        SNSBindInfo result = new SNSBindInfo();
                        result.setResultCode(-101);
                        aCallback.onFailure(result);
                    }
                }
            });
        } catch (Throwable e) {
            // Any exception while building or sending the request is logged and reported as -101.
            PassportLogger.logException(e);
            notifyFailure(aCallback);
        }
    }

    private JSONObject parseResponse(byte[] aData, boolean aMtopResponse) throws JSONException {
        // Bytes are decoded with the platform default charset. For mtop responses the payload sits
        // under "data"; getJSONObject throws if it is absent, and the caller turns that into -101.
        JSONObject json = new JSONObject(new String(aData));
        if (aMtopResponse) {
            json = json.getJSONObject("data");
        }
        // checkResponse always gets the unwrapped object, so it sees the same shape for both
        // transports.
        AuthDataSigner.checkResponse(json);
        return json;
    }

}

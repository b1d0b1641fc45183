/*
 * Coordinates a recommended-login and family-relation flow through one lazily created shared
 * instance. handleUri reads the redirect targets, the source tag and skipConfirm from a URI, then
 * asks the passport service for a LoginArgument. startRelationLogin and handleLoginArgs route that
 * argument by login type to SMS, auth-code, third-party or fallback login. While such a login is
 * pending, a local broadcast receiver sends the user to the success or failure redirect. A second
 * path queries relations, binds the SNS account on code 628, imports relations and reports to
 * resultCallback, while SMS invites keep their data and relationCallback until sendSMS answers.
 */
package com.youku.usercenter.passport;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.login4android.login.LoginController;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.family.Relation;
import com.youku.passport.family.RelationList;
import com.youku.passport.libs.LoginArgument;
import com.youku.passport.libs.LoginRecord;
import com.youku.passport.libs.TlSite;
import com.youku.passport.result.AbsResult;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.activity.LoginActivity;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.config.SwitchConfig;
import com.youku.usercenter.passport.data.SMSData;
import com.youku.usercenter.passport.fragment.WebViewFragment;
import com.youku.usercenter.passport.fragment.ThirdPartLoginFragment;
import com.youku.usercenter.passport.fragment.LoginTipsDialogFragment;
import com.youku.usercenter.passport.fragment.FamilyRelationFragment;
import com.youku.usercenter.passport.fragment.SmsInviteFragment;
import com.youku.usercenter.passport.fragment.SmsLoginFragment;
import com.youku.usercenter.passport.fragment.SecurityDeviceFragment;
import com.youku.usercenter.passport.statistics.Statistics;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SMSResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationManager {
    /**
     * Class of the last dialog shown through showFragment, compared by identity. Showing a
     * different class dismisses the old one, and dismissFragment resets this to null when it
     * closes that same class.
     */
    private Class<? extends DialogFragment> currentFragment;

    /**
     * Captured from the URI in handleUri and reused by the login, receiver, fallback and
     * statistics steps. Each handleUri call overwrites all three, with null when a parameter is
     * absent.
     */
    private String redirectUrl, failedRedirectUrl, from;

    /**
     * Pending invite set by inviteRelation and read by submitSmsCode. It is not cleared after the
     * SMS answers, so a later submit reuses the last invitee.
     */
    private SMSData smsData;
    private LoginArgument loginArgument;
    /**
     * Receives the outcome of the relation flow started by setCallback. bindSite and
     * cancelAddRelation null it after reporting; fetchRelations and bindSns report to it but leave
     * it set.
     */
    private ICallback<AbsResult> resultCallback;
    /**
     * Receives the outcome of an SMS invite. submitSmsCode's wrapper clears it after captcha,
     * success and failure, except a failure with code 543.
     */
    private ICallback<Result> relationCallback;
    /**
     * Set once in the constructor, which throws if it is null, so the methods below call it
     * without checks.
     */
    private LoginFlowHost passportService;
    /**
     * One instance handed out by getSnsCallback and also used by the skipConfirm auth-code login,
     * so every SNS login result reaches the same handlers.
     */
    private RelationSnsCallback snsCallback;

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-constructed object.
     */
    private static volatile RelationManager instance;

    /**
     * From the URI's skipConfirm parameter, false when absent. When true, auth-code login starts
     * without the tips dialog, and the risk and verify screens are asked to redirect on dismiss.
     */
    private boolean skipConfirm;

    /**
     * True while loginReceiver is not registered. registerReceiver2 checks it to avoid registering
     * twice, and onLoginSuccess reads false as a recommended login still waiting for its redirect.
     */
    private boolean receiverIdle = true;
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before acting, so each registration triggers at most
            // one redirect. A login broadcast goes to redirectUrl, a cancel broadcast to
            // failedRedirectUrl, and any other action only unregisters.
            if (intent != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
                receiverIdle = true;
                String action = intent.getAction();
                if ("passport_user_login".equals(action)) {
                    MiscUtil.navUrlAndCatchException(context, redirectUrl);
                } else if ("action.login.userCancel".equals(action)) {
                    MiscUtil.navUrlAndCatchException(context, failedRedirectUrl);
                }
            }
        }
    };

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static RelationManager getInstance() {
        if (instance == null) {
            synchronized (RelationManager.class) {
                if (instance == null) {
                    instance = new RelationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Throws when PassportManager has no service yet. instance then stays null, so a later
     * getInstance call tries construction again.
     */
    private RelationManager() {
        passportService = PassportManager.getInstance().getService();

        if (passportService == null) {
            throw new IllegalArgumentException("Passport Service cannot be null!");
        }

        snsCallback = new RelationSnsCallback();
    }

    /**
     * The callback is stored before the query starts, because fetchRelations answers
     * asynchronously and reports through resultCallback.
     */
    void setCallback(ICallback<AbsResult> aCallback) {
        this.resultCallback = aCallback;
        fetchRelations();
    }

    /**
     * Returns true only when a recommend request was sent, not when it succeeds. Example:
     * type=recommend with dataToken=abc sends the request and returns true; type=recommend with an
     * empty dataToken returns false, yet from, skipConfirm and both redirect URLs are still
     * replaced from this URI.
     */
    public boolean handleUri(Uri aUri) {
        boolean hasInvoke = false;
        if (aUri != null) {
            String type = aUri.getQueryParameter("type");
            String dataToken = aUri.getQueryParameter("dataToken");
            from = aUri.getQueryParameter("from");
            skipConfirm = aUri.getBooleanQueryParameter("skipConfirm", false);
            redirectUrl = aUri.getQueryParameter("redirectURL");
            failedRedirectUrl = aUri.getQueryParameter("failedRedirectURL");
            if ("recommend".equals(type) && !TextUtils.isEmpty(dataToken)) {
                // The context is taken before the asynchronous call so the failure handler can
                // toast and navigate without a live activity.
                final Context context = PassportManager.getInstance().getContext();
                passportService.getRecommendLoginArgument(new ICallback<CommonResult<LoginArgument>>() {

                    @Override
                    public void onSuccess(CommonResult<LoginArgument> aResult) {
                        // A null content is handled inside startRelationLogin, which sends the
                        // user to failedRedirectUrl.
                        startRelationLogin(aResult.content);
                    }

                    @Override
                    public void onFailure(CommonResult<LoginArgument> aResult) {
                        ToastUtil.showToastWithType(context, aResult.getResultMsg(), 2);
                        MiscUtil.navUrlAndCatchException(context, failedRedirectUrl);
                    }

                }, dataToken);
                hasInvoke = true;
            }
        }
        return hasInvoke;
    }

    /**
     * The idle flag makes repeated calls harmless: only the first call after the receiver became
     * idle registers it for the login and cancel actions.
     */
    private void registerReceiver2() {
        if (receiverIdle) {
            Context context = PassportManager.getInstance().getContext();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("passport_user_login");
            intentFilter.addAction("action.login.userCancel");
            LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, intentFilter);
            receiverIdle = false;
        }
    }

    /**
     * Unregisters and marks the receiver idle without checking the flag, so callers use it to drop
     * any pending redirect before taking another path.
     */
    private void unregisterReceiver2() {
        Context context = PassportManager.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
        receiverIdle = true;
    }

    /**
     * Imports relations for the given site. Both outcomes first close FamilyRelationFragment. A
     * service success with a non-zero code is reported as a failure, and resultCallback is then
     * nulled so it gets no later outcome from this import.
     */
    public void bindSite(String aTlSite) {
        passportService.importRelations(new ICallback<Result>() {

            @Override
            public void onSuccess(Result aResult) {
                dismissFragment(FamilyRelationFragment.class);

                if (aResult.getResultCode() == 0) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(aResult);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(aResult);
                    }
                }
                resultCallback = null;
            }

            @Override
            public void onFailure(Result aResult) {
                // A transport failure with no registered caller is shown as a toast instead, so
                // the user still sees the message.
                dismissFragment(FamilyRelationFragment.class);

                if (resultCallback != null) {
                    resultCallback.onFailure(aResult);
                } else {
                    Context context = PassportManager.getInstance().getContext();
                    ToastUtil.showToastWithType(context, aResult.getResultMsg(), 2);
                }
                resultCallback = null;
            }

        }, aTlSite);
    }

    /**
     * Logs the close click with the current from value. If a caller is waiting, it gets a failure
     * with code -105 and the passport_cancel text, and is then released.
     */
    public void cancelAddRelation() {
        final HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("from", from);
        Statistics.sendClickEvent("page_AddRelationConfirm", "page_AddRelationConfirmClickClose", "a2h21.11121509.1.2", properties);

        if (resultCallback != null) {
            Context context = PassportManager.getInstance().getContext();
            Result result = new Result();
            result.setResultCode(-105);
            result.setResultMsg(context.getString(R.string.passport_cancel));
            resultCallback.onFailure(result);
            resultCallback = null;
        }
    }

    /**
     * Builds an SMS request for the relation: mobile and region come from relationUserInfo (left
     * null without it), and the invitee uid goes into the business extras. Data and callback are
     * stored before SmsInviteFragment shows, so submitSmsCode finds them. A null relation fails
     * the callback with an empty Result, and a null callback does nothing.
     */
    void inviteRelation(ICallback<Result> aCallback, Relation aRelation) {
        if (aCallback != null && aRelation != null) {
            SMSData smsData = new SMSData();
            if (aRelation.relationUserInfo != null) {
                smsData.mMobile = aRelation.relationUserInfo.mMobile;
                smsData.mRegion = aRelation.relationUserInfo.mRegion;
            }

            smsData.mBizExtData = new HashMap<String, String>();
            smsData.mBizExtData.put("invitee", aRelation.relationUid);
            smsData.mBizType = "family_invite";

            this.smsData = smsData;
            this.relationCallback = aCallback;

            Bundle bundle = new Bundle();
            bundle.putString("role", aRelation.relationRoleName);
            bundle.putString("mobile", smsData.mMobile);
            bundle.putString("region", smsData.mRegion);
            showFragment(SmsInviteFragment.class, bundle);
        } else if (aCallback != null) {
            aCallback.onFailure(new Result());
        }
    }

    /**
     * Does nothing unless inviteRelation left pending data. A non-empty mobile or region from the
     * dialog overwrites the stored one, and an empty argument keeps the relation's value. The
     * wrapper below forwards each outcome to aCallback first, then settles relationCallback.
     */
    public void submitSmsCode(final CaptchaCallback<SMSResult> aCallback, final String aMobile,
                              final String aRegion) {
        if (smsData != null) {
            if (!TextUtils.isEmpty(aMobile)) {
                smsData.mMobile = aMobile;
            }
            if (!TextUtils.isEmpty(aRegion)) {
                smsData.mRegion = aRegion;
            }

            CaptchaCallback<SMSResult> smsCallback = new CaptchaCallback<SMSResult>() {

                @Override
                public void onCaptchaRequired(SMSResult aResult) {
                    if (aCallback != null) {
                        aCallback.onCaptchaRequired(aResult);
                    }
                    // A captcha request ends the invite as a failure for the relation caller,
                    // while the dialog caller gets onCaptchaRequired and the invite dialog stays
                    // open.
                    ICallback<Result> callback = relationCallback;
                    if (callback != null) {
                        callback.onFailure(aResult);
                        relationCallback = null;
                    }
                }

                @Override
                public void onSliderRequired(SMSResult aResult) {
                    if (aCallback != null) {
                        aCallback.onSliderRequired(aResult);
                    }
                    // The slider gets this same wrapper and smsData, so its later outcome returns
                    // through these handlers; relationCallback stays pending until then.
                    Activity activity = PassportManager.getInstance().getTopActivity();
                    MiscUtil.startSliderForSMS(activity, this, smsData);
                }

                @Override
                public void onSuccess(SMSResult aResult) {
                    if (aCallback != null) {
                        aCallback.onSuccess(aResult);
                    }

                    // The dialog closes on any service answer. Result code 0 then decides whether
                    // the relation caller sees success or failure.
                    dismissFragment(SmsInviteFragment.class);

                    ICallback<Result> callback = relationCallback;
                    if (aResult.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(aResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(aResult);
                        }
                    }
                    relationCallback = null;
                }

                @Override
                public void onFailure(SMSResult aResult) {
                    if (aCallback != null) {
                        aCallback.onFailure(aResult);
                    }
                    // Every failure is logged with the from value, including the 543 case that
                    // keeps the dialog open.
                    final HashMap<String, String> properties = new HashMap<String, String>();
                    properties.put("from", from);
                    Statistics.sendClickEvent("page_RelationMeassageInvitveFailure", "page_RelationMeassageInvitveFailureResult",
                               "a2h21.11121515.1.1", properties);

                    // 543 keeps the invite dialog open so the code can be entered again
                    if (543 != aResult.getResultCode()) {
                        dismissFragment(SmsInviteFragment.class);

                        ICallback<Result> callback = relationCallback;
                        if (callback != null) {
                            callback.onFailure(aResult);
                            relationCallback = null;
                        }
                    }
                }

            };

            // Sends with the stored smsData. The slider retry also reads this field, so both use
            // the same mobile, region and invitee.
            passportService.sendSMS(smsCallback, smsData);
        }
    }

    /**
     * Routes on the loginType of the LoginArgument stored under login_args, and does nothing
     * without one. Example: mobile_sms_code with a mobile opens SmsLoginFragment; without a mobile
     * it broadcasts a cancel, which loginReceiver (if registered) turns into the failure redirect.
     * passport_pwd and unknown types go to the fallback login.
     */
    public void handleLoginArgs(Bundle aArgs) {
        if (aArgs != null) {
            Context context = PassportManager.getInstance().getContext();
            LoginArgument la = aArgs.getParcelable("login_args");
            if (la != null) {
                String type = la.loginType;
                if ("mobile_sms_code".equals(type)) {
                    if (TextUtils.isEmpty(la.loginMobile)) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(
                                                                                new Intent(
                                                                                            "action.login.userCancel"));
                    } else {
                        showFragment(SmsLoginFragment.class, aArgs);
                    }
                } else if ("authcode_login".equals(type)) {
                    // With skipConfirm, a non-empty authCode logs in directly through snsCallback,
                    // and an empty one cancels. Without skipConfirm, LoginTipsDialogFragment asks
                    // the user first.
                    if (skipConfirm) {
                        if (!TextUtils.isEmpty(la.authCode)) {
                            PassportManager.getInstance().getService().loginByAuthCode(snsCallback, la.authCode);
                        } else {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                                                                    new Intent(
                                                                                            "action.login.userCancel"));

                            AdapterForTLog.loge("RelationManager", "Rec authCode login fails, skipConfirm");
                        }
                    } else {
                        showFragment(LoginTipsDialogFragment.class, aArgs);
                    }
                } else if ("thirdpart_login".equals(type)) {
                    showFragment(ThirdPartLoginFragment.class, aArgs);
                } else if ("passport_pwd".equals(type)) {
                    // Unregistering first stops loginReceiver from redirecting on broadcasts from
                    // the fallback login, which gets its own redirect URLs when the rollbackLogin
                    // switch is on.
                    unregisterReceiver2();
                    loginFallback();
                } else {
                    AdapterForTLog.loge("RelationManager", "The recommend login type is " + type);
                    unregisterReceiver2();
                    loginFallback();
                }
            }
        }
    }

    /**
     * With the rollbackLogin switch on, opens the passport login page with the stored from and
     * redirect URLs; otherwise starts LoginController's login, which receives none of those URLs.
     */
    private void loginFallback() {
        if (SwitchConfig.isEnabled("rollbackLogin")) {
            PassportManager manager = PassportManager.getInstance();
            Context context = manager.getContext();
            manager.startLoginPage(context, null, from, redirectUrl, failedRedirectUrl, false);
        }else{
            LoginController.getInstance().userLogin(true);
        }
    }

    public RelationSnsCallback getSnsCallback() {
        return snsCallback;
    }

    /**
     * Queries relations with the "object" and "taobao" arguments. Code 0 with an empty or null
     * list logs an event and fails the caller with -1; a non-empty list opens the list page. Code
     * 628 in either callback starts the bind flow, which queries again after a successful bind.
     * Other codes fail the caller, or show a toast when none is set.
     */
    private void fetchRelations() {
        final Context context = PassportManager.getInstance().getContext();
        passportService.queryRelations(new ICallback<CommonResult<RelationList>>() {

            @Override
            public void onSuccess(CommonResult<RelationList> aResult) {
                int resultCode = aResult.getResultCode();
                if (resultCode == 0) {
                    if (aResult.content == null || aResult.content.isEmpty()) {
                        final HashMap<String, String> properties = new HashMap<String, String>();
                        properties.put("from", from);
                        Statistics.sendClickEvent("page_AddRelationTBNonRelation", "page_AddRelationTBNonRelationResult",
                                   "a2h21.11121510.1.1", properties);
                        if (resultCallback != null) {
                            Result result = new Result();
                            String msg = context.getString(R.string.passport_no_taobao_relation);
                            result.setResultCode(-1);
                            result.setResultMsg(msg);
                            resultCallback.onFailure(result);
                        }
                    } else {
                        showRelationList(aResult.content);
                    }
                } else if (628 == resultCode) {
                    showUnbindTips(aResult);
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(aResult);
                    } else {
                        ToastUtil.showToastWithType(context, aResult.getResultMsg(), 2);
                    }
                }
            }

            @Override
            public void onFailure(CommonResult<RelationList> aResult) {
                if (628 == aResult.getResultCode()) {
                    showUnbindTips(aResult);
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(aResult);
                    } else {
                        ToastUtil.showToastWithType(context, aResult.getResultMsg(), 2);
                    }
                }
            }

        }, "object", "taobao");
    }

    /**
     * Started directly through MiscActivity.startFragment, so currentFragment is not updated.
     * bindSite closes this page by class once an import answers.
     */
    private void showRelationList(RelationList aContent) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("content", aContent);
        Activity activity = PassportManager.getInstance().getTopActivity();
        MiscActivity.startFragment(activity, FamilyRelationFragment.class, bundle);
    }

    /**
     * Needs a top activity to log the page and start binding. Without one it only logs an error,
     * and resultCallback hears nothing on this path.
     */
    private void showUnbindTips(AbsResult aResult) {
        Activity activity = PassportManager.getInstance().getTopActivity();
        if (activity == null) {
            AdapterForTLog.loge("RelationManager", "showAddRelationTips fails");
        } else {
            final HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("from", from);
            Statistics.sendPageEvent(activity, "page_AddRelationUnbindTB", "a2h21.11121507", properties);

            bindSns(activity, "taobao");
        }
    }

    /**
     * A bind answering with code 0 runs fetchRelations again to query the now-bound account. A
     * non-zero code or a transport failure goes to resultCallback, or to a toast when none is set.
     */
    private void bindSns(Activity aActivity, @TlSite final String aTlSite) {
        final Context context = PassportManager.getInstance().getContext();
        PassportManager.getInstance().bindSNS(aActivity, new ICallback<Result>() {

            @Override
            public void onSuccess(Result aResult) {
                if (aResult.getResultCode() == 0) {
                    fetchRelations();
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(aResult);
                    } else {
                        ToastUtil.showToastWithType(context, aResult.getResultMsg(), 2);
                    }
                }
            }

            @Override
            public void onFailure(Result aResult) {
                if (resultCallback != null) {
                    resultCallback.onFailure(aResult);
                } else {
                    ToastUtil.showToastWithType(context, aResult.getResultMsg(), 2);
                }
            }

        }, aTlSite, "RelationManager");
    }

    /**
     * A null argument goes straight to failedRedirectUrl. Otherwise the argument is kept for the
     * login record and web view, and nothing else happens while LoginActivity is on top. When the
     * logged-in ytid equals the argument's, the user only gets a success toast and redirect. A
     * different account gets the tips dialog, and a logged-out user goes through handleLoginArgs,
     * both with the receiver registered first.
     */
    public void startRelationLogin(LoginArgument aArgument) {
        Context context = PassportManager.getInstance().getContext();
        if (aArgument != null) {
            loginArgument = aArgument;
            Bundle arg = new Bundle();
            arg.putString("from", from);
            arg.putString("redirectURL", redirectUrl);
            arg.putString("failedRedirectURL", failedRedirectUrl);
            arg.putParcelable("login_args", aArgument);
            boolean isLogin = PassportManager.getInstance().isLogin();

            Activity activity = PassportManager.getInstance().getTopActivity();
            if (!(activity instanceof LoginActivity)) {
                Intent intent = new Intent("passport_login_start");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                if (isLogin) {
                    AccountInfo2 account = PassportManager.getInstance().getAccount();
                    // Example: logged in as ytid X with an argument for X, there is no new login,
                    // just the toast and redirect; an argument for Y asks before switching
                    // accounts.
                    if (TextUtils.equals(account.ytid, aArgument.ytid)) {
                        ToastUtil.showToast(context, context.getResources().getString(R.string.passport_login_success));

                        MiscUtil.navUrlAndCatchException(context, redirectUrl);
                    } else {
                        // Registered before the dialog shows, so the later login or cancel
                        // broadcast is caught and turned into a redirect.
                        registerReceiver2();
                        showFragment(LoginTipsDialogFragment.class, arg);
                    }
                } else {
                    registerReceiver2();
                    handleLoginArgs(arg);
                }
            }
        } else {
            MiscUtil.navUrlAndCatchException(context, failedRedirectUrl);
        }
    }

    /**
     * Shows the dialog in place when a MiscActivity is on top, otherwise starts MiscActivity to
     * host it. The previous dialog of a different class is dismissed only after the new one is
     * requested, and then this class is recorded.
     */
    private void showFragment(Class<? extends DialogFragment> aFragment, Bundle aArgs) {
        Activity activity = PassportManager.getInstance().getTopActivity();
        if (activity instanceof com.youku.usercenter.passport.activity.MiscActivity) {
            MiscUtil.showDialogFragment(activity, aFragment, aArgs);
        } else {
            MiscActivity.startFragment(activity, aFragment, aArgs);
        }
        if (currentFragment != aFragment) {
            if (currentFragment != null) {
                dismissFragment(currentFragment);
                currentFragment = null;
            }
        }
        currentFragment = aFragment;
    }

    /**
     * Closes the fragment class on the current top activity, and clears currentFragment only if it
     * names that same class.
     */
    private void dismissFragment(Class<? extends Fragment> aFragment) {
        Activity activity = PassportManager.getInstance().getTopActivity();
        MiscUtil.dismissFragment(activity, aFragment);
        if (currentFragment == aFragment) {
            currentFragment = null;
        }
    }

    /**
     * An empty URL shows nothing. extraStrings holds loginMobile then loginType, and is empty when
     * no login argument was stored.
     */
    private void showWebView(Activity aActivity, String aUrl, String aTitle, boolean needRedirectWhenDismiss) {
        if (!TextUtils.isEmpty(aUrl)) {
            Bundle b = new Bundle();
            b.putString("url", aUrl);
            b.putString("title", aTitle);
            b.putBoolean("needRedirectWhenDismiss", needRedirectWhenDismiss);

            ArrayList<String> loginList = new ArrayList<String>();
            if (loginArgument != null) {
                loginList.add(loginArgument.loginMobile);
                loginList.add(loginArgument.loginType);
            }
            b.putStringArrayList("extraStrings", loginList);
            MiscUtil.showFragment(aActivity, WebViewFragment.class, b);
        }
    }

    public String getFrom() {
        return from;
    }

    /**
     * Runs on the UI thread because SNS callbacks may arrive elsewhere. Example: 313 shows a
     * common alert with the message, 590 ignores the message and shows the forbidden alert, 799
     * shows the exceed alert, and any unlisted code such as 1000 falls back to a toast.
     */
    public void showErrorAlert(final Activity aActivity, final int aErrorCode, final String aErrorMessage) {
        if (aActivity != null) {
            aActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch (aErrorCode) {
                    case 307:
                    case 313:
                    case 502:
                    case 644:
                    case 744:
                        MiscUtil.showCommonAlert(aActivity, aErrorMessage);
                        break;

                    case 590:
                        MiscUtil.showUserForbiddenAlert(aActivity, false);
                        break;

                    case 799:
                        MiscUtil.showLoginExceedAlert(aActivity, aErrorMessage);
                        break;

                    default:
                        ToastUtil.showToast(aActivity, aErrorMessage);
                    }
                }

            });
        }
    }

    /**
     * Order matters: a pending recommended login redirects first, then the optional toast, the
     * login record, and finally the risk web view or the bind-mobile screen.
     */
    public void onLoginSuccess(Activity aActivity, LoginResult aResult) {
        if (aResult == null || aActivity == null) {
            return;
        }

        // Non-idle means registerReceiver2 ran and no broadcast has arrived yet. Unregistering
        // before navigating keeps a later login broadcast from redirecting a second time.
        if (!receiverIdle) {
            unregisterReceiver2();
            MiscUtil.navUrlAndCatchException(aActivity, redirectUrl);
        }

        if (PassportManager.getInstance().getConfig().mSuccessToast) {
            ToastUtil.showToastWithType(aActivity, aResult.getResultMsg(), 1);
        }

        // A record is written only when a login argument was stored; loginTime is in epoch
        // milliseconds.
        if (loginArgument != null) {
            LoginRecord lr = new LoginRecord();
            lr.loginTime = System.currentTimeMillis();
            lr.loginType = loginArgument.loginType;
            LoginRecordManager.getInstance(aActivity).addRecord(lr);
        }

        // Codes 320 and 321 open the interceptor URL in MiscActivity when one is given, and skip
        // the bind-mobile check either way. Other codes may show bind-mobile, but not on a
        // finishing activity.
        if (aResult.mRiskErrorCode == 320
            || aResult.mRiskErrorCode == 321) {
            if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
                Intent intent = new Intent();
                intent.setClass(aActivity, MiscActivity.class);
                intent.putExtra("type", "webview");
                intent.putExtra("url", aResult.mRiskUserInterceptorUrl);
                aActivity.startActivity(intent);
            }
        } else {
            if (aResult.mNeedBindMobile && !aActivity.isFinishing()) {
                MiscUtil.showBindMobileFragment(aActivity, aResult, "mobile_sms_code");
            }
        }
    }

    /**
     * Passes aMobile as passport and the result's mobile, region, masked mobile, ytid and
     * modify-mobile texts to SecurityDeviceFragment, with the login type fixed to mobile_sms_code.
     */
    public void showLoginMobileFragment(Activity aActivity, LoginResult aResult, String aMobile, boolean needRedirectWhenDismiss) {
        Bundle b = new Bundle();
        b.putString("passport", aMobile);
        b.putString("mobile", aResult.mMobile);
        b.putString("region", aResult.mRegion);
        b.putString("maskMobile", aResult.mMaskMobile);
        b.putString("ytid", aResult.mYtid);
        b.putString("login_type", "mobile_sms_code");
        b.putString("modifyMobileText", aResult.mModifyMobileText);
        b.putString("modifyMobileUrl", aResult.mModifyMobileUrl);
        b.putBoolean("needRedirectWhenDismiss", needRedirectWhenDismiss);

        MiscUtil.showFragment(aActivity, SecurityDeviceFragment.class, b);
    }

    /**
     * An inner class so its handlers reach the manager's state; the private constructor leaves
     * creation to the manager. Each override casts to SNSLoginResult, so a result of another type
     * throws ClassCastException.
     */
    public class RelationSnsCallback extends SNSLoginCallback {

        private RelationSnsCallback() {}

        @Override
        public void onBindRequired(Result result) {
            handleBindRequired((SNSLoginResult) result);
        }

        @Override
        public void onCaptchaRequired(CaptchaResult result) {
            handleCaptchaRequired((SNSLoginResult) result);
        }

        @Override
        public void onFailure(AbsResult result) {
            handleFailure((SNSLoginResult) result);
        }

        @Override
        public void onNeedRecommendLogin(Result result) {
            handleNeedRecommend((SNSLoginResult) result);
        }

        @Override
        public void onRiskIntercept(Result result) {
            handleRiskIntercept((SNSLoginResult) result);
        }

        @Override
        public void onSliderRequired(CaptchaResult result) {
            handleSliderRequired((SNSLoginResult) result);
        }

        @Override
        public void onSuccess(AbsResult result) {
            handleSuccess((SNSLoginResult) result);
        }

        @Override
        public void onVerifyRequired(Result result) {
            handleVerifyRequired((SNSLoginResult) result);
        }

        /**
         * Unregisters first so a pending recommended login does not redirect while the user binds
         * a mobile. The stored login type is passed when an argument exists, otherwise null.
         */
        public void handleBindRequired(SNSLoginResult aResult) {
            AdapterForTLog.loge("YKLogin.RelationManager", "SNSLogin onBindRequired");
            unregisterReceiver2();
            Activity activity = PassportManager.getInstance().getTopActivity();
            MiscUtil.showBindMobileFragment(activity, aResult, loginArgument == null ? null
                    : loginArgument.loginType);
        }

        /**
         * With an interceptor URL, opens the web view and redirects on dismiss only under
         * skipConfirm. Without one, skipConfirm mode first broadcasts a cancel so loginReceiver,
         * if registered, can send the user to failedRedirectUrl, then the error alert shows.
         */
        public void handleRiskIntercept(SNSLoginResult aResult) {
            AdapterForTLog.loge("YKLogin.RelationManager",
                    "SNSLogin onRiskIntercept! url = " + aResult.mRiskUserInterceptorUrl);
            Activity activity = PassportManager.getInstance().getTopActivity();
            if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
                showWebView(activity, aResult.mRiskUserInterceptorUrl, null, skipConfirm);
            } else {
                if (skipConfirm) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                                                            new Intent(
                                                                                        "action.login.userCancel"));
                }
                RelationManager.getInstance().showErrorAlert(activity, aResult.getResultCode(),
                                                                 aResult.getResultMsg());
            }
        }

        /**
         * Sends the result to the security-device screen with no passport value, redirecting on
         * dismiss only under skipConfirm.
         */
        public void handleVerifyRequired(SNSLoginResult aResult) {
            AdapterForTLog.loge("YKLogin.RelationManager", "SNSLogin onVerifyRequired");
            Activity activity = PassportManager.getInstance().getTopActivity();
            showLoginMobileFragment(activity, aResult, null, skipConfirm);
        }

        public void handleNeedRecommend(SNSLoginResult aResult) {

        }

        /**
         * Finishes the login through onLoginSuccess first, then closes the tips dialog if one is
         * open.
         */
        public void handleSuccess(SNSLoginResult aResult) {
            AdapterForTLog.loge("YKLogin.RelationManager", "SNSLogin Success!");
            Activity activity = PassportManager.getInstance().getTopActivity();
            onLoginSuccess(activity, aResult);
            dismissFragment(LoginTipsDialogFragment.class);
        }

        /**
         * The cancel broadcast lets loginReceiver, if registered, go to failedRedirectUrl. The
         * error alert is then posted and the tips dialog closed.
         */
        public void handleFailure(SNSLoginResult aResult) {
            AdapterForTLog.loge("YKLogin.RelationManager", "SNSLogin Fail! Code = " + aResult.getResultCode() + " Message = " + aResult.getResultMsg());
            Activity activity = PassportManager.getInstance().getTopActivity();

            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.login.userCancel"));
            RelationManager.getInstance().showErrorAlert(activity, aResult.getResultCode(), aResult.getResultMsg());
            dismissFragment(LoginTipsDialogFragment.class);
        }

        public void handleCaptchaRequired(SNSLoginResult aResult) {

        }

        public void handleSliderRequired(SNSLoginResult aResult) {

        }

    }

}

package com.youku.usercenter.passport;

import com.youku.passport.family.RelationList;
import com.youku.passport.libs.LoginArgument;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.data.SMSData;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SMSResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport service as its login screens and RelationManager see it: it tells the screens of a
 * login flow how it goes on (finished, cancelled, an account upgrade needed, or the state of another
 * site's authorization) and sends the requests those flows make. PassportManager is the one.
 */
public abstract class LoginFlowHost {

    public abstract void getRecommendLoginArgument(ICallback<CommonResult<LoginArgument>> aCallback, String aDataToken);

    public abstract void importRelations(ICallback<Result> aCallback, String aTlSite);

    public abstract void sendSMS(CaptchaCallback<SMSResult> aCallback, SMSData aData);

    public abstract void queryRelations(ICallback<CommonResult<RelationList>> aCallback, String aRelationType, String aTlSite);

    public interface LoginFlowListener {
        default void onUpgradeRequired(boolean aNeedShowUpgradedDialog) {
        }

        default void onCancelled() {
        }

        default void onLoginFinished() {
        }

        /** The forms other screens write: a finished login, a cancelled or failed sign-in. */
        default void onLoginComplete(boolean aNeedShowUpgradedDialog) {
        }

        default void onLoginSuccess(boolean aNeedShowUpgradedDialog) {
        }

        default void onSnsLoginCancel() {
        }

        default void onLoginCancel() {
        }

        default void onSnsLoginFailed() {
        }

        default void onLoginFailed() {
        }
    }

    public interface OauthStateListener {
        void onOauthStart();

        void onOauthCancel();

        void onOauthError();
    }

    private final List<LoginFlowListener> mFlowListeners = new ArrayList<LoginFlowListener>();
    private final List<OauthStateListener> mOauthListeners = new ArrayList<OauthStateListener>();

    public synchronized void addFlowListener(LoginFlowListener aListener) {
        if (aListener != null && !mFlowListeners.contains(aListener)) {
            mFlowListeners.add(aListener);
        }
    }

    public synchronized void removeFlowListener(LoginFlowListener aListener) {
        mFlowListeners.remove(aListener);
    }

    public void addListener(LoginFlowListener aListener) {
        addFlowListener(aListener);
    }

    public void removeListener(LoginFlowListener aListener) {
        removeFlowListener(aListener);
    }

    public synchronized void addOauthListener(OauthStateListener aListener) {
        if (aListener != null && !mOauthListeners.contains(aListener)) {
            mOauthListeners.add(aListener);
        }
    }

    public synchronized void removeOauthListener(OauthStateListener aListener) {
        mOauthListeners.remove(aListener);
    }

    private synchronized List<LoginFlowListener> flowListeners() {
        return new ArrayList<LoginFlowListener>(mFlowListeners);
    }

    /** The login flow ended with the user signed in. */
    public void finishLoginFlow() {
        for (LoginFlowListener listener : flowListeners()) {
            listener.onLoginFinished();
            listener.onLoginComplete(false);
            listener.onLoginSuccess(false);
        }
    }

    /** The user left the login flow. */
    public void cancelLoginFlow() {
        for (LoginFlowListener listener : flowListeners()) {
            listener.onCancelled();
            listener.onSnsLoginCancel();
            listener.onLoginCancel();
        }
    }

    public void upgradeRequired(boolean aNeedShowUpgradedDialog) {
        for (LoginFlowListener listener : flowListeners()) {
            listener.onUpgradeRequired(aNeedShowUpgradedDialog);
        }
    }

    /** Ends the current login flow (its screen is gone): its screens hear it was cancelled. */
    public void finish() {
        cancelLoginFlow();
        clearState();
    }

    /** Offers to set a nickname after a login that asked for it. */
    public void showNicknameDialog(String aFrom, String aLastNickname) {
        PassportManager.getInstance().showNicknamePop(aFrom, aLastNickname);
    }

    /** Forgets the listeners of the last flow. */
    public synchronized void clearState() {
        mFlowListeners.clear();
        mOauthListeners.clear();
    }
}

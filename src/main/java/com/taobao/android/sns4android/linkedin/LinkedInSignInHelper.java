/*
 * Runs a LinkedIn login through the LinkedIn SDK session manager and turns the outcome into
 * listener callbacks. signIn clears any existing session, then starts a new session with email,
 * basic-profile and share scopes. The listener passed to init sends a tracking event with the app
 * language and reports either the session's access token or the error text. Because the SDK
 * finishes its work through an activity result, the host must call onActivityResult after signIn,
 * which forwards the result using the activity saved by signIn.
 */
package com.taobao.android.sns4android.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.linkedin.platform.LISession;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

import java.util.Locale;
import java.util.Properties;

public class LinkedInSignInHelper extends SNSSignInAbstractHelper{

    public final static String SNS_TYPE = "LinkedIn";
    
    public static String TAG = "login.LinkedInSignInHelper";
    
    private boolean isBindMode = false;
    
    /**
     * Set by signIn(Activity) and used by onActivityResult to forward results; it stays null until
     * signIn runs.
     */
    private Activity mActivity;

    private LinkedInSignInHelper() {

    }

    @Override
    public void setBindMode(boolean bindMode) {
        this.isBindMode = bindMode;
    }

    /**
     * Each call returns a new helper that has no saved activity yet.
     */
    public static LinkedInSignInHelper create() {
        return new LinkedInSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
        if (activity == null) {
            return;
        }
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_LinkedIn", "Btn_Login");
        mActivity = activity;
        // Clearing the current session first makes each sign-in open a new authorization.
        signOut(activity);
        LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).init(
                activity,
                buildScope(), new AuthListener() {

            public void onAuthSuccess() {
                Properties snsProperties = new Properties();
                snsProperties.setProperty("result", "T");
                Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
                if (locale != null) {
                    snsProperties.setProperty("app_language", locale.toString());
                }
                UserTrackAdapter.sendUT("ICBU_Page_Extent_LinkedIn", "GetAuthKey_Result", snsProperties);

                if (snsSignInListener != null) {
                    SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                    snsSignInAccount.snsType = SNS_TYPE;

                    // If there is no session at this point, the account is still passed to
                    // onSucceed but its token stays unset.
                    LISession liSession = LISessionManager.getInstance(
                    		DataProviderFactory.getApplicationContext()).getSession();
                    if (liSession != null) {
                        snsSignInAccount.token = liSession.getAccessToken().getValue();
                    }

                    snsSignInListener.onSucceed(snsSignInAccount);
                }
            }

            public void onAuthError(LIAuthError error) {
                Properties snsProperties = new Properties();
                snsProperties.setProperty("result", "F");
                Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
                if (locale != null) {
                    snsProperties.setProperty("app_language", locale.toString());
                }
                // A null error is logged and reported as an empty string, and the listener gets
                // code -1 for every auth error.
                UserTrackAdapter.sendUT("ICBU_Page_Extent_LinkedIn", "GetAuthKey_Result", error==null ? "" : error.toString(),
                        snsProperties);

                if (snsSignInListener != null) {
                    snsSignInListener.onError(SNS_TYPE, -1, error == null ? "" : error.toString());
                }
            }
        }, true);
    }

    @Override
    public void signIn(Fragment fragment) {
        // Delegates to signIn(Activity), so the fragment's activity becomes the one that later
        // receives the forwarded result.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        signIn(fragment.getActivity());
    }

    @Override
    public void signOut(Activity activity) {
        LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).clearSession();
    }

    @Override
    public void signOut(Fragment fragment) {
        LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).clearSession();
    }

    /**
     * Asks for email address, basic profile and share permissions.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_EMAILADDRESS, Scope.R_BASICPROFILE, Scope.W_SHARE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any signIn(Activity) are dropped, because mActivity is still
        // null.
        if(mActivity!=null){
            LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).onActivityResult(
                    mActivity, requestCode, resultCode, data);
        }
    }
}

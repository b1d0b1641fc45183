/*
 * Wraps the Facebook SDK login in the shared SNS sign-in helper contract. signIn starts a
 * read-permission login through the LoginManager singleton, and the host must pass its activity
 * results to onActivityResult so the CallbackManager registered in the constructor can route the
 * outcome to onSuccess, onCancel or onError. On success the access token's user id and token are
 * copied into an SNSSignInAccount, a Graph "me" request adds the email, and only then is the
 * listener told of success. Outcomes go to snsSignInListener, and login results are also recorded
 * as user-track events tagged with the app language.
 */
package com.taobao.android.sns4android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.google.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONObject;

public class FacebookSignInHelper extends SNSSignInAbstractHelper implements FacebookCallback<LoginResult> {
    private static final String TAG = "login.FacebookSignInHelper";
    private static final String SNS_TYPE = "Facebook";

    /**
     * Receives the login result forwarded from onActivityResult; it is created and registered with
     * LoginManager in the constructor, so each instance is its own callback target.
     */
    private CallbackManager mCallbackManager;
    //是否是绑定模式
    private boolean isBindMode = false;

    @Override
    public void setBindMode(boolean mode) {
        isBindMode = mode;
    }

    /**
     * Returns a new instance on every call, and each one registers itself with the shared
     * LoginManager.
     */
    public static FacebookSignInHelper create() {
        return new FacebookSignInHelper();
    }

    private FacebookSignInHelper() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        TLogAdapter.i(TAG, "onSuccess, loginResult: " + loginResult + ", currentAccessToken: " + AccessToken.getCurrentAccessToken());
        // Success analytics record: result T, plus app_language only when the data provider
        // reports a locale.
        Properties utProps = new Properties();
        utProps.setProperty("result", "T");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (locale != null) {
            utProps.setProperty("app_language", locale.toString());
        }
        UserTrackAdapter.sendUT("ICBU_Page_Extent_FaceBook", "GetAuthKey_Result", utProps);
        final AccessToken accessToken = loginResult.getAccessToken();
        // A success without a token is treated as a failure, so the T event above is followed by
        // an F event from onError.
        if (accessToken == null) {
            onError(new FacebookException("AccessToken is null!"));
        } else {

            // With no listener attached, nothing is requested from the Graph API, since no one
            // would receive the account.
            if (null != snsSignInListener) {
                /*
                 * 授权成功
                 */
                final SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                snsSignInAccount.snsType = SNS_TYPE;
                snsSignInAccount.userId = accessToken.getUserId();
                snsSignInAccount.token = accessToken.getToken();

                // Success is reported only after this asynchronous Graph call completes, so the
                // listener never gets an account before its email has been attempted.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // optString yields an empty string when the field is absent; if the
                            // callback gets a null object, the exception is caught, email stays
                            // unset and success is still reported.
                            snsSignInAccount.email = object.optString("email");
                        } catch (Throwable e) {
                            e.printStackTrace();

                        }
                        // Checked again because the listener may have been changed or cleared
                        // while the request was in flight.
                        if (snsSignInListener != null) {
                            snsSignInListener.onSucceed(snsSignInAccount);
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the fields returned for the current user; the email is read from this
                // response.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();

            }
        }
    }

    @Override
    public void onCancel() {
        TLogAdapter.i(TAG, "onCancel,currentAccessToken: " + AccessToken.getCurrentAccessToken());
        if (null != snsSignInListener) {
            snsSignInListener.onCancel(SNS_TYPE);
        }
    }

    @Override
    public void onError(FacebookException error) {
        TLogAdapter.i(TAG, "onError,error: " + (error == null ? "" : error.getMessage()) + ",currentAccessToken: " + AccessToken.getCurrentAccessToken());
        Properties utProps = new Properties();
        utProps.setProperty("result", "F");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (locale != null) {
            utProps.setProperty("app_language", locale.toString());
        }
        UserTrackAdapter.sendUT("ICBU_Page_Extent_FaceBook", "GetAuthKey_Result", error == null ? "" : error.getMessage(), utProps);
        if (null != snsSignInListener) {
            // The error code is always -1; a null error or one with an empty message falls back to
            // the localized Facebook failure string.
            snsSignInListener.onError(SNS_TYPE, -1, TextUtils.isEmpty(error == null ? "" : error.getMessage()) ? DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_facebook_login_fail) : error.getMessage());
        }
    }

    /**
     * 登录
     *
     * @param activity
     */
    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_FaceBook", "Btn_Login");

        // When offline, a network error is reported at once and no login is started.
        if (!NetworkUtil.isNetworkConnected()) {
            if (null != snsSignInListener) {
                snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
        } else {
            TLogAdapter.i(TAG, "login start ... fragment,currentAccessToken:" + AccessToken.getCurrentAccessToken());
            // If the SDK still holds a profile from an earlier session, it is logged out first, so
            // the login below starts fresh.
            if (Profile.getCurrentProfile()!=null){
                signOut(activity);
            }
            // The result arrives later through onActivityResult and the registered callback, not
            // through this call.
            LoginManager.getInstance().
                    logInWithReadPermissions(activity, Arrays.asList("public_profile", "email","user_friends"));
        }
    }

    /**
     * 登录
     *
     * @param fragment
     */
    @Override
    public void signIn(Fragment fragment) {
        // A null fragment is ignored; otherwise its host activity is used.
        if (fragment != null) {
            signIn(fragment.getActivity());
        }
    }

    /**
     * 注销
     *
     * @param activity
     */
    @Override
    public void signOut(Activity activity) {
        TLogAdapter.i(TAG, "logout start...fragment, currentAccessToken: " + AccessToken.getCurrentAccessToken());
        // Clears the SDK's current login state; the activity argument is not used.
        LoginManager.getInstance().logOut();
    }

    /**
     * 注销
     *
     * @param fragment
     */
    @Override
    public void signOut(Fragment fragment) {
        TLogAdapter.i(TAG, "logout start...fragment, currentAccessToken: " + AccessToken.getCurrentAccessToken());
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode + ",data:" + data + ", currentAccessToken=" + AccessToken.getCurrentAccessToken());
        // Must be called from the host's onActivityResult, because this is what triggers
        // onSuccess, onCancel or onError.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Signs users in with Google through Play services and reports the outcome to the shared SNS
 * listener. signIn checks connectivity and Play services availability, builds or reuses a
 * GoogleApiClient bound to the calling FragmentActivity, and launches the Google sign-in intent
 * under request code RC_SIGN_IN. The host must forward onActivityResult, and a matching result
 * becomes an SNSSignInAccount carrying the Google id, the ID token requested in the constructor
 * and the email, or else a cancel or error callback. One process-wide instance is handed out by
 * create, and its client field is shared by sign-in and sign-out.
 */
package com.taobao.android.sns4android.google;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Properties;

public class GoogleSignInHelper extends SNSSignInAbstractHelper implements GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "login.GoogleSignInHelper";
    public static final String SNS_TYPE = "Google";
    /**
     * Request code used to launch the sign-in intent; onActivityResult ignores results with any
     * other code.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Activity the current client was built for. It is held weakly, so the long-lived singleton
     * does not keep a finished activity reachable, and it starts empty, so the first request
     * always builds a client.
     */
    private WeakReference<FragmentActivity> mClientActivity = new WeakReference<FragmentActivity>(null);
    /**
     * Built once in the constructor and reused for every client this instance builds.
     */
    private GoogleSignInOptions gso;
    //是否是绑定模式
    private boolean isBindMode = false;
    /**
     * Single shared instance, guarded by the class lock in create.
     */
    private static GoogleSignInHelper mGoogleSignInHelper;

    @Override
    public void setBindMode(boolean mode) {
        isBindMode = mode;
    }

    /**
     * The clientID is used only by the first call; later calls return the existing instance
     * unchanged, whatever id they pass.
     */
    public static synchronized GoogleSignInHelper create(String clientID) {
        if (mGoogleSignInHelper == null) {
            mGoogleSignInHelper = new GoogleSignInHelper(clientID);
        }
        return mGoogleSignInHelper;
    }

    public GoogleSignInHelper(String clientID) {

        TLogAdapter.i(TAG, "clientID -> " + clientID);
        // On top of the default sign-in, asks for an ID token for the given client id, the email
        // and the two Plus scopes; handleSignInResult reads the token and email that these
        // requests provide.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .requestScopes(new Scope(Scopes.PLUS_ME))
                .requestIdToken(clientID)
                .requestEmail()
                .build();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only logged; no listener callback is made here.
        TLogAdapter.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /*
     * 登录
     * @param activity
     */
    @Override
    public void signIn(Activity activity) {
        // Sign-in needs a FragmentActivity for enableAutoManage; any other activity, or null, is
        // silently ignored, and no callback is made.
        if (null != activity && activity instanceof FragmentActivity) {
            UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Google", "Btn_Login");
            signInInternal((FragmentActivity) activity);
        }
    }

    /*
     *  注销
     *  @param activity
     */
    @Override
    public void signOut(Activity activity) {
        signOutInternal();

    }

    /*
     * 登录
     * @param fragment
     */
    @Override
    public void signIn(Fragment fragment) {
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            // Same FragmentActivity requirement as above, so a fragment without such a host does
            // nothing.
            if (null != activity && activity instanceof FragmentActivity) {
                signIn(activity);
            }
        }
    }

    @Override
    public void signOut(Fragment fragment) {
        signOutInternal();
    }

    private void signOutInternal() {
        // Before the first sign-in there is no client, so sign-out does nothing. Exceptions from
        // the sign-out call are swallowed, and its status is only logged.
        if (mGoogleApiClient != null) {
            try {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        TLogAdapter.e(TAG, "sign out , status: " + status);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    private void signInInternal(FragmentActivity activity) {

        // The checks run in order, and each reports an error with code -1 and returns: first no
        // network, then Play services not usable on this device.
        if (!NetworkUtil.isNetworkConnected()) {
            if (null != snsSignInListener) {
                snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
            return;
        }
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (null != snsSignInListener) {
                snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_google_service_not_available));
            }
            return;
        }

        // Any failure while building the client or launching the intent is reported as Play
        // services being unavailable.
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(obtainGoogleApiClient(activity));
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            TLogAdapter.i(TAG, "signInInternal, signInIntent: " + signInIntent);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != snsSignInListener) {
                snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_google_service_not_available));
            }
        }
    }

    /**
     * The client is tied to the calling activity through enableAutoManage with client id 1. A
     * different activity gets a new client of its own; the same activity reuses its client.
     */
    public GoogleApiClient obtainGoogleApiClient(FragmentActivity activity) {
        // Checked again under the class lock so two threads cannot both build a client. A
        // collected activity makes get() return null, which also forces a new client.
        if (mGoogleApiClient == null || mClientActivity.get() != activity) {
            synchronized (GoogleSignInHelper.class) {
                if (mGoogleApiClient == null || mClientActivity.get() != activity) {
                    mGoogleApiClient = new GoogleApiClient.Builder(activity)
                            .enableAutoManage(activity, 1, this)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build();
                    // Remembered only after the client is built, so a failing build leaves the
                    // previous client and activity in place.
                    mClientActivity = new WeakReference<FragmentActivity>(activity);
                }
            }
        }
        return mGoogleApiClient;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG, "onActivityResult,requestCode = " + requestCode + ", resultCode: " + resultCode + ", data" + data);
        // Results for other request codes belong to the host and are left alone.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                handleSignInResult(result);
            }
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            TLogAdapter.i(TAG, "handleSignInResult: " + result.getSignInAccount());
            // Success path: log a T event, then map the Google account onto the shared account
            // model.
            if (result.isSuccess()) {
                Properties utProps = new Properties();
                utProps.setProperty("result", "T");
                Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
                if (locale != null) {
                    utProps.setProperty("app_language", locale.toString());
                }
                UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", utProps);
                GoogleSignInAccount signInAccount = result.getSignInAccount();
                final SNSSignInAccount snsSignInResult = new SNSSignInAccount();
                snsSignInResult.snsType = SNS_TYPE;
                snsSignInResult.userId = signInAccount.getId();
                // This is the ID token requested with the client id in the constructor.
                snsSignInResult.token = signInAccount.getIdToken();
                snsSignInResult.email = signInAccount.getEmail();
                TLogAdapter.i(TAG, "succeed, snsSignInResult: " + snsSignInResult);
                if (null != snsSignInListener) {
                    snsSignInListener.onSucceed(snsSignInResult);
                }
            } else {
                onFailed(result);

            }
        }
    }

    private void onFailed(GoogleSignInResult result) {
        TLogAdapter.i(TAG, "onFailed, GoogleSignInResult Status: " + result.getStatus() + ", statusMessage" + result.getStatus().getStatusMessage() + ", solution: " + result.getStatus().getResolution() + " ,code: " + result.getStatus().getStatusCode());
        Status status = result.getStatus();
        Properties utProps = new Properties();
        utProps.setProperty("result", "F");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (locale != null) {
            utProps.setProperty("app_language", locale.toString());
        }
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", status == null ? "" : status.getStatusMessage(), utProps);
        // A cancelled status becomes onCancel rather than onError.
        if (null != status && status.isCanceled()) {
            if (null != snsSignInListener) {
                snsSignInListener.onCancel(GoogleSignInHelper.SNS_TYPE);
            }
        } else {
            if (null != snsSignInListener) {
                String statusMessage = status.getStatusMessage();
                // The Google status code is passed through as the error code, and an empty status
                // message falls back to the localized Google failure string.
                int code = status == null ? -1 : status.getStatusCode();
                snsSignInListener.onError(GoogleSignInHelper.SNS_TYPE, code, TextUtils.isEmpty(statusMessage) ? DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_google_login_fail) : statusMessage);
            }
        }
    }
}

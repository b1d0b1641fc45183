/*
 * Connects Twitter sign-in to the app's SNS sign-in abstraction. create stores the app key and
 * secret in static fields, and the private constructor then registers TwitterCore with Fabric and
 * builds one callback for auth results. signIn passes an Activity to a lazily created
 * TwitterAuthClient, and the host screen must forward onActivityResult so that the client can
 * deliver the outcome to that callback. On success the callback packs the app and user credentials
 * as JSON into an SNSSignInAccount for the listener; on failure, or when session data is missing,
 * the listener gets error code -1. Both paths send a tracking event with result T or F and the
 * current language.
 */
package com.taobao.android.sns4android.twitter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.alibaba.fastjson.JSON;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;
import java.util.Properties;

import retrofit.http.GET;
import retrofit.http.Query;

public class TwitterSignInHelper extends SNSSignInAbstractHelper {

    public static final String TAG = "login.TwitterSignInHelper";
    private static final String SNS_TYPE = "Twitter";
    private boolean isBindMode = false;

    private Callback<TwitterSession> mCallback;
    /**
     * Static so that create can set it before the constructor runs, but it is shared by every
     * instance, and success callbacks read it when they fire, so a later create call changes what
     * earlier helpers report.
     */
    private static String mAppId;
    private static String mAppSecret;
    volatile MyTwitterApiClient mApiClient;
    volatile TwitterAuthClient mAuthClient;

    /**
     * Field initializers run at the start of the constructor, which is after create has assigned
     * mAppId and mAppSecret, so this config gets the values passed to create.
     */
    TwitterAuthConfig authConfig = new TwitterAuthConfig(mAppId, mAppSecret);

    private TwitterSignInHelper() {
        // Done in the constructor, so TwitterCore is configured before any signIn call creates the
        // auth client.
        Fabric.with(DataProviderFactory.getApplicationContext(), new TwitterCore(authConfig));

        mCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Properties properties = new Properties();
                properties.setProperty("result", "T");
                Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
                if (null != locale) {
                    properties.setProperty("app_language", locale.toString());
                }
                UserTrackAdapter.sendUT("ICBU_Page_Extent_Twitter", "GetAuthKey_Result", properties);

                if (snsSignInListener != null) {
                    // A success without session data is sent down the failure path, so the
                    // listener gets onError instead of an incomplete account.
                    if (result.data == null) {
                        onFailure(new TwitterException("AccessToken is null!"));
                        return;
                    }
                    SNSSignInAccount account = new SNSSignInAccount();
                    TwitterAuthToken authToken = result.data.getAuthToken();
                    TokenModel tokenModel = new TokenModel();
                    tokenModel.consumerKey = mAppId;
                    tokenModel.consumerSecret = mAppSecret;
                    tokenModel.authToken = authToken.token;
                    tokenModel.authSecret = authToken.secret;
                    // One string holds both the consumer key and secret and the user's token and
                    // secret, serialized by fastjson.
                    account.token = JSON.toJSONString(tokenModel);
                    account.snsType = SNS_TYPE;
                    // The numeric user id is turned into a string by concatenation, so 12345
                    // becomes "12345".
                    account.userId = result.data.getUserId() + "";
                    account.firstName = result.data.getUserName();
                    snsSignInListener.onSucceed(account);
                }
            }

            @Override
            public void failure(TwitterException e) {
                Properties properties = new Properties();
                properties.setProperty("result", "F");
                Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
                if (null != locale) {
                    properties.setProperty("app_language", locale.toString());
                }
                // Unlike the success event, this one also carries the exception message.
                UserTrackAdapter.sendUT("ICBU_Page_Extent_Twitter", "GetAuthKey_Result", e.getMessage(), properties);
                onFailure(e);
            }
        };
    }

    @Override
    public void setBindMode(boolean bindMode) {
        isBindMode = bindMode;
    }

    public static TwitterSignInHelper create(String appId, String appSecret) {
        mAppId = appId;
        mAppSecret = appSecret;
        return new TwitterSignInHelper();
    }

    private void onFailure(TwitterException e) {
        if (snsSignInListener != null) {
            // The code is always -1, and a null exception falls back to the message "exception".
            snsSignInListener.onError(SNS_TYPE, -1, e == null ? "exception" : e.getMessage());
        }
    }

    /**
     * Initialize TwitterAuthClient in singleton.
     */
    TwitterAuthClient getTwitterAuthClient() {
        // Double-checked locking on the volatile field, so concurrent callers create at most one
        // client per helper; the lock is the class object, which all instances share.
        if (mAuthClient == null) {
            synchronized (TwitterSignInHelper.class) {
                if (mAuthClient == null) {
                    mAuthClient = new TwitterAuthClient();
                }
            }
        }

        return mAuthClient;
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Twitter", "Btn_Login");

        // A null activity is reported through the listener, with no exception thrown.
        if (activity == null) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(SNS_TYPE, -1, "empty fragment or activity");
            }

        } else {
            getTwitterAuthClient().authorize(activity, mCallback);
        }
    }

    @Override
    public void signIn(Fragment fragment) {
        // A fragment that is not attached returns a null activity and gets the same error as a
        // null fragment.
        if (fragment != null && fragment.getActivity() != null) {
            signIn(fragment.getActivity());
        } else {
            if (snsSignInListener != null) {
                snsSignInListener.onError(SNS_TYPE, -1, "empty fragment or activity");
            }
        }
    }

    @Override
    public void signOut(Activity activity) {
    }

    @Override
    public void signOut(Fragment fragment) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results whose request code matches the auth client's are forwarded, so the host can
        // pass every activity result here.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Provides access to the Twitter API endpoints.
     */
    static class MyTwitterApiClient extends TwitterApiClient {
        MyTwitterApiClient(TwitterSession session) {
            super(session);
        }

        /**
         * Provides access to the account endpoint used to verify credentials.
         */
        public AccountService getEmailAccountService() {
            // getService builds an implementation of the annotated interface, which is bound to
            // the session given to the constructor.
            return getService(AccountService.class);
        }

        interface AccountService {
            /**
             * With include_email set to true, the response can carry the user's email in the User
             * passed to the callback.
             */
            @GET("/1.1/account/verify_credentials.json")
            void verifyCredentials(@Query("include_entities") Boolean includeEntities,
                                   @Query("skip_status") Boolean skipStatus,
                                   @Query("include_email") Boolean includeEmail,
                                   Callback<User> cb);

        }
    }
}

/*
 * Runs a LINE login for a fragment's host activity and turns the outcome into listener callbacks.
 * signIn(Fragment) checks the network, then launches the LINE login screen with the stored client
 * ID under REQUEST_CODE. The host must pass the activity result to onActivityResult, which reads
 * the LINE login result and reports success with the access token and user ID, a cancel, or an
 * error. Each outcome is also sent as a tracking event. The helper is a single shared instance
 * built by create.
 */
package com.taobao.android.sns4android.line;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.google.R;

import java.util.Properties;

public class LineSignInHelper extends SNSSignInAbstractHelper{
	
	/**
	 * Shared instance handed out by create; it is built once and then reused.
	 */
	private static LineSignInHelper mLineSignInHelper;
	
	private static String SNS_TYPE = "Line";
	private static String TAG ="login.line";

	private boolean isBindMode = false;
    
    private String mClientID;
    
    /**
     * Links the launched login screen to its result; onActivityResult drops results with any other
     * request code.
     */
    private static final int REQUEST_CODE = 9002;
    
	private LineSignInHelper(String clientID){
		TLogAdapter.i(TAG, "clientID -> "+clientID);
		mClientID = clientID;
	}
	@Override
	public void setBindMode(boolean bindMode) {
		isBindMode = bindMode;
	}
	
	/**
	 * 
	 * @param clientID 必须有
	 */
	public synchronized static LineSignInHelper create(String clientID){
		// Only the first call builds the helper, so a clientID passed to a later call is ignored
		// and the first one stays in use.
		if(mLineSignInHelper==null){
			mLineSignInHelper = new LineSignInHelper(clientID);
		}
		return mLineSignInHelper;
	}
	
	@Override
	public void signIn(Activity activity) { 

	}
	
	@Override
	public void signIn(Fragment fragment) {
		UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Line", "Btn_Login");
		// A detached fragment yields a null activity, and the call then ends without any listener
		// callback.
		final Activity activity = fragment.getActivity();
        if (activity != null) {
            // With no network the listener gets error code -1 and a localized message, and no
            // login screen is opened.
            if (!NetworkUtil.isNetworkConnected()) {
                if (snsSignInListener != null) {
                    snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
                }
                return;
            } else {
            	try {
                	// The activity, not the fragment, starts the login screen, so the result comes
                	// back to the activity's onActivityResult and has to be passed on to this
                	// helper.
                	Intent loginIntent =LineLoginApi.getLoginIntent(activity,mClientID);
                	activity.startActivityForResult(loginIntent, REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
		TLogAdapter.i(TAG, "onActivityResult,requestCode = "+requestCode+", resultCode: "+resultCode+", data"+data);
		// Check result code.
        if (requestCode == REQUEST_CODE) {
            // We could get data from getLoginResultFromIntent()
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS and CANCEL have their own branches; every other response code goes to
            // default as an error.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    // Login successful
                    LineCredential lineCredential = result.getLineCredential();
                    LineProfile lineProfile = result.getLineProfile();

                    // The token from the credential and the user ID from the profile together fill
                    // the account passed to onSucceed.
                    LineAccessToken accessToken = lineCredential.getAccessToken();
                    String tokenLine = accessToken.getAccessToken();

                    Properties snsProperties = new Properties();
                    snsProperties.setProperty("result", "T");
                    UserTrackAdapter.sendUT("ICBU_Page_Extent_Line", "GetAuthKey_Result", snsProperties);

                    SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                    snsSignInAccount.token = tokenLine;
                    snsSignInAccount.snsType = SNS_TYPE;
                    snsSignInAccount.userId = lineProfile.getUserId();

                    if (snsSignInListener != null) {
                    	snsSignInListener.onSucceed(snsSignInAccount);
                    }

                    break;
                case CANCEL:
                    // Login canceled by user
                    failUT();
                    if(snsSignInListener!=null){
                    	snsSignInListener.onCancel(SNS_TYPE);	
                    }
                    break;
                // Any failure other than a user cancel is reported with code -2 and the text of
                // the result's error data.
                default:
                    // Login canceled due to other error
                    failUT();
                    if(snsSignInListener!=null){
                    	snsSignInListener.onError(SNS_TYPE,-2, result.getErrorData().toString()); 
                    }
            }
        }
	}
	
	/**
	 * Sends the failed-result tracking event shared by the cancel and error branches, with result
	 * set to "F".
	 */
	private void failUT(){
        Properties snsFailProperties = new Properties();
        snsFailProperties.setProperty("result", "F");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Line", "GetAuthKey_Result", snsFailProperties);
	}
}

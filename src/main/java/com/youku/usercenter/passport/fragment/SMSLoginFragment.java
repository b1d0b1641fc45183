/*
 * Drives the second step of a phone login: given a mobile number and region from the fragment
 * arguments, it sends an SMS code as soon as its views are set up, lets the user type up to six
 * characters, and submits them as a "mobile_sms_code" login. doLogin builds the LoginData on a
 * pool thread and hands PassportManager a callback whose outcomes finish the host activity, open
 * another screen, show an error, or post a message to the Handler. handleMessage then stops the
 * button's loading state and, for verify and risk outcomes, shows SecurityDeviceFragment or
 * WebViewFragment. The slider captcha path re-submits the same LoginData with a session ID through
 * the same callback.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.activity.PassportRecommendActivity;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.sns.SendSMSComp;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ThemeUtil;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.CountingText;
import com.youku.usercenter.passport.view.LoadingButton;

import java.util.ArrayList;
import java.util.Map;

/**
 * 短信登录界面
 */
public class SMSLoginFragment extends BaseFragment implements Handler.Callback, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private ImageView backButton;
	private EditText smsCodeInput;
	private LoadingButton loginButton;
	private CountingText countingText;
    private TextView voiceSmsText;

    private String mobile;
    private String region;
    /**
     * Set when doLogin's worker runs, before the login call, and read later when recording the
     * login type and when building arguments for the recommend, security device and web view
     * screens; null until the first login attempt.
     */
    private String loginType;

    /**
     * Owns the get-code and voice-code views; created in applyBottomBackground and released in
     * onDestroy.
     */
    private SendSMSComp smsCodeController;
	
	/**
	 * Created in applyBottomBackground with this fragment as its callback, so login outcomes
	 * posted to it are delivered to handleMessage on the thread that created it.
	 */
	private Handler handler;
	
	/**
	 * A non-empty "mobile" argument is required; region is taken as given and may be null. Without
	 * a mobile the fragment logs the problem and dismisses itself.
	 */
	@Override
	public void onAttach(Activity aActivity) {
		super.onAttach(aActivity);
		Bundle args = getArguments();
		if (args != null && !TextUtils.isEmpty(args.getString("mobile"))) {
			mobile = args.getString("mobile");
			region = args.getString("region"); 
		} else {
			PassportLogger.logError("SMSLoginFragment arguments not enough from server");
			dismiss();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
		return createContentView(aInflater, aContainer, R.layout.passport_sms_login);
	}
	
	/**
	 * Wires all views once the layout exists. Order matters: the theme text colour is applied
	 * before setLoginButtonEnabled(false), because that method reuses the current text colour and
	 * replaces only its alpha.
	 */
	@Override
	protected void applyBottomBackground() {
		backButton = (ImageView)layout.findViewById(R.id.passport_titlebar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		// Only the back arrow is shown in the title bar; the other two title views are hidden.
		View leftText = layout.findViewById(R.id.passport_titlebar_other);
		leftText.setVisibility(View.GONE);
		
		View rightText = layout.findViewById(R.id.passport_titlebar_close);
		rightText.setVisibility(View.GONE);

        smsCodeInput = (EditText)layout.findViewById(R.id.passport_sms_code);
		smsCodeInput.addTextChangedListener(this);
		smsCodeInput.setOnClickListener(this);
		smsCodeInput.setOnFocusChangeListener(this);
		smsCodeInput.setHint(R.string.passport_hint_sms_login);

        TextView smsLoginDes = (TextView)layout.findViewById(R.id.passport_smslogin_desc);
        String smsLogindesBefore=getResources().getString(R.string.passport_smslogin_des_before);
        String smsLogindesAfter=getResources().getString(R.string.passport_smslogin_des_after);
        // The description wraps the mobile number exactly as received in onAttach, with no
        // masking.
        smsLoginDes.setText(smsLogindesBefore+mobile+smsLogindesAfter);
		
		loginButton = (LoadingButton)layout.findViewById(R.id.passport_button);
		loginButton.setDefaultText(getString(R.string.passport_login));
		loginButton.setOnClickListener(this);
		
	    countingText = (CountingText)layout.findViewById(R.id.passport_get_sms);
	    voiceSmsText = (TextView)layout.findViewById(R.id.passport_voice_sms);
        smsCodeController = new SendSMSComp(getActivity(), countingText, voiceSmsText, "page_regpassport2isexist");
		PassportTheme theme = PassportManager.getInstance().getConfig().mTheme;
		ThemeUtil.setViewBackgroundColor(loginButton, theme.getPrimaryBtnBgColor());
		loginButton.setTextColor(theme.getPrimaryBtnTextColor());
		backButton.setImageResource(theme.getIconBack());
		
		handler = new Handler(this);
		
		// Starts disabled because the code field is empty; afterTextChanged enables it once text
		// appears.
		setLoginButtonEnabled(false);
        // The controller gets its region and number before sendSms, which requests the first code
        // as soon as the screen opens.
        smsCodeController.bindListeners();
        smsCodeController.setShowCodeTypeDialog(false);
        smsCodeController.setRegionCode(region);
        smsCodeController.setPhoneNumber(mobile);
        smsCodeController.sendSms(false);
	}
	
	/**
	 * Reports a page view on every resume, not only on first display.
	 */
	@Override
	public void onResume() {
		super.onResume();
        UTTracker.trackPageUpdate(getActivity(), "page_regpassport2isexist", "a2h21.8743855", null);
	}

	@Override
	public void onClick(View aView) {
		if (aView == backButton) {
			dismiss();
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInBackClick", "a2h21.8743855.2.1");
		} else if (aView == loginButton) {
			// The isLoading check stops a second request while one is in flight; loading is
			// cleared later by handleError or handleMessage. A null session ID marks a first
			// attempt without slider verification. The click is tracked either way.
			if (!loginButton.isLoading()) {
				loginButton.startLoading();
				doLogin(mobile, smsCodeInput.getText().toString(), null);
			}
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInButtonClick", "a2h21.8743855.4.1");
		} else if (aView == smsCodeInput) {
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInCodeInputFrameClick", "a2h21.8743855.3.1");
        }
	}

    /**
     * Gaining focus on the code field is tracked with the same event as clicking it.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && (view == smsCodeInput)) {
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInCodeInputFrameClick", "a2h21.8743855.3.1");
        }
    }

    @Override
	public void beforeTextChanged(CharSequence aCharSequence, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence aCharSequence, int start, int before, int count) {
		
	}

	/**
	 * Keeps at most six characters. Pasting "1234567" sets the text to "123456" with the cursor at
	 * 6; setText fires this method again, which sees six characters, stops, and re-runs
	 * updateLoginButtonState on the shortened text.
	 */
	@Override
	public void afterTextChanged(Editable aEditable) {
		updateLoginButtonState();
		String smsCode = smsCodeInput.getText().toString();
		if (smsCode != null && smsCode.length() > 6) {
			smsCode = smsCode.substring(0, 6);
			smsCodeInput.setText(smsCode);
			smsCodeInput.setSelection(smsCode.length());
		}
	}
	
	/**
	 * Changes the button only on a transition: enabled with empty input becomes disabled, disabled
	 * with some input becomes enabled; otherwise nothing is touched.
	 */
	private void updateLoginButtonState() {
		if (loginButton.isEnabled() && !hasSmsCodeInput()) {
			setLoginButtonEnabled(false);
		} else {
			if (!loginButton.isEnabled() && hasSmsCodeInput()) {
				setLoginButtonEnabled(true);
			}
		}
	}
	
	private boolean hasSmsCodeInput() {
		return !TextUtils.isEmpty(smsCodeInput.getText().toString());
	}
	
	/**
	 * Keeps the current RGB text colour and sets only its alpha: 255 when enabled, 154 when
	 * disabled, about 60% opacity (154/255 ≈ 0.60).
	 */
	private void setLoginButtonEnabled(boolean aEnabled) {
		if (aEnabled) {
			loginButton.setEnabled(true);
			int textColor = loginButton.getCurrentTextColor();
			loginButton.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
		} else {
			loginButton.setEnabled(false);
			int textColor = loginButton.getCurrentTextColor();
			loginButton.setTextColor(Color.argb(154, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
		}
	}
	
	/**
	 * Builds and submits the login off the UI thread. aSessionId is null when called from onClick;
	 * the slider path does not call this again but fills in the same LoginData and re-submits it.
	 */
	private void doLogin(final String aPassport, final String aSMSCode, final String aSessionId) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				loginType = "mobile_sms_code";
				final LoginData loginData = new LoginData();
				loginData.mLoginType = "mobile_sms_code";
				loginData.mPassport = aPassport;
				loginData.mMobileCode = aSMSCode;
                // Tells the server whether the last code went out by voice or by text, as tracked
                // by the controller.
                loginData.mSendCodeType = smsCodeController.isVoiceSent() ? "voiceCode" : "mobileCode";
				loginData.mRegion = SMSLoginFragment.this.region;
				loginData.mSlideCaptchaSessionId = aSessionId;
				// Device security tokens are read through the host activity.
				loginData.mUMID = MiscUtil.getSecurityUMID(SMSLoginFragment.this.getActivity());
				loginData.mWua = MiscUtil.getSecurityWUA(SMSLoginFragment.this.getActivity());
				loginData.mNeedRecommend = true;
				loginData.mNeedCheckTmptNickname = true;
				// Each callback casts its result to LoginResult and routes it to a helper below.
				// Outcomes that touch this fragment's views go through handler, while the success
				// and recommend paths act on the activity directly.
				PassportManager.getInstance().login(new LoginCallback() {
					@Override
					public void onSuccess(AbsResult aResult) {
						handleLoginSuccess((LoginResult)aResult);
					}

					@Override
					public void onFailure(AbsResult aResult) {
						handleLoginFailure((LoginResult)aResult);
					}

					@Override
					public void onVerifyRequired(Result aResult) {
						handleVerifyRequired((LoginResult)aResult);
					}

					@Override
					public void onCaptchaRequired(CaptchaResult aResult) {
						handleCaptchaRequired((LoginResult)aResult);
					}

					@Override
					public void onSliderRequired(CaptchaResult aResult) {
						startSliderVerify((LoginResult)aResult);
					}
					
					@Override
					public void onBindRequired(Result aResult) {
						handleBindRequired((LoginResult)aResult);
					}
					
					@Override
					public void onNeedRecommendLogin(Result aResult) {
						handleRecommendLogin((LoginResult)aResult);
					}

                    @Override
                    public void onNeedShowProtocol(Result aResult) {
                        showProtocol((LoginResult)aResult);
                    }
					
					@Override
					public void onRiskIntercept(Result aResult) {
						handleRiskIntercept((LoginResult)aResult);
					}
					
					public void showProtocol(LoginResult aResult) {
						
					}

				    // Passes this same callback and loginData, so a successful slider retry
				    // reports through these handlers again.
				    public void startSliderVerify(LoginResult aResult) {
						AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Login onSliderRequired");
	                	startNoCaptchaVerify(this, loginData);
                	}
					
					public void handleVerifyRequired(LoginResult aResult) {
						AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Login onVerifyRequired");
						// The verify outcome is finished in handleMessage, which stops loading and
						// moves to the security device screen.
						handler.obtainMessage(ACTION_HANDLE_VERIFY, aResult).sendToTarget();
					}

					// Posts ACTION_RECOMMEND_RESULT only to stop the button's loading. If the
					// fragment is still attached, it then opens the recommend screen with the
					// result, the login type and the passport.
					public void handleRecommendLogin(LoginResult aResult) {
						handler.obtainMessage(ACTION_RECOMMEND_RESULT).sendToTarget();
						Activity activity = getActivity();
						if (activity != null) {
							Intent intent = PassportRecommendActivity.createIntent(activity, aResult, loginType, aPassport);
							PassportRecommendActivity.start(activity, intent);
						}
					}
					
					public void handleRiskIntercept(LoginResult aResult) {
						AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Login onRiskIntercept! Url = " + aResult.mRiskUserInterceptorUrl);
						// A non-empty intercept URL opens the web view through handler; otherwise
						// the result's code and message go to showError.
						if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
							handler.obtainMessage(ACTION_OPEN_WEBVIEW, aResult.mRiskUserInterceptorUrl).sendToTarget();
						} else {
							showError(aResult.getResultCode(), aResult.getResultMsg());
						}
					}

					public void handleBindRequired(LoginResult aResult) {
						AdapterForTLog.logi("YKLogin.SMSLoginFragment", "Login onBindRequired");
					}

					public void handleCaptchaRequired(LoginResult aResult) {
						AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Login onCaptchaRequired");
					}
					
					// Does nothing when the fragment is detached. Otherwise it records the login
					// type, sets RESULT_OK and finishes the activity. When the risk error code is
					// 320 or 321 and an intercept URL is present, MiscActivity is first started in
					// "webview" mode with that URL and a slide-in transition.
					public void handleLoginSuccess(LoginResult aResult) {
						Activity activity = getActivity();
						if (activity != null) {
							AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Login Success!");
							if (PassportManager.getInstance().getConfig().mSuccessToast) {
								ToastUtil2.showToast(activity, aResult.getResultMsg(), 1);
							}
							LoginRecordManager.getInstance(activity).recordLoginType(loginType);
							activity.setResult(Activity.RESULT_OK);
                            if ((aResult.mRiskErrorCode == 320) || (aResult.mRiskErrorCode == 321)) {
                                if (!TextUtils.isEmpty(aResult.mRiskUserInterceptorUrl)) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, MiscActivity.class);
                                    intent.putExtra("type", "webview");
                                    intent.putExtra("url", aResult.mRiskUserInterceptorUrl);
                                    startActivity(intent);
                                    activity.finish();
                                    activity.overridePendingTransition(R.anim.passport_slide_in_right, R.anim.passport_stay_out);
                                } else {
                                    activity.finish();
                                }
							} else {
								activity.finish();
							}
							// The nickname prompt is requested after finish, through
							// PassportManager rather than through this activity.
							if (aResult.mShowNicknamePop) {
								PassportManager.getInstance().getNicknamePopManager().showNicknamePop("login", aResult.mOldNickName);
							}
						}
					}

					public void handleLoginFailure(LoginResult aResult) {
						AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Login Fail! Code = " + aResult.getResultCode() + " Message = " + aResult.getResultMsg());
						// Logs the code and message, then passes them to the inherited showError.
						showError(aResult.getResultCode(), aResult.getResultMsg());
					}
					
				}, loginData);
				AdapterForTLog.loge("YKLogin.SMSLoginFragment", "Go Login! Type = " + loginData.mLoginType);
			}
		});
	}
	
	/**
	 * Stops the button's loading before the base class handles the error, so the user can submit
	 * again.
	 */
	@Override
	protected void handleError(int aErrorCode, String aErrorMessage) {
		loginButton.stopLoading();
		super.handleError(aErrorCode, aErrorMessage);
	}
	

    /**
     * Message codes posted to handler by the login callbacks and the slider verify.
     */
    private final static int ACTION_HANDLE_VERIFY = 1;
    private final static int ACTION_RECOMMEND_RESULT = 2;
    private final static int ACTION_OPEN_WEBVIEW = 3;
	
	/**
	 * Every case stops the button's loading; ACTION_OPEN_WEBVIEW carries the URL and
	 * ACTION_HANDLE_VERIFY the LoginResult in obj. Returns true for every message, and unknown
	 * codes are ignored.
	 */
	@Override
	public boolean handleMessage(Message aMessage) {
		switch (aMessage.what) {
		case ACTION_RECOMMEND_RESULT:
			loginButton.stopLoading();
			break;
		case ACTION_OPEN_WEBVIEW:
			loginButton.stopLoading();
			openWebViewFragment((String)aMessage.obj, null);
			break;
		case ACTION_HANDLE_VERIFY:
			loginButton.stopLoading();
			gotoAccountBindFragment((LoginResult)aMessage.obj);
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Clears focus on the code field, then gives the security device screen the typed mobile as
	 * "passport", plus the mobile, region, masked mobile and ytid from the result and the current
	 * login type.
	 */
	private void gotoAccountBindFragment(LoginResult aLoginResult) {
		smsCodeInput.clearFocus();
		Bundle args = new Bundle();
		args.putString("passport", mobile);
		args.putString("mobile", aLoginResult.mMobile);
		args.putString("region", aLoginResult.mRegion);
		args.putString("maskMobile", aLoginResult.mMaskMobile);
		args.putString("ytid", aLoginResult.mYtid);
		args.putString("login_type", loginType);
		MiscUtil.showFragment(getActivity(), SecurityDeviceFragment.class, args);
	}
	
	/**
	 * Does nothing for an empty URL. The web view receives the mobile and the login type, in that
	 * order, as "extraStrings".
	 */
	private void openWebViewFragment(String aUrl, String aTitle) {
		if (!TextUtils.isEmpty(aUrl)) {
			smsCodeInput.clearFocus();
			Bundle args = new Bundle();
			args.putString("url", aUrl);
			args.putString("title", aTitle);
			ArrayList<String> extraStrings = new ArrayList<String>();
			extraStrings.add(mobile);
			extraStrings.add(loginType);
			args.putStringArrayList("extraStrings", extraStrings);
			MiscUtil.showFragment(getActivity(), WebViewFragment.class, args);
		}
	}
	
    /**
     * Opens the no-captcha verify UI. Result code 1 stores the returned "sessionID" in aLoginData
     * and calls login again with the same callback; code 0 logs the error code, stops loading
     * through handler and closes the verify UI; other codes are ignored. A back press stops
     * loading directly, and an exception while starting also stops it through handler.
     */
    private void startNoCaptchaVerify(final LoginCallback<LoginResult> aCb, final LoginData aLoginData) {
    	try {
	        VerifyActivity.startSimpleVerifyUI(getActivity(), VerifyType.NOCAPTCHA, "", null, new IActivityCallback() {
	            @Override
	            public void onResult(int aResultCode, Map<String, String> aMap) {
	                switch (aResultCode) {
	                case 1:
	                    aLoginData.mSlideCaptchaSessionId = aMap.get("sessionID");
	                    PassportManager.getInstance().login(aCb, aLoginData);
	                    break;
	                case 0:
	                    PassportLogger.logDebug("Verify errorCode = " + aMap.get("errorCode"));
	                    handler.obtainMessage(ACTION_RECOMMEND_RESULT).sendToTarget();
	                    VerifyActivity.finishVerifyUI();
	                    break;
	                default:
	                    break;
	                }
	            }
	            
	            @Override
	            public void onNotifyBackPressed() {
	            	loginButton.stopLoading();
	            }
	        });
    	} catch (Exception e) {
    		PassportLogger.logException(e);
    		handler.obtainMessage(ACTION_RECOMMEND_RESULT).sendToTarget();
    	}
    }
    
	/**
	 * Drops pending handler messages so no queued outcome reaches handleMessage after destroy,
	 * then releases the SMS controller. Both fields are null if applyBottomBackground never ran.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
        if (smsCodeController != null) {
            smsCodeController.destroy();
        }
	}

}

/*
 * Runs a login screen fragment. On attach it reads its launch arguments and registers itself with
 * the shared login flow host for flow and OAuth callbacks; on detach it unregisters. The view it
 * builds holds an account/SMS login button, social login items, a register link and agreement
 * text. Social clicks pass through recordLoginType into an SNSLoginHelper, and onActivityResult
 * forwards activity results to that helper. When the flow host calls onUpgradeRequired, the static
 * helpers decide whether to open a fingerprint setup screen before finishing the host activity
 * with RESULT_OK and showing an upgrade tip, success dialog or toast.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.model.AppLaunchInfo;
import com.ali.user.mobile.login.model.AppLaunchInfoResponseData;
import com.ali.user.mobile.login.model.FingerprintLoginInfo;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.ScreenUtil;
import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.LoginController;
import com.youku.passport.libs.TlSite;
import com.youku.usercenter.passport.LoginFlowHost;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.LoginActivity;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.activity.MiscCompatActivity;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.listener.PassportOauthOnClickListener;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.sns.SNSLoginHelper;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.AgreementSpan;
import com.youku.usercenter.passport.view.LoginActionHolder;
import com.youku.usercenter.passport.view.PassportSNSWidget;
import com.youku.usercenter.passport.view.PassportSmallSNSWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides its own view clicks, the fragment receives login-flow and OAuth state events from the
 * flow host and social-platform clicks from the large SNS widget, which is why it implements four
 * listener interfaces.
 */
public class LoginDialogFragment extends BaseFragment implements View.OnClickListener, LoginFlowHost.LoginFlowListener, LoginFlowHost.OauthStateListener, PassportOauthOnClickListener {
	private View loginFrame;
	private View newLoginContent;
	private View widgetFrame;
	private Button smsLoginButton;
	private TextView registerView;
    private TextView otherLoginExpand;
	private ImageView closeView;
	private ImageView operationView;//运营位
	PassportSmallSNSWidget smallSnsWidget;
	protected PassportSNSWidget bigSnsWidget;
    private TextView protocolView;
    private String passport;
	private String region;
	private String from;
	/**
	 * Filled from a successful social login result and read by loginWithOldNickname to decide
	 * whether the nickname dialog is shown.
	 */
	public String oldNickName;
	protected String fragmentName;
	/**
	 * True only when the "fragment" argument equals "HuaweiDialog"; onBackPressed then skips the
	 * "passport_login_close" broadcast.
	 */
	protected boolean isHuaweiDialog = false;
	/**
	 * From the "transparent" argument; when set, the login frame gets a fully transparent
	 * background instead of the themed color.
	 */
	private boolean transparent;
	public boolean showNicknamePop = false;
	private Activity hostActivity;
	private SNSLoginHelper loginHelper;
	/**
	 * Together with lastLoginTime, this drives the three-second repeat-click filter in
	 * recordLoginType; it is updated only when the helper actually starts a login.
	 */
	@TlSite
	private String lastLoginType;
	private long lastLoginTime;
	private String requestLoginType;
	/**
	 * When this equals "weibo", the small widget leaves out its weibo item. The value is also
	 * passed on to the register activity.
	 */
	private String highlightPlatform;
	
	/**
	 * Arguments are read here, before any view exists, so initSnsWidgets can rely on transparent,
	 * from and highlightPlatform. If listener registration throws, the host activity is finished,
	 * because the screen would never receive flow or OAuth events.
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		Bundle data = getArguments();
		if (data != null) {
			passport = data.getString("passport");
			region = data.getString("region");
			from = data.getString("from");
			fragmentName = data.getString("fragment");
			if ("HuaweiDialog".equals(fragmentName)) {
				isHuaweiDialog = true;
			}
			requestLoginType = data.getString("request_login_type");
			transparent = data.getBoolean("transparent", false);
			highlightPlatform = data.getString("highlightPlatform");
		}
		try {
			PassportManager.getInstance().getLoginFlowHost().addFlowListener((LoginFlowHost.LoginFlowListener)LoginDialogFragment.this);
			PassportManager.getInstance().getLoginFlowHost().addOauthListener((LoginFlowHost.OauthStateListener)LoginDialogFragment.this);
		} catch (Throwable aEx) {
			aEx.printStackTrace();
			hostActivity.finish();
		}
	}

	/**
	 * The layout resource is inflated through the base class helper, which is expected to fill the
	 * layout field that later lookups use.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater, container, R.layout.passport_login_dialog_layout);
	}

	/**
	 * Wires the close and register controls, then builds the SNS widgets. setProtocolText must run
	 * after initSnsWidgets, because protocolView is only looked up inside initSnsWidgets;
	 * reversing the two would pass null.
	 */
	@Override
	protected void applyBottomBackground() {
		super.applyBottomBackground();
		newLoginContent = layout.findViewById(R.id.passport_new_login_content);
		widgetFrame = layout.findViewById(R.id.passport_widget_fl);
		closeView = (ImageView) layout.findViewById(R.id.passport_close);
        closeView.setOnClickListener(this);
		
		registerView = (TextView) layout.findViewById(R.id.passport_register);
		registerView.setOnClickListener(this);

		initSnsWidgets();
        setProtocolText(hostActivity, protocolView, R.string.passport_login_protocol);
	}
	
	/**
	 * Each small-widget item resets loginClicked, starts the social login through recordLoginType
	 * and records a tracked click. The weibo item is added only when highlightPlatform is not
	 * "weibo", so the widget gets either two or three items. The SNS helper's success callback
	 * keeps the nickname data and clears the flow host's state; its failure callback does nothing.
	 */
	@SuppressWarnings("deprecation")
	private void initSnsWidgets() {
		bigSnsWidget = (PassportSNSWidget) layout.findViewById(R.id.passport_widget_big);
        if (bigSnsWidget != null) {
            bigSnsWidget.setOauthListener(this);
        }
		smallSnsWidget = (PassportSmallSNSWidget) layout.findViewById(R.id.passport_login_small_sns_widget);
		List<LoginActionHolder> actionHolders =  new ArrayList<LoginActionHolder>();
		LoginActionHolder wechatActionHolder = new LoginActionHolder();
		wechatActionHolder.index = R.drawable.passport_login_dialog_wechat_small;
		wechatActionHolder.clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Cleared so that an OAuth cancel or error from this social login shows the cancel
                // toast.
                loginClicked = false;
				recordLoginType("wechat");
				UTTracker.setLoginType("wechat");
				HashMap<String, String> prop = new HashMap<String, String>();
				prop.put("loginfrom", UTTracker.getLoginType());
				UTTracker.trackControlClick("page_passportlogin", "wechat", "a2h21.12491558.wechat.1", prop);
			}
		};
		actionHolders.add(wechatActionHolder);
		LoginActionHolder qqActionHolder = new LoginActionHolder();
		qqActionHolder.index = R.drawable.passport_login_dialog_qq_small;
		qqActionHolder.clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                loginClicked = false;
				recordLoginType("qzone");
				UTTracker.setLoginType("qzone");
				HashMap<String, String> prop = new HashMap<String, String>();
				prop.put("loginfrom", UTTracker.getLoginType());
				UTTracker.trackControlClick("page_passportlogin", "qq", "a2h21.12491558.qq.1", prop);
			}
		};
		actionHolders.add(qqActionHolder);

		if (!TextUtils.equals(highlightPlatform, "weibo")) {
			LoginActionHolder weiboActionHolder = new LoginActionHolder();
			weiboActionHolder.index = R.drawable.passport_login_dialog_sina_small;
			weiboActionHolder.clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    loginClicked = false;
					recordLoginType("sina");
					UTTracker.setLoginType("sina");
					HashMap<String, String> prop = new HashMap<String, String>();
					prop.put("loginfrom", UTTracker.getLoginType());
					UTTracker.trackControlClick("page_passportlogin", "sina", "a2h21.12491558.sina.1", prop);
				}
			};
			actionHolders.add(weiboActionHolder);
		}

		smallSnsWidget.addSnsItems(actionHolders);
		smsLoginButton = (Button) layout.findViewById(R.id.passport_sms_login);
        otherLoginExpand = (TextView) layout.findViewById(R.id.passport_other_login_expand);
		protocolView = (TextView) layout.findViewById(R.id.passport_login_protocol);

		loginFrame = layout.findViewById(R.id.passport_login_frame);

		if (!transparent) {
			loginFrame.setBackgroundColor(getResources().getColor(R.color.passport_login_background));
		} else {
			loginFrame.setBackgroundColor(Color.parseColor("#00000000"));
		}

		smsLoginButton.setOnClickListener(this);
        otherLoginExpand.setOnClickListener(this);

		// The helper is created with the host activity and the from argument. It must exist before
		// any item can be clicked, because recordLoginType and onActivityResult call it without a
		// null check.
		loginHelper = new SNSLoginHelper(hostActivity, from, new SNSLoginHelper.SNSLoginListener() {
			@Override
			public void onLoginSuccess(SNSLoginResult aResult) {
				LoginDialogFragment.this.showNicknamePop = aResult.mShowNicknamePop;
				LoginDialogFragment.this.oldNickName = aResult.mOldNickName;
				clearLoginState();
			}

			@Override
			public void onLoginFailed(String aLoginType) {
				
			}
		});
		
		operationView = (ImageView) layout.findViewById(R.id.passport_operation_location);
		// When the "rollbackAds" switch is on, the operation image stays hidden and no launch info
		// is requested.
		if (PassportConfigUtil.isOrangeEnabled("rollbackAds")) {
			operationView.setVisibility(View.GONE);
		} else {
			operationView.setVisibility(View.VISIBLE);
			loadLaunchInfo();
		}
		
		
	}
	
	/**
	 * The server is asked only while LoginStatus.askServerForGuide is true. The first reply that
	 * carries a returnValue clears that flag and stores the image URL in LoginStatus.locationUrl,
	 * so later instances reuse the stored URL without asking again. Every path, including an
	 * exception thrown while sending the request, still ends in showOperationLocation.
	 */
	private void loadLaunchInfo() {
		if (LoginStatus.askServerForGuide) {
			try {
				UserLoginServiceImpl.getInstance().getAppLaunchInfo(new LoginParam(),
						new RpcRequestCallback() {
							@Override
							public void onSuccess(RpcResponse aResponse) {
								if (aResponse instanceof AppLaunchInfoResponseData) {
									AppLaunchInfoResponseData data = (AppLaunchInfoResponseData) aResponse;
									if (data.returnValue != null) {
										// This shows the image with the previously stored URL. The
										// call below, made after the new URL is stored, refreshes
										// it.
										onError(aResponse);
										LoginStatus.askServerForGuide = false;
										LoginStatus.locationUrl = ((AppLaunchInfo) data.returnValue).leadPicUrl;
										showOperationLocation();
									} else {
										onError(aResponse);
									}
								} else {
									onError(aResponse);
								}
							}
							
							@Override
							public void onSystemError(RpcResponse aResponse) {
								onError(aResponse);
							}
							
							@Override
							public void onError(RpcResponse aResponse) {
								showOperationLocation();
							}
						});
			} catch (Throwable t) {
				showOperationLocation();
				t.printStackTrace();
			}
		} else {
			showOperationLocation();
		}
		
	}
	
	/**
	 * The image is shown only when a URL is stored and LoginActivity.platformsWithHuawei is the
	 * very same array object as PassportSNSWidget.platformNames; the != compares references, not
	 * contents. In every other case the view is hidden.
	 */
	private void showOperationLocation() {
		if (TextUtils.isEmpty(LoginStatus.locationUrl) || LoginActivity.platformsWithHuawei != PassportSNSWidget.platformNames) {
			operationView.setVisibility(View.GONE);
		} else {
			UTTracker.trackShown("page_passportlogin", "operation", "a2h21.12491558.operation.1");
			operationView.setVisibility(View.VISIBLE);
			HuaweiLoginFragment.loadImage(operationView, LoginStatus.locationUrl);
		}
	}
	
	/**
	 * The string resource must be a format string with two placeholders, filled with the agreement
	 * and privacy link texts. Each text is located by its first occurrence and wrapped in a
	 * clickable AgreementSpan. If a text is missing from the result, indexOf returns -1 and
	 * setSpan is given a negative start. A transparent highlight color hides the press flash, and
	 * LinkMovementMethod is what lets the spans receive taps.
	 */
	public static void setProtocolText(Activity activity, TextView protocolView, @StringRes int stringId) {
		Resources resources = activity.getResources();
		int colorFulColor = resources.getColor(R.color.passport_protocol_hightlight_color);

		String agreement = resources.getString(R.string.passport_agreement);
		String privacy = resources.getString(R.string.passport_privacy);
		String protocolDes = resources.getString(stringId, agreement, privacy);
		PassportConfig config = PassportManager.getInstance().getConfig();
		// The spans take their target URLs from the shared PassportConfig, so a config without
		// these URLs affects both the login and register screens that call this method.
		AgreementSpan agreementSpan = new AgreementSpan(activity, config.mAgreementUrl, agreement, colorFulColor, null);
		AgreementSpan privacySpan = new AgreementSpan(activity, config.mPrivacyUrl, privacy, colorFulColor, null);
		SpannableString sp = new SpannableString(protocolDes);
		int agreementStart = protocolDes.indexOf(agreement);
		int agreementEnd = agreementStart + agreement.length();
		sp.setSpan(agreementSpan, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		int privacyStart = protocolDes.indexOf(privacy);
		int privacyEnd = privacyStart + privacy.length();
		sp.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		protocolView.setText(sp);
		protocolView.setHighlightColor(Color.TRANSPARENT);
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Returns an empty map when from is null or empty, and otherwise a single "loginAdvertise"
	 * entry. For example, from "home" gives {loginAdvertise=home}.
	 */
	public static HashMap<String, String> buildLoginExtras(String from) {
		HashMap<String, String> extras = new HashMap<String, String>();
		if (!TextUtils.isEmpty(from)) {
			extras.put("loginAdvertise", from);
		}
		return extras;
	}

	/**
	 * Reports a page view each time the fragment resumes, tagged with the launch source.
	 */
	@Override
	public void onResume() {
		super.onResume();
		UTTracker.trackPageUpdate(getActivity(), "page_passportlogin", "a2h21.12491558",
				buildLoginExtras(from));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Has an effect only after a social login result has set showNicknamePop; the dialog itself is
	 * shown by the flow host.
	 */
	public void loginWithOldNickname() {
		if (showNicknamePop) {
			PassportManager.getInstance().getLoginFlowHost().showNicknameDialog("login", oldNickName);
		}
	}

    /**
     * True only after the account/SMS button is pressed, and cleared again by every other click.
     * While it is true, onOauthCancel and onOauthError stay silent, so a stray OAuth callback does
     * not show a cancel toast during account login.
     */
    private boolean loginClicked;

    /**
     * Views are matched by identity against the cached fields, so a click from any other view
     * falls through all branches with only loginClicked cleared.
     */
    @Override
	public void onClick(View view) {
        loginClicked = false;
		if (otherLoginExpand == view) {
			UTTracker.trackClick("page_passportlogin", "other", "a2h21.12491558.other.1");
            // Expanding swaps the "other login" link for the hidden layout and logs an impression
            // for each of the three social items. The weibo impression is logged even when that
            // item was left out.
            otherLoginExpand.setVisibility(View.GONE);
            layout.findViewById(R.id.passport_other_login_layout).setVisibility(View.VISIBLE);
			UTTracker.trackShown("page_passportlogin", "qq", "a2h21.12491558.qq.1");
			UTTracker.trackShown("page_passportlogin", "wechat", "a2h21.12491558.wechat.1");
			UTTracker.trackShown("page_passportlogin", "sina", "a2h21.12491558.sina.1");
		} else if (closeView == view) {
			onBackPressed();
		} else if (smsLoginButton == view) {
            loginClicked = true;

			// The API refer is set before userLogin so the login SDK can attribute the request to
			// the launch source.
			AliUserLogin.getInstance().setApiRefer(from);

			LoginController.getInstance().userLogin(true);

			UTTracker.setLoginType("passport_pwd");

			HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("loginfrom", UTTracker.getLoginType());
			UTTracker.trackControlClick("page_passportlogin", "account", "a2h21.12491558.account.1", prop);
		} else if (registerView == view) {
			// When the "rollbackRegister2" switch is on, the configured register activity is
			// started with FLAG_ACTIVITY_FORWARD_RESULT, so its result reaches whoever started
			// this screen, and this activity is then finished. When the switch is off, the login
			// SDK's own register flow is used for the current login site.
			if (PassportConfigUtil.isOrangeEnabled("rollbackRegister2")) {
				Intent i = new Intent();
				i.setClass(hostActivity, PassportManager.getInstance().getConfig().mRegisterActivity);
				i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				i.putExtra("from", from);
				i.putExtra("from_new_frg", true);
				i.putExtra("highlightPlatform", highlightPlatform);
				startActivity(i);
				hostActivity.finish();
				hostActivity.overridePendingTransition(R.anim.passport_slide_in_right, R.anim.passport_stay_out);
			} else {
				RegistParam registParam = new RegistParam();
				registParam.registSite = Login.getLoginSite();
				Login.goRegister(registParam);
			}
			UTTracker.setLoginType("register");

            HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("loginfrom", UTTracker.getLoginType());
			UTTracker.trackControlClick("page_passportlogin", "registered", "a2h21.12491558.registered.1", prop);
        }
	}

	/**
	 * Order matters here: the cancel and close broadcasts go out, then the flow host state is
	 * cleared, then the activity finishes. The extra close intent is broadcast only when a Huawei
	 * service is registered. getActivity() is checked because the fragment may already be
	 * detached.
	 */
	@Override
	public void onBackPressed() {
		UTTracker.trackClick("page_passportlogin", "close", "a2h21.12491558.close.1");
		if (ServiceFactory.getService(HuaweiService.class) != null) {
			Intent intent = new Intent();
			intent.setAction("CLOSE_HUAWEI");
			BroadCastHelper.sendLocalBroadCast(intent);
		}

		Intent notifyIntent = new Intent("com.ali.user.sdk.login.CANCEL");
		BroadCastHelper.sendLocalBroadCast(notifyIntent);
		if (!isHuaweiDialog) {
			LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(new Intent("passport_login_close"));
		}
		clearLoginState();
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	private void clearLoginState() {
		PassportManager.getInstance().getLoginFlowHost().clearState();
	}
	
	/**
	 * The flow host calls this when a login completes; the flag says whether the upgrade tip
	 * should follow.
	 */
	@Override
	public void onUpgradeRequired(boolean aNeedShowUpgradedDialog) {
		loginOrFinish(hostActivity, aNeedShowUpgradedDialog);
	}

	/**
	 * Returns false without checking the login type when the current account's ytid is marked in
	 * notLeads, and in that case also saves the info back with open set to false. It also returns
	 * false when fingerprint login is already open for this same user. Otherwise the result is
	 * true only if the login type is supported and the device can set up fingerprint login. For
	 * example, type "password" on a device that supports it, with no saved info, gives true.
	 */
	private static boolean needFingerprintLogin(String loginType) {
		boolean result = false;
		boolean flagType = isSupportedLoginType(loginType);
		boolean supportFingerPrint = FingerprintLoginServiceImpl.getInstance().isFingerprintLoginSetable();
		FingerprintLoginInfo fingerprintInfo = FingerprintLoginServiceImpl.getInstance().getFingerprintLoginInfo();
		if (fingerprintInfo != null && PassportManager.getInstance().getAccountInfo() != null) {
			String ytid = PassportManager.getInstance().getAccountInfo().ytid;
			if (fingerprintInfo.notLeads.containsKey(ytid) && fingerprintInfo.notLeads.get(ytid)) {
				fingerprintInfo.open = false;
				FingerprintLoginServiceImpl.getInstance().updateFingerprintInfo(fingerprintInfo);
				return result;
			}
			// userId is turned into text so it can be compared with the string ytid; for example,
			// userId 123 matches ytid "123".
			if (fingerprintInfo.open && TextUtils.equals(String.valueOf(fingerprintInfo.userId), ytid)) {
				return result;
			}
		}
		result = flagType && supportFingerPrint;
		return result;
	}
	
	/**
	 * Compared exactly and case-sensitively against the eight listed type strings; null or any
	 * other value gives false.
	 */
	public static boolean isSupportedLoginType(String loginType) {
		return "qq".equals(loginType) 
				|| "weixin".equals(loginType) 
				|| "weibo".equals(loginType) 
				|| "taobao".equals(loginType) 
				|| "alipay".equals(loginType) 
				|| "password".equals(loginType) 
				|| "smsLogin".equals(loginType) 
				|| "simLogin".equals(loginType);
	}

	/**
	 * With needFinger false the fingerprint check is skipped and success is finished at once; with
	 * true, loginOrFinish still checks again before offering fingerprint setup.
	 */
	public static void loginWithFingerprintOption(final Activity activity, final boolean aNeedShowUpgradedDialog, boolean needFinger) {
		if (needFinger) {
			loginOrFinish(activity, aNeedShowUpgradedDialog);
		} else {
			finishLoginSuccess(activity, aNeedShowUpgradedDialog);
		}
	}
	
	/**
	 * The last login type is read from shared preferences. The default "" is never a supported
	 * type, so when nothing is saved the method goes straight to finishing. The callback is stored
	 * in a static field on MiscCompatActivity, and both its success and failure paths end in
	 * finishLoginSuccess, so a declined fingerprint setup still completes the login. The "maowan"
	 * source never gets the fingerprint screen.
	 */
	public static void loginOrFinish(final Activity activity, final boolean aNeedShowUpgradedDialog) {
		String loginType = (String) SharedPreferencesUtil.getData(DataProviderFactory.getApplicationContext(), "login_type", "");
		if (needFingerprintLogin(loginType) && !"maowan".equals(LoginStatus.mFrom)) {
			MiscCompatActivity.commonCallback = new CommonCallback() {
				@Override
				public void onSuccess() {
					finishLoginSuccess(activity, aNeedShowUpgradedDialog);
				}

				@Override
				public void onFail(int aCode, String aMessage) {
					finishLoginSuccess(activity, aNeedShowUpgradedDialog);
				}
			};
			Intent intent = new Intent(activity, MiscCompatActivity.class);
			Bundle bundle = new Bundle();
			// finger_type 0 is the mode this flow passes to MiscCompatActivity.
			bundle.putInt("finger_type", 0);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			finishLoginSuccess(activity, aNeedShowUpgradedDialog);
		}
	}
	
	/**
	 * The result is set and finish is requested first, and the activity reference is still used
	 * afterwards to start the follow-up screen. Exactly one follow-up is chosen: the upgrade tip
	 * when requested; else the success dialog when the SDK has a non-empty success tip; else, if
	 * success toasts are enabled in config, the toast plus a "passport_login_toast" broadcast.
	 */
	private static void finishLoginSuccess(Activity activity, boolean aNeedShowUpgradedDialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();

		if (aNeedShowUpgradedDialog) { 
			Bundle data = new Bundle();
			data.putString("extra_avatar", PassportManager.getInstance().getUserInfo().mAvatarUrl);
			data.putString("extra_nickname", PassportManager.getInstance().getNickname());
			MiscActivity.startFragment(activity, UpgradeTipFragment.class, data);
		} else {
			if ((Login.getSuccessTip() != null)&&(!TextUtils.isEmpty(Login.getSuccessTip().content))) {
				MiscActivity.startFragment(activity, HuaweiSuccessDialogFragment.class, new Bundle());
			} else if (PassportManager.getInstance().getConfig().mSuccessToast) {
				// The visible toast is skipped for the "maowan" source and when the
				// "rollbackSetFingerPrint" switch is on, but the broadcast below is still sent.
				if (!"maowan".equals(LoginStatus.mFrom) && !PassportConfigUtil.isOrangeEnabled("rollbackSetFingerPrint")) {
					ToastUtil2.showWithDuration(activity, "登录成功", Toast.LENGTH_LONG);
				}
				LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(new Intent("passport_login_toast"));
			}
		}
	}

	/**
	 * OAuth cancel and error behave the same way: both show the cancel text unless the account
	 * button was the last thing pressed.
	 */
	@Override
	public void onOauthCancel() {
		if (!loginClicked) {
            ToastUtil2.show(hostActivity, hostActivity.getResources().getString(R.string.passport_sns_login_cancel));
        }
	}

	@Override
	public void onOauthError() {
		if (!loginClicked) {
            ToastUtil2.show(hostActivity, hostActivity.getResources().getString(R.string.passport_sns_login_cancel));
        }
	}

	/**
	 * Nothing is needed at OAuth start; the interface requires the method.
	 */
	@Override
	public void onOauthStart() {
		
	}
	
	// repeated clicks on the same login type within 3 seconds are ignored
	private void recordLoginType(@TlSite String aLoginType) {
		// The time is stored even when startLogin returns false, but the type is stored only on
		// success. For example, a success for "qzone" at 1000 ms followed by the same item at 3500
		// ms (2500 ms later) is ignored, while a click at 4100 ms (3100 ms later) starts a new
		// login.
		long now = System.currentTimeMillis();
		if (now - lastLoginTime < 3000 && TextUtils.equals(aLoginType, lastLoginType)) {
			return;
		}
		lastLoginTime = now;
		if (loginHelper.startLogin(aLoginType)) {
			lastLoginType = aLoginType;
		}
	}

	/**
	 * Social platform SDKs return their results through this activity callback, so the helper must
	 * see every result for its login to complete.
	 */
	@Override
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		loginHelper.onActivityResult(aRequestCode, aResultCode, aData);
	}

	/**
	 * Releases the helper and removes both listeners added in onAttach, so the shared flow host
	 * keeps no reference to a detached fragment.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (loginHelper != null) {
			loginHelper.release();
		}
		PassportManager.getInstance().getLoginFlowHost().removeFlowListener((LoginFlowHost.LoginFlowListener)LoginDialogFragment.this);
		PassportManager.getInstance().getLoginFlowHost().removeOauthListener((LoginFlowHost.OauthStateListener)LoginDialogFragment.this);
	}

	/**
	 * Clicks from the large SNS widget go through the same repeat-click filter and tracking as the
	 * small items. The weibo platform maps to the type "sina", as the small item does, with its
	 * own tracking id. Platforms not listed here are ignored.
	 */
	@Override
	public void onClick(View view, SNSPlatform oauthPlateform) {
		// loginClicked is not cleared on this path, so after an account button press a
		// large-widget OAuth cancel stays silent.
		if (SNSPlatform.PLATFORM_TAOBAO == oauthPlateform) {
			recordLoginType("taobao");
			UTTracker.setLoginType("taobao");
			HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("loginfrom", UTTracker.getLoginType());
			UTTracker.trackControlClick("page_passportlogin", "taobao", "a2h21.12491558.taobao.1", prop);
		} else if (SNSPlatform.PLATFORM_ALIPAY3 == oauthPlateform) {
			recordLoginType("alipay");
			UTTracker.setLoginType("alipay");
			HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("loginfrom", UTTracker.getLoginType());
			UTTracker.trackControlClick("page_passportlogin", "alipay", "a2h21.12491558.alipay.1", prop);
		} else if (SNSPlatform.PLATFORM_HUAWEI == oauthPlateform) {
			recordLoginType("huawei");
			UTTracker.setLoginType("huawei");
			HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("loginfrom", UTTracker.getLoginType());
			UTTracker.trackControlClick("page_passportlogin", "huawei", "a2h21.12491558.huawei.1", prop);
		} else if (SNSPlatform.PLATFORM_WEIBO == oauthPlateform) {
			recordLoginType("sina");
			UTTracker.setLoginType("sina");
			HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("loginfrom", UTTracker.getLoginType());
			UTTracker.trackControlClick("page_passportlogin", "sina", "a2h21.12491558.sina.2", prop);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Fresh layout params are built on every change, so any margins set earlier are dropped
		// rather than added to. Landscape uses wider side margins for the content (200 dp each
		// side against 54 dp in portrait) and tighter vertical spacing.
		android.widget.FrameLayout.LayoutParams loginFrameLp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loginFrameLp.gravity = Gravity.CENTER;
		android.widget.FrameLayout.LayoutParams newLoginLp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		newLoginLp.gravity = Gravity.CENTER_VERTICAL;
		android.widget.FrameLayout.LayoutParams smsLoginLp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 21 dp is the horizontal margin on both sides of the protocol text in either orientation.
		int width = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
		android.widget.LinearLayout.LayoutParams snsLp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		snsLp.leftMargin = width;
		snsLp.rightMargin = width;
		android.widget.LinearLayout.LayoutParams widgetflLp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			newLoginLp.leftMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 200);
			newLoginLp.rightMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 200);
			smsLoginLp.topMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 12);
			snsLp.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 11);
			widgetflLp.topMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 26);
			widgetflLp.leftMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
			widgetflLp.rightMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
			widgetflLp.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 16);
		} else {
			newLoginLp.leftMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 54);
			newLoginLp.rightMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 54);
			smsLoginLp.topMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
			smsLoginLp.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 16);
			snsLp.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 18);
			widgetflLp.topMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 34);
			widgetflLp.leftMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
			widgetflLp.rightMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 21);
			widgetflLp.bottomMargin = ScreenUtil.dip2px(DataProviderFactory.getApplicationContext(), 22);
		}

		// Each view is checked for null because the configuration can change before
		// applyBottomBackground has looked the views up.
		if (newLoginContent != null) {
			newLoginContent.setLayoutParams(newLoginLp);
		}
		if (loginFrame != null) {
			loginFrame.setLayoutParams(loginFrameLp);
		}
		if (protocolView != null) {
			protocolView.setLayoutParams(snsLp);
		}
		if (widgetFrame != null) {
			// A failure while applying the widget frame params is logged and ignored, so the other
			// views keep the params already set above.
			try {
				widgetFrame.setLayoutParams(widgetflLp);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}

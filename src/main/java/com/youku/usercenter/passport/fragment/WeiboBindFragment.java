/*
 * Lets the signed-in user link a Weibo account to their passport account, either through Weibo
 * sign-in or through an optional register provider. Both paths store a Weibo uid and token in the
 * userId and accessToken fields and then call addWeiboBind, which sends the add-bind request. On
 * success queryBindInfo fetches the bind details, and saveBindInfo writes them to
 * LoginRecordManager. A 589 or 690 failure opens a dialog that either switches the existing bind
 * or deletes it and retries addWeiboBind. Most outcomes end in finishActivity, which closes the
 * host activity, so the fragment works as a one-shot flow.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInListener;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.data.SNSAddBindData;
import com.youku.usercenter.passport.data.SNSDeleteBindData;
import com.youku.usercenter.passport.data.SNSSwitchBindData;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.popup.PopupDialog;
import com.youku.usercenter.passport.remote.ISNSRegisterProvider;
import com.youku.usercenter.passport.result.AuthCodeResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.SNSBindInfos;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.view.AgreementSpan;

import java.util.HashMap;

public class WeiboBindFragment extends BaseFragment implements View.OnClickListener {

	protected Button bindButton;
	
	/**
	 * registerButton is hidden in applyBottomBackground when no SNS register provider exists.
	 */
	protected TextView protocolText, registerButton;

	protected ImageView protocolCloseView;

	/**
	 * Captured in onAttach and used for resources and the application context, while
	 * finishActivity checks getActivity() again each time.
	 */
	protected Activity activity;

	protected String from;

	protected String site = "";
	
	/**
	 * Filled by Weibo sign-in or by the register provider, then read by addWeiboBind,
	 * queryBindInfo, saveBindInfo and buildSwitchBindData, so they must be set before any of those
	 * run.
	 */
	private String userId,accessToken;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void onDetach(){
		super.onDetach();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Without arguments, from stays null.
		Bundle args = getArguments();
		if(args != null) {
			this.from = args.getString("from");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UTTracker.trackPageUpdate(getActivity(), "page_planetbind", "a2h21.12832341", null);
	}
	
	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
		return createContentView(inflater, container, R.layout.passport_weibo_bind_dialog);
	}
	
	@Override
	protected void applyBottomBackground() {
		super.applyBottomBackground();
		// View lookups and listeners are set up here from this.layout, so they depend on the
		// content view already having been created.
		View pContentView = this.layout;
		this.bindButton = (Button)pContentView.findViewById(R.id.passport_bind_weibo_btn);
		this.protocolCloseView = (ImageView) pContentView.findViewById(R.id.passport_protocol_close);
		this.protocolText = (TextView)pContentView.findViewById(R.id.passport_weibo_bind_protocol);
		this.registerButton = (TextView)pContentView.findViewById(R.id.passport_weibo_register_btn);
		// Hidden without a provider because authorizeSite would then do nothing on click.
		if(PassportManager.getInstance().getSNSRegisterProvider()==null)
			this.registerButton.setVisibility(View.GONE);
		this.bindButton.setOnClickListener(this);
		this.protocolCloseView.setOnClickListener(this);
		this.registerButton.setOnClickListener(this);
		setupProtocolText();
	}
	
	private void setupProtocolText() {
		Resources pResource = this.activity.getResources();
		
		int pHighlightColor = pResource.getColor(R.color.passport_protocol_hightlight_color);
		
		String pProtocolShortString = pResource.getString(R.string.passport_youku_auth_protocol);
		
		// The full sentence embeds the short agreement title as a format argument, and the span is
		// placed by searching for that title below.
		String pProtocolFullString = pResource.getString(R.string.passport_weibo_bind_protocol,pProtocolShortString);
		
		PassportConfig pConfig = PassportManager.getInstance().getConfig();

		@SuppressWarnings("ResourceType")
		AgreementSpan pProtocolSpan = new AgreementSpan(activity, pConfig.mAgreementUrl,
				pProtocolShortString, pHighlightColor, null);

		SpannableString pText = new SpannableString(pProtocolFullString);
		int pStart = pProtocolFullString.indexOf(pProtocolShortString);
		int pLength = pProtocolShortString.length();
		int pEnd = pStart + pLength;
		pText.setSpan(pProtocolSpan, pStart, pEnd,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		protocolText.setText(pText);
		// LinkMovementMethod is needed for taps to reach the span, and the transparent highlight
		// stops the pressed link from being tinted.
		protocolText.setHighlightColor(Color.TRANSPARENT);
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@SuppressWarnings("ResourceType")
	@Override
	public void onClick(View aView) {
		if(this.protocolCloseView == aView) {
			onBackPressed();
		}else if(this.bindButton == aView) {
			PassportConfig pConfig = PassportManager.getInstance().getConfig();
			// Initialises the Weibo SDK from the config app id and redirect URL on every click,
			// before authorising.
			SNSAuth.init(SNSPlatform.PLATFORM_WEIBO, pConfig.mWeiboAppId, null, pConfig.mWeiboRedirectUrl);
			startWeiboAuth();
			UTTracker.trackClick("page_planetbind", "bind", "a2h21.12832341.bind.1");
		}else if(this.registerButton == aView){
			authorizeSite("sina");
		}
	}

	private void startWeiboAuth() {
		// A null account, a cancel and an error all close the host activity, and only a returned
		// account continues to the bind request.
		SNSAuth.auth(SNSPlatform.PLATFORM_WEIBO, getActivity(), new SNSSignInListener() {

			@Override
			public void onSucceed(SNSSignInAccount snsSignInAccount) {
				if (null != snsSignInAccount) {
					userId = snsSignInAccount.userId;
					accessToken = snsSignInAccount.token;
					addWeiboBind();
				} else {
					finishActivity();
				}
			}

			@Override
			public void onCancel(String msg) {
				finishActivity();
			}

			@Override
			public void onError(String code, int subCode, String msg) {
				finishActivity();
			}
		});
	}

	private void addWeiboBind() {
		SNSAddBindData pBindData = new SNSAddBindData();
		pBindData.mTlsite = "sina";
		if (PassportManager.getInstance().getAccount() != null) {
			pBindData.mYtid = PassportManager.getInstance().getAccount().ytid;
		}
		// Auth code and open sid are sent empty, so the token and the Weibo uid carry the
		// identity.
		pBindData.mAuthCode = "";
		pBindData.mOpenSid = "";
		pBindData.mAccessToken = this.accessToken;
		pBindData.mTuid = this.userId;
		// An empty Weibo uid marks the request as needing interaction.
		if(TextUtils.isEmpty(pBindData.mTuid)) {
			pBindData.mNeedInteractive = true;
		}
		pBindData.mFrom = "weibo_bind";
		PassportManager.getInstance().addSNSBind(new ICallback<Result>() {
			@Override
			public void onSuccess(Result aResult) {
				queryBindInfo();
			}

			@Override
            public void onFailure(Result aResult) {
				// 589 and 690: the Weibo account is already bound elsewhere, so offer to rebind it
				if (aResult != null
						&& (aResult.getResultCode() == 589 || aResult.getResultCode() == 690)) {
					// The dialog is posted to the UI thread because showChangeBindDialog is marked
					// UiThread. If the fragment has no activity, nothing is shown and nothing is
					// finished.
					Activity activity = WeiboBindFragment.this.getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showChangeBindDialog(aResult.getResultCode(), aResult.getResultMsg());
							}
						});
					}
				}else {
					finishActivity();
				}
			}
		},pBindData);
	}
	
	private void queryBindInfo() {
		// Looks up the bind for site "sina" and the current userId. Both outcomes finish the
		// activity, and only success saves the item first.
		PassportManager.getInstance().getSNSBindInfo(new ICallback<SNSBindInfo>() {
			@Override
			public void onSuccess(SNSBindInfo aResult) {
				saveBindInfo(aResult);
				finishActivity();
			}

			@Override
			public void onFailure(SNSBindInfo aResult) {
				finishActivity();
			}
		}, "sina", userId);
	}

	@UiThread
	private void showChangeBindDialog(final int resultCode, final String aContent) {
		final Activity activity = getActivity();
		if(activity != null) {
			String pPositiveText = getString(R.string.passport_unbind_then_bind);
			
			HashMap<String, String> pSpMap = new HashMap<String, String>();
			pSpMap.put("tlSite", "sina");

			String pNegativeText = getString(R.string.passport_bind_giveup);

			String nickName = "";
			String userKey = "";
			// The failure message is parsed as JSON for the nickname and userKey. A parse error
			// leaves both empty, which in turn steers a 690 toward unbinding.
			if(aContent != null) {
				try {
					JSONObject jsonObject = JSON.parseObject(aContent);
					nickName = jsonObject.getString("thirdpartyNickName");
					userKey = jsonObject.getString("userKey");
				} catch (Throwable ex) {
				}
			}
			// The user key is copied into a final local so the OK listener can read it.
			final String finalUserKey = userKey;
			String pDisplayMsg = getString(R.string.passport_change_bind_weibo, nickName);
			final PopupDialog dialog = new PopupDialog(activity);
			dialog.setTitle((String) null);
			dialog.setMessage(pDisplayMsg);
			dialog.setOkText(pPositiveText);
			dialog.setCancelText(pNegativeText);
			dialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View aView) {
					dialog.dismiss();
					finishActivity();
				}
			});
			// Covers cancelling the dialog by back or outside touch, which also ends the flow.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface aDialog) {
					finishActivity();
				}
			});
			dialog.setOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View aView) {
					// The bind is switched only for 690 with a known userKey. A 589, or a 690
					// without a key, deletes the old bind and then retries the add.
					if (resultCode == 690 && !TextUtils.isEmpty(finalUserKey)) {
						switchBind(aContent);
					} else {
						unbindWeibo(aContent);
					}
				}
			});
			// Every way the dialog closes also closes the host activity.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface aDialog) {
					finishActivity();
				}
			});
			dialog.show();
		}
	}

	private void switchBind(String aContent) {
		// A successful switch ends the same way as a successful add, by re-querying and saving the
		// bind info.
		PassportManager.getInstance().getBindService().switchSNSBind(new ICallback<AuthCodeResult>() {
			@Override
			public void onSuccess(AuthCodeResult aResult) {
				queryBindInfo();
			}

			@Override
            public void onFailure(AuthCodeResult aResult) {
				finishActivity();
			}
		}, buildSwitchBindData(aContent));
	}

	private void unbindWeibo(String aContent) {
		final SNSDeleteBindData pDeleteBindData = new SNSDeleteBindData();
		pDeleteBindData.mTlsite = "sina";
		// The delete request carries mNeedBindPassport set to false, together with the current
		// account's ytid when one exists.
		pDeleteBindData.mNeedBindPassport = false;
		if (PassportManager.getInstance().getAccount() != null) {
			pDeleteBindData.mYtid = PassportManager.getInstance().getAccount().ytid;
		}
		PassportManager.getInstance().getBindService().deleteSNSBind(new ICallback<Result>() {
			@Override
			public void onSuccess(Result aResult) {
				// Retries the add with the same uid and token. Another 589 or 690 failure shows
				// the dialog again.
				addWeiboBind();
			}

			@Override
            public void onFailure(Result aResult) {
				finishActivity();
			}
		}, pDeleteBindData);
	}

	private void saveBindInfo(SNSBindInfo aResult) {
		// The item is saved even when the query returned no bind info. In that case only the site,
		// uid and token are filled in.
		SNSBindInfos.SNSOpenItem openItem = new SNSBindInfos.SNSOpenItem();
		openItem.site = "sina";
		openItem.uid = this.userId;
		openItem.accessToken = this.accessToken;
		if(aResult != null && aResult.mBindInfo != null) {
			openItem.isAuthorized = aResult.mBindInfo.isAuthorized;
			openItem.nickName = aResult.mBindInfo.mNickName;
			openItem.avatarUrl = aResult.mBindInfo.mPortrait;
		}
		// Stored as a JSON string under the "sina" key, using the application context rather than
		// the activity.
		LoginRecordManager.getInstance(this.activity.getApplicationContext()).saveSNSOpenItem("sina", JSON.toJSONString(openItem));
	}

	@Nullable
	private SNSSwitchBindData buildSwitchBindData(String aContent) {
		String userKey = "";
		if (aContent != null) {
			// This parse has no try block, but it is only reached when showChangeBindDialog
			// already parsed the same content and found a non-empty userKey.
			userKey = JSON.parseObject(aContent).getString("userKey");
		}
		SNSSwitchBindData pSwitchBindData = new SNSSwitchBindData();
		pSwitchBindData.mTlsite = "sina";
		if (PassportManager.getInstance().getAccount() != null) {
			pSwitchBindData.mYtid = PassportManager.getInstance().getAccount().ytid;
		}
		pSwitchBindData.mOpenSid = "";
		// The Weibo uid from sign-in goes in as the bound user key, and the server-supplied
		// userKey goes in as the third-party info key.
		pSwitchBindData.mBindedUserKey = this.userId;
		pSwitchBindData.mTUserInfoKey = userKey;
		return pSwitchBindData;
	}

	private void authorizeSite(String aTlsite) {
		ISNSRegisterProvider pProvider = PassportManager.getInstance().getSNSRegisterProvider();
		if (pProvider != null) {
			try {
				pProvider.register(new com.youku.usercenter.passport.remote.ICallback.Stub() {
					@Override
					public void onResult(int resultCode, String content) {
						// Only code 0 with non-empty content proceeds. Any other result returns
						// without finishing the activity.
						if (resultCode == 0) {
							if (TextUtils.isEmpty(content)) {
								return;
							}
							JSONObject jsonObject = JSON.parseObject(content);
							// Overwrites any earlier sign-in values with the provider's
							// accessToken and uid before binding.
							accessToken = jsonObject.getString("accessToken");
							userId = jsonObject.getString("uid");
							addWeiboBind();
						}
					}
				}, aTlsite);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	private void finishActivity() {
		// When the fragment is detached, late callbacks reaching this method do nothing.
		if(getActivity() != null) {
			MiscUtil.IS_REAL_LIFECYCLE_ACTIVITY = true;
			getActivity().finish();
		}
	}
	
	@Override
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		// Forwards activity results to SNSAuth so the Weibo SDK can deliver the outcome to the
		// listener in startWeiboAuth.
		SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIBO, aRequestCode, aResultCode, aData);
	}

	@Override
	public void onBackPressed() {
		// The close icon routes here through onClick.
		super.onBackPressed();
	}
	
}

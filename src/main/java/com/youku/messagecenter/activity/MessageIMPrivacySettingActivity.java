/*
 * Lets the user choose who may send private messages: everyone, or only mutual followers. The
 * choice is shown as two rows with one check mark each. onCreate first marks the follow row as a
 * default, then asks IMManager for the stored level and, on success, marks the matching row.
 * Tapping a row marks it at once and sends a change request. The two check-mark images are the
 * only shared state, and setPriviceRule keeps exactly one of them visible.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.IMSettingItemView;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.response.AccountPrivacyChangeResponse;
import com.youku.yktalk.sdk.business.response.AccountPrivacyGetResponse;

public class MessageIMPrivacySettingActivity extends BaseActivity implements OnActionListener {

	/**
	 * Check-mark images inside the two rows. Both rows use the same img_right id, so each image is
	 * looked up within its own row.
	 */
	private ImageView imgAllAllow;
	private ImageView imgFollowAllow;
	
	private MessageToolBarHelper mToolBarHelper;
	private IMSettingItemView sivAll ;
	private IMSettingItemView sivFollow ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_im_privacy_setting);
		initViews();
		
		// Shows the follow-each-other choice until the query answers. If the query fails or
		// returns null, this default stays on screen.
		setPriviceRule(false);
		// Runs after initViews because the callback writes to the image fields that initViews
		// assigns.
		queryAccountPrivacySetting();
		
		YKTrackerManager.getInstance().addToTrack(this);
		IStaticsManager.pageParams(getActivity(),new StatisticsParam("page_ucsettings_privacy"));
	}
	
	private void initViews() {
		// 标题栏
        mToolBarHelper = new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 9, this);
        
        sivAll = (IMSettingItemView)findViewById(R.id.siv_all);
        imgAllAllow = (ImageView)sivAll.findViewById(R.id.img_right);
        sivFollow = (IMSettingItemView)findViewById(R.id.siv_follow);
        imgFollowAllow = (ImageView)sivFollow.findViewById(R.id.img_right);
        
        sivAll.setOnClickListener(this);
        sivFollow.setOnClickListener(this);
        
        // Tags each row for tracking with spm suffix settings.1 for the everyone row and
        // settings.2 for the follow row.
        utTracker(sivAll, 1);
        utTracker(sivFollow, 2);
	}
	
	private void utTracker(View view, int utIndex){
        YKTrackerManager.getInstance().setTrackerTagParam(view, new StatisticsParam("page_ucsettings_privacy").withSpm("a2h09.13787127").withArg1("settings").withSpmCD("settings." + utIndex), "");
        
	}
	

	/**
	 * Reads the stored sender level. Only ACCOUNT_PRIVACY_ALL selects the everyone row; any other
	 * level selects the follow row. A null response leaves the marks unchanged, and a failure is
	 * only logged.
	 */
	private void queryAccountPrivacySetting() {
		
		AccountPrivacyGetRequest request = new AccountPrivacyGetRequest();
		// The same account type value, 1, is used for both the query and the change request.
		request.setCurAccountType(1);
		
		IMManager.getInstance().getAccountPrivacySetting(request, new IMCallback<AccountPrivacyGetResponse>() {
			
			@Override
			public void onSuccess(AccountPrivacyGetResponse bean) {
				//所有人
				if (bean != null) {

					if (bean.getMsgSenderConstraintLevel() == IMSDKConfig.ACCOUNT_PRIVACY_ALL) {
						setPriviceRule(true);
					} else {
						setPriviceRule(false);
					}

				}
			}
			
			@Override
			public void onFail(String errorCode, String errormsg) {
				Log.i("imdev_2", "queryAccountPrivacySetting, onFail, errorCode = " + errorCode
						+ "; errormsg = " + errormsg);
			}
		});

		
	}
	
	/**
	 * Shows exactly one check mark: true shows the everyone mark and hides the follow mark, and
	 * false does the reverse.
	 */
	private void setPriviceRule(boolean isAll) {
		if (isAll) {
			imgAllAllow.setVisibility(View.VISIBLE);
			imgFollowAllow.setVisibility(View.GONE);
		} else {
			imgAllAllow.setVisibility(View.GONE);
			imgFollowAllow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The marks change before the request is sent, so the screen follows the tap immediately. A
	 * null response, a false isResp(), or onFail only shows a toast, and the marks keep the new
	 * choice.
	 */
	private void changeAccountPrivacySetting(boolean isAll) {
		setPriviceRule(isAll);
		
		AccountPrivacyChangeRequest accountPrivacyChangeRequest = new AccountPrivacyChangeRequest();
		accountPrivacyChangeRequest.setCurAccountType(1);
		// true maps to ACCOUNT_PRIVACY_ALL, false to ACCOUNT_PRIVACY_FOLLOW_EACH_OTHER, the same
		// two levels the query distinguishes.
		if (isAll) {
			accountPrivacyChangeRequest.setMsgSenderConstraintLevel(IMSDKConfig.ACCOUNT_PRIVACY_ALL);
		} else {
			accountPrivacyChangeRequest
					.setMsgSenderConstraintLevel(IMSDKConfig.ACCOUNT_PRIVACY_FOLLOW_EACH_OTHER);
		}

		
		IMManager.getInstance().changeAccountPrivacySetting(accountPrivacyChangeRequest, new IMCallback<AccountPrivacyChangeResponse>() {
			
			@Override
			public void onSuccess(AccountPrivacyChangeResponse bean) {
				
				if (bean == null || !bean.isResp()) {
					ToastUtil.showToast(mContext, mContext
							.getString(R.string.private_message_sender_rule_set_failed));
				} 
			}
			
			@Override
			public void onFail(String errorCode, String errormsg) {
				ToastUtil.showToast(mContext, mContext
						.getString(R.string.private_message_sender_rule_set_failed));
			}
		});

		
	}
	
	
	@Override
	public void onAction(ActionEventBean event) {
		// Only the toolbar's left action is handled, and it closes the screen; other actions are
		// ignored.
		switch (event.getAction()) {
		case CLICK_ACTION_LEFT:
			finish();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		//所有人
		if (v ==sivAll ) {
			changeAccountPrivacySetting(true);
		//相互关注
		} else if (v == sivFollow) {
			changeAccountPrivacySetting(false);
		}
	}
}

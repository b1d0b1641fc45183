/*
 * Settings hub for messages. Two rows open other pages by URI, and four switch rows set a silent
 * status per message account id. A DisturbSettingPresenter created in onCreate loads the initial
 * states and reports each one back through updateMsgAcountDisturbStatus. Each switch tap is
 * forwarded to the presenter with that row's id and checked state. The same four id strings appear
 * in onSwitchClick and updateMsgAcountDisturbStatus, so the two tables must be changed together.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.presenter.DisturbSettingConstants;
import com.youku.messagecenter.presenter.DisturbSettingPresenter;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.SettingItemView;

public class MessageIMSettingActivity extends BaseActivity implements OnActionListener, DisturbSettingConstants.View, View.OnClickListener, SettingItemView.OnSwitchClickListener {
    private MessageToolBarHelper mToolBarHelper;
    
    private View sivPrivacySetting;
    private ImageView imgRightPrivacySetting;
    
    private View sivBlockSetting;
    private ImageView imgRightBlocklistSetting;
    
    private SettingItemView siv_fans;
    private SettingItemView siv_like;
    private SettingItemView siv_danmu;
    private SettingItemView siv_comment;

    private DisturbSettingConstants.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_im_setting);
    	initViews();
    	
    	YKTrackerManager.getInstance().addToTrack(this);

        // Created after initViews because presenter updates call setChecked on the switch fields,
        // which must already be assigned.
        mPresenter = new DisturbSettingPresenter(this);
        mPresenter.initDisturbStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page params are sent on every resume, including each return from the privacy or
        // blocklist page.
        IStaticsManager.pageParams(getActivity(),new StatisticsParam("page_ucsettings"));
    }

    private void initViews() {
    	// 标题栏
        mToolBarHelper = new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 8, this);
        
        // 私信设置
        sivPrivacySetting = findViewById(R.id.siv_receiver_setting);
        // Reveals the img_right image inside each navigation row. It is looked up within the row
        // because both rows share that id.
        imgRightPrivacySetting = (ImageView)sivPrivacySetting.findViewById(R.id.img_right);
        imgRightPrivacySetting.setVisibility(View.VISIBLE);
        
        // 黑名单设置
        sivBlockSetting = findViewById(R.id.siv_block_setting);
        imgRightBlocklistSetting = (ImageView)sivBlockSetting.findViewById(R.id.img_right);
        imgRightBlocklistSetting.setVisibility(View.VISIBLE);

        sivPrivacySetting.setOnClickListener(this);
        sivBlockSetting.setOnClickListener(this);

    	siv_fans = (SettingItemView) findViewById(R.id.siv_fans);
    	siv_like = (SettingItemView) findViewById(R.id.siv_like);
    	siv_danmu = (SettingItemView) findViewById(R.id.siv_danmu);
    	siv_comment = (SettingItemView) findViewById(R.id.siv_comment);
    	
        siv_fans.setOnSwitchClickListener(this);
    	siv_like.setOnSwitchClickListener(this);
    	siv_danmu.setOnSwitchClickListener(this);
    	siv_comment.setOnSwitchClickListener(this);
	}
    
    /**
     * Tags a row with spm suffix settings.N, where 1 is the privacy row and 2 is the blocklist
     * row.
     */
    private void utTracker(View view, int utIndex){
        YKTrackerManager.getInstance().setTrackerTagParam(view, new StatisticsParam("page_ucsettings").withSpm("a2h09.13787126").withArg1("settings").withSpmCD("settings." + utIndex), "");
       
    }

    @Override
    public void onAction(ActionEventBean event) {
    	switch (event.getAction()) {
		case CLICK_ACTION_LEFT:
			finish();
			break;
		}
    }

	@Override
	public void onClick(View v) {
		if (v == sivPrivacySetting) {
			Nav.from(mContext).toUri("youku://messagePrivacySetting");
			// The tag is applied on click, after navigation starts, rather than in initViews.
			utTracker(sivPrivacySetting, 1);
		} else if (v == sivBlockSetting) {
			Nav.from(mContext).toUri("youku://messageBlocklist");
			utTracker(sivBlockSetting, 2);
		}
	}

	@Override
	public void onSwitchClick(SettingItemView settingItemView, View switchView) {
		// Stays empty if the view matches none of the four switches, and the presenter is still
		// called with that empty id.
		String msgAccountId = "";
		if (settingItemView == siv_fans) {
			msgAccountId = "20000000042";
		} else if (settingItemView == siv_like) {
			msgAccountId = "5";
		} else if (settingItemView == siv_danmu) {
			msgAccountId = "20000000047";
		} else if (settingItemView == siv_comment) {
			msgAccountId = "4";
		}
		// Passes the switch's isChecked() value as read when the tap is handled.
		mPresenter.switchDisturbStatus(msgAccountId, settingItemView.isChecked());
	}

	@Override
	public void updateMsgAcountDisturbStatus(String msgAcountId, boolean silentSwitch) {
		// Ids that match none of the four rows are ignored.
		if ("20000000042".equals(msgAcountId)) {
			siv_fans.setChecked(silentSwitch);
		} else if ("5".equals(msgAcountId)) {
			siv_like.setChecked(silentSwitch);
		} else if ("20000000047".equals(msgAcountId)) {
			siv_danmu.setChecked(silentSwitch);
		} else if ("4".equals(msgAcountId)) {
			siv_comment.setChecked(silentSwitch);
		}
	}

	@Override
	public Activity getActivity() {
		// Returns BaseActivity's activity to satisfy the presenter's View contract.
		return super.getActivity();
	}
}

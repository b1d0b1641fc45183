/*
 * Hosts MessageSettingFragment full screen and passes it the msgAccountId query parameter from the
 * launching URI. When GuideUtil says the guide panel should be shown, onCreate stops after
 * super.onCreate and sets up no layout or fragment. onResume sets the status-bar text colour for
 * the current dark mode and plays the open animation. It also starts a UT page session once per
 * instance.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;

import com.draralor.utils.Logger;
import com.draralor.utils.PageLogUtils;
import com.youku.messagecenter.R;
import com.youku.messagecenter.fragment.MessageSettingFragment;
import com.youku.messagecenter.util.UIUtil;
import com.youku.phone.update.GuideUtil;
import com.youku.resource.utils.UIMode;
import com.youku.ui.BaseActivity;
import com.youku.utils.YoukuUIUtil;
import com.youku.widget.YoukuAnimation;

import java.util.HashMap;

public class MessageSettingActivity extends BaseActivity {

    /**
     * True until the first onResume, so the UT session starts only once.
     */
    private boolean isFristComing = true;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// In the guide case no content view or fragment is created.
		if (GuideUtil.isShouldShowGuidePanel(this)) {
			super.onCreate(savedInstanceState);
		} else {
			super.onCreate(savedInstanceState);

			// 设置沉浸式
			UIUtil.setTransparentStatusBar(getWindow());

			setContentView(R.layout.activity_planet_message_category);

			// Stays "" when there is no intent data, no msgAccountId parameter, or an empty one.
			String msgAccountId = "";
			if (getIntent() != null && getIntent().getData() != null) {
				if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("msgAccountId"))) {
					msgAccountId = getIntent().getData().getQueryParameter("msgAccountId");
				}
			}
			Logger.d("MessageSettingActivity msgAccountId", "this.msgAccountId " + msgAccountId);
			MessageSettingFragment messageSettingFragment = new MessageSettingFragment();
			messageSettingFragment.setMsgAccountId(msgAccountId);
			// Create a new Fragment to be placed in the activity layout
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Replacing into android.R.id.content places the fragment in the window's content
			// root, covering the inflated layout.
			ft.replace(android.R.id.content, messageSettingFragment);
			ft.commit();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getCustomTitleName() {
		return getResources().getString(R.string.message_setting_title);
	}

	@Override
	public String getPageName() {
		return getResources().getString(R.string.message_setting_title);
	}

	@Override
	protected void onResume() {

		// Black status-bar text only when dark mode is off.
		YoukuUIUtil.setStatusBarTextColorBlack(this, !UIMode.getInstance().isDarkMode());

		YoukuAnimation.activityOpen(this);

        // Later resumes skip this block because the flag was cleared here.
        if(isFristComing) {
            String pageName = "page_message_detail";
            String spm = "a2h09.10350396";
            PageLogUtils.getInstance().startSessionForUt(this, pageName, spm, new HashMap<String, String>());
            isFristComing = false;
        }

		super.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected boolean hasActionBar() {
		// false means this screen shows no action bar.
		return false;
	}
}

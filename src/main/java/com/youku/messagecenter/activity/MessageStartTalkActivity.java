/*
 * Opens the buddy list for starting a conversation: a BuddyListFragment inside the container,
 * under a message toolbar. When ForwardUtils recognises the launching URI's from parameter as a
 * forward, the toolbar switches from style 3 to style 10. The toolbar's left action closes the
 * screen.
 */
package com.youku.messagecenter.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.forward.ForwardUtils;
import com.youku.messagecenter.fragment.BuddyListFragment;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;

public class MessageStartTalkActivity extends BaseActivity implements OnActionListener {
    
	private MessageToolBarHelper mToolBarHelper;

    private BuddyListFragment buddyListFragment;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    
	    // Stores the application context in UIUtil before super.onCreate and before the layout is
	    // inflated.
	    UIUtil.setApplicationContext(getApplicationContext());
	    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_message_start_talk);
		initViews();
		
		YKTrackerManager.getInstance().addToTrack(this);
		IStaticsManager.pageParams(getActivity(),new StatisticsParam("page_ucmessagedialogue"));
	}
	
	private void initViews() {
		// 标题栏
        mToolBarHelper = new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 3, this);
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            
            // A null URI or an unrecognised from value keeps toolbar style 3.
            if (uri != null && ForwardUtils.isFromForward(uri.getQueryParameter("from"))) {
                mToolBarHelper.setCurrentStyle(10);
            } 
        }
        
        // Reuses the fragment field if it is already set, and creates it otherwise.
        if (buddyListFragment == null) {
            buddyListFragment = new BuddyListFragment();
        }
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.container before adding this one.
        transaction.replace(R.id.container, buddyListFragment);
        transaction.commit();
	}

	@Override
	public void onAction(ActionEventBean event) {
		switch (event.getAction()) {
		case CLICK_ACTION_LEFT:
			finish();
			break;
		}
	}
}

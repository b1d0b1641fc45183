/*
 * Shows the block list screen. onCreate stores the application context in UIUtil, sets the layout,
 * puts a MessageBlockListFragment into the container and wires the toolbar so its events come back
 * through onAction. It also adds the page to the tracker and sends a page-view statistic. A left
 * toolbar click closes the screen, and every other action is ignored.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.fragment.MessageBlockListFragment;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;

/**
 * 屏蔽列表
 */
public class MessageBlockListActivity extends BaseActivity implements OnActionListener {

    /** 屏蔽列表页面. */
    private MessageBlockListFragment messageBlockListFragment;
    /** 标题栏帮助. */
    private MessageToolBarHelper mToolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and fragment are created, so UIUtil already holds a context when
        // they are built.
        UIUtil.setApplicationContext(this.getApplicationContext());
        setContentView(R.layout.activity_message_block_list_set);
        initViews();
        YKTrackerManager.getInstance().addToTrack(this);
        //发送pageParams，布点屏蔽列表页面pv
        IStaticsManager.pageParams(getActivity(), new StatisticsParam("page_ucsettings_blacklist"));
    }

    private void initViews() {
        mToolBarHelper = new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 7, this);
        // replace removes any fragment already in the container, such as one restored after
        // recreation, so two copies never stack.
        if (messageBlockListFragment == null) {
            messageBlockListFragment = new MessageBlockListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, messageBlockListFragment);
        transaction.commit();
    }

    @Override
    public void onAction(ActionEventBean actionEventBean) {
        switch (actionEventBean.getAction()) {
            case CLICK_ACTION_LEFT:
                finish();// 退出
                break;
            default:
                break;
        }
    }

}

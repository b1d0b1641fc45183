/*
 * Reads and toggles the do-not-disturb switch for a fixed set of message accounts through
 * MessageSettingManager and reports each state to the view. initDisturbStatus sends one separate
 * request per account id, and each result is posted to the activity's UI thread.
 * switchDisturbStatus sends the new state. On failure, or when there is no network, it tells the
 * view the opposite value, so the switch returns to its previous position. Callbacks drop their
 * result when the view or its activity is null.
 */
package com.youku.messagecenter.presenter;

import com.youku.messagecenter.R;
import com.youku.messagecenter.manager.MessageSettingManager;
import com.youku.messagecenter.vo.MessageCommenResult;
import com.youku.messagecenter.vo.MessageSwitchStateChatBody;
import com.youku.service.util.YoukuUtil;

public class DisturbSettingPresenter implements DisturbSettingConstants.Presenter {

    public final static String MSG_ACCOUNT_ID_FANS = "20000000042"; //粉丝
    public final static String MSG_ACCOUNT_ID_LIKE = "5"; //赞
    public final static String MSG_ACCOUNT_ID_DANMU = "20000000047"; //弹幕
    public final static String MSG_ACCOUNT_ID_COMMENT = "4"; //评论
    /**
     * initDisturbStatus sends one request per id in this array; the requests are not chained to
     * one another.
     */
    private String[] msgAccountIds = {MSG_ACCOUNT_ID_FANS, MSG_ACCOUNT_ID_LIKE, MSG_ACCOUNT_ID_DANMU, MSG_ACCOUNT_ID_COMMENT};
    private DisturbSettingConstants.View mView;

    public DisturbSettingPresenter(DisturbSettingConstants.View viewImpl) {
        mView = viewImpl;
    }

    /**
     * 初始化免打扰状态
     */
    @Override
    public void initDisturbStatus() {
        for (String msgAccountId : msgAccountIds) {
            requestInitMessageInfoTask(msgAccountId);
        }

    }

    /**
     * 切换免打扰状态
     */
    @Override
    public void switchDisturbStatus(String msgAccountId, boolean isOpen) {
        // Open maps to state 1 and closed to 0; the set type is always 1 from here.
        requestMessageToggleUpdateTask(msgAccountId, isOpen ? 1 : 0, 1);
    }


    /**
     * 获取对应消息的免打扰状态
     */
    private void requestInitMessageInfoTask(final String msgAccountId) {
        //判断是否有网络
        if (!YoukuUtil.hasInternet()) {
            // The check runs per id, so with no network the tip is shown once for each of the four
            // ids.
            YoukuUtil.showTips(R.string.message_center_tips_no_network);
            return;
        }
        MessageSettingManager.getMessageSettingMtop(msgAccountId, new MessageSettingManager.CallBack() {
            @Override
            public void onSuccess(final Object object) {
                // The result is dropped if the view or its activity is gone; otherwise the UI work
                // is posted to the UI thread.
                if (null != mView && null != mView.getActivity()) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (object != null) {
                                MessageSwitchStateChatBody mss = (MessageSwitchStateChatBody) object;
                                // A non-zero error code or missing data is ignored without a tip;
                                // only missing account info shows one.
                                if (mss.getErrCode() == 0 && mss.getData() != null) {
                                    if (mss.getData().getAccountInfo() == null) {
                                        YoukuUtil.showTips("状态获取失败，请稍后重试！");
                                    } else {
                                        // The silent-switch string counts as open only when it
                                        // equals "1".
                                        boolean isOpen = getSwitchStatus(mss.getData().getAccountInfo().getSilentSwitch());
                                        mView.updateMsgAcountDisturbStatus(msgAccountId, isOpen);
                                    }
                                }
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailed(String errMessage) {
                if (null != mView && null != mView.getActivity()) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YoukuUtil.showTips("状态获取失败，请稍后重试！");
                        }
                    });
                }
            }
        });
    }

    /**
     * 切换免打扰状态
     */
    private void requestMessageToggleUpdateTask(final String msgAccountId, int state, final int setType) {
        //判断是否有网络
        final boolean slientSwitch = getSwitchStatus(state + "");
        // slientSwitch holds the requested state (state 1 gives true); with no network the view
        // gets its negation, undoing the toggle without sending a request.
        if (!YoukuUtil.hasInternet()) {
            YoukuUtil.showTips(R.string.message_center_tips_no_network);
            mView.updateMsgAcountDisturbStatus(msgAccountId, !slientSwitch);
            return;
        }
        MessageSettingManager.updateMessageSwitch(setType, msgAccountId, state, new MessageSettingManager.CallBack() {
            @Override
            public void onSuccess(final Object object) {
                // A null result is a failure too: the tip shows and the switch goes back.
                if (object == null) {
                    onFailed(null);
                    return;
                }
                final MessageCommenResult mss = (MessageCommenResult) object;
                // A missing view or activity here returns without showing a tip.
                if (null == mView || null == mView.getActivity()) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errCode is treated as a success flag: true confirms the requested state,
                        // false rolls it back through onFailed.
                        if (mss != null && mss.errCode) {
                            mView.updateMsgAcountDisturbStatus(msgAccountId, slientSwitch);
                        } else {
                            onFailed(null);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errMessage) {
                if (null == mView || null == mView.getActivity()) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoukuUtil.showTips("操作失败，请稍后再试");
                        // Shows the opposite of the requested state, e.g. a request to open (state
                        // 1) is shown as closed again.
                        mView.updateMsgAcountDisturbStatus(msgAccountId, !slientSwitch);
                    }
                });
            }
        });
    }

    /**
     * 将0，1转成boolean 值为 1 返回true
     */
    private boolean getSwitchStatus(String status) {
        // Compares the input with "1" via equals, which accepts null, so null, "0" or any other
        // string gives false.
        boolean isOpen = false;
        try {
            String sts = String.valueOf(1);
            isOpen = sts.equals(status);
        } catch (Exception e) {
            isOpen = false;
        }
        return isOpen;
    }
}

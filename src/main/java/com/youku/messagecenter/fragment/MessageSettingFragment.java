/*
 * Shows the notification settings of one message account and sends each switch change to the
 * server through MessageSettingManager. onCreateView wires the views and at once fetches the
 * account info; the reply fills the header and sets showSlient and showShielding, which decide
 * whether the single switch row acts as the silent switch, the shielding switch, or is hidden.
 * Clicks on that switch or on the top switch become requestMessageToggleUpdateTask calls with a
 * state (1 on, 0 off) and a setType (1 silent, 2 shielding, 3 top). A confirmed change sets the
 * switch and its text, while no network, a rejection or a failure puts the switch back.
 * setMsgAccountId must run before the view is created, because the fetch in onCreateView reads
 * msgAccountId.
 */
package com.youku.messagecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralor.utils.Logger;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.manager.MessageSettingManager;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.vo.MessageCommenResult;
import com.youku.messagecenter.vo.MessageSwitchStateChatBody;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.resource.widget.YKSwitch;
import com.youku.service.util.YoukuUtil;

/**
 * Listens for clicks on both switches, swallows touches on its root view, and receives toolbar
 * actions through onAction.
 */
public class MessageSettingFragment extends YoukuFragment implements
        View.OnTouchListener, View.OnClickListener ,OnActionListener{
    /**
     * Description texts for the switch row, picked by mode (silent or shielding) and by whether
     * the switch is on; the same pairs are used after the first load and after a confirmed toggle.
     */
    private final static String TEXT_SHOWSILENT_YES = "收到新消息时，将仅在消息入口及消息页进行红点提醒";
    private final static String TEXT_SHOWSILENT_NO = "收到新消息时，将在消息入口及消息页进行数字提醒";
    private final static String TEXT_SHOWSHIELDING_YES = "已打开屏蔽，将不再收到消息号的推送内容";
    private final static String TEXT_SHOWSHIELDING_NO = "将收到消息号的推送内容";
    /**
     * Titles written into message_setting_bt_name so one row can stand for either setting.
     */
    private final static String BTN_TEXT_SHOWSILENT_PREFIX = "免打扰";
    private final static String BTN_TEXT_SHOWSHIELDING_PREFIX = "屏蔽";
    /**
     * Account ids compared in setMsgAccountId; an id equal to either one sets mIsHideDelHistory.
     */
    private static final int ID_TYPE_COMMENT = 4;
    private static final int ID_TYPE_PRISE = 5;
    private TextView message_setting_bt_name, like_mute_notifications_layout_text,
            message_setting_desc, message_setting_tag;
    private String msgAccountId;
    private Context mContext;
    private View loadingView;

    private TUrlImageView iv_avatar;
    private TextView tv_name;
    /**
     * One switch shared by the silent and shielding modes; which setting a click changes depends
     * on showSlient and showShielding at click time.
     */
    private YKSwitch comment_mute_notifications_check_box;
    private View comment_mute_notifications_layout;
    private RelativeLayout llShowTopContainer;
    private YKSwitch chxShowTop;

    private boolean mIsHideDelHistory = false;

    private MessageToolBarHelper mToolBarHelper;

    /**
     * 图标状态
     */
    private boolean showSlient = false;
    /**
     * Both flags start false and are replaced by the server reply. Exactly one true gives the row
     * that mode. Both false hides the row. Both true leaves the row as the layout has it, and
     * clicks on its switch then send nothing.
     */
    private boolean showShielding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated without a parent and returned from onCreateView, which is where the framework
        // attaches it.
        View view = inflater.inflate(R.layout.fragment_planet_message_setting, null);
        loadingView = view.findViewById(R.id.message_loading_view);
        // Passing this as the OnActionListener is what routes toolbar clicks to onAction.
        mToolBarHelper = new MessageToolBarHelper((MessageToolBar) view.findViewById(R.id.toolBar), 5, this);
        comment_mute_notifications_layout = view.findViewById(R.id.comment_mute_notifications_layout);
        like_mute_notifications_layout_text = (TextView) view.findViewById(R.id.like_mute_notifications_layout_text);
        comment_mute_notifications_check_box = (YKSwitch) view.findViewById(R.id.comment_mute_notifications_check_box);
        // A click listener rather than a checked-change listener, so the setChecked calls made in
        // callbacks and in revertSwitch never start another request.
        comment_mute_notifications_check_box.setOnClickListener(this);

        iv_avatar = (TUrlImageView) view.findViewById(R.id.iv_avatar);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        message_setting_tag = (TextView) view.findViewById(R.id.message_setting_tag);
        message_setting_desc = (TextView) view.findViewById(R.id.message_setting_desc);
        message_setting_bt_name = (TextView) view.findViewById(R.id.message_setting_bt_name);

        llShowTopContainer = (RelativeLayout) view.findViewById(R.id.ll_top);
        chxShowTop = (YKSwitch) view.findViewById(R.id.chx_show_top);
        chxShowTop.setOnClickListener(this);
        // onTouch returns true, so every touch on the root view is consumed here and not passed on
        // to views behind the fragment.
        view.setOnTouchListener(this);
        // Starts loading as soon as the views exist, using whatever msgAccountId holds at this
        // moment.
        requestMessageInfoTask();
        return view;
    }

    /**
     * Non-numeric ids keep tempId at 0, so the flag is false; for example "4" gives true and "abc"
     * gives false.
     */
    public void setMsgAccountId(String msgAccountId) {
        this.msgAccountId = msgAccountId;
        int tempId = 0;

        try{
            tempId = Integer.parseInt(msgAccountId);
        }catch (Exception e) {}
        mIsHideDelHistory = (tempId == ID_TYPE_PRISE || tempId == ID_TYPE_COMMENT);
        Logger.d("MessageSetting msgAccountId", "this.msgAccountId " + this.msgAccountId);
    }

    @Override
    public void onClick(View v) {
        // The value read after the tap is sent as the wanted state, so in silent mode a switch
        // that now reads off sends requestMessageToggleUpdateTask(0, 1).
        if (v.getId() == R.id.comment_mute_notifications_check_box) {
            boolean checked = comment_mute_notifications_check_box.isChecked();

            // Acts only when exactly one mode flag is set. When both are true or both are false,
            // the click is logged nowhere and sends nothing.
            if (showSlient && !showShielding) {// 如果免打扰状态
                if (!checked) {
                    // Each branch records a click statistic with its own spm suffix before the
                    // request goes out.
                    IStaticsManager.UTClickSwitchForSetting(IStaticsManager.spmAB_setting + ".func.settingoff", "20140670.api.ucmessage." + msgAccountId, "func", IStaticsManager.pageName_setting);
                    requestMessageToggleUpdateTask(0, 1);
                } else {
                    IStaticsManager.UTClickSwitchForSetting(IStaticsManager.spmAB_setting + ".func.settingon", "20140670.api.ucmessage." + msgAccountId, "func", IStaticsManager.pageName_setting);
                    requestMessageToggleUpdateTask(1, 1);
                }
            } else if (!showSlient && showShielding) {// 如果屏蔽图标
                if (!checked) {
                    IStaticsManager.UTClickSwitchForSetting(IStaticsManager.spmAB_setting + ".func.unshield", "20140670.api.ucmessage." + msgAccountId, "func", IStaticsManager.pageName_setting);
                    requestMessageToggleUpdateTask(0, 2);
                } else {
                    IStaticsManager.UTClickSwitchForSetting(IStaticsManager.spmAB_setting + ".func.shield", "20140670.api.ucmessage." + msgAccountId, "func", IStaticsManager.pageName_setting);
                    requestMessageToggleUpdateTask(1, 2);
                }
            }
        }
        // A separate check rather than an else, since this id is tested on its own; the top switch
        // always maps to setType 3.
        if (v.getId() == R.id.chx_show_top) {
            if (chxShowTop.isChecked()) {
                IStaticsManager.UTClickSwitchForSetting(IStaticsManager.spmAB_setting + ".func.top", "20140670.api.ucmessage." + msgAccountId, "func", IStaticsManager.pageName_setting);
                requestMessageToggleUpdateTask(1, 3);
            } else {
                IStaticsManager.UTClickSwitchForSetting(IStaticsManager.spmAB_setting + ".func.untop", "20140670.api.ucmessage." + msgAccountId, "func", IStaticsManager.pageName_setting);
                requestMessageToggleUpdateTask(0, 3);
            }
        }

    }
    /**
     * With no network it returns before showing the loading view and shows a tip only if the
     * fragment is visible to the user.
     */
    private void requestMessageInfoTask() {
        if (!YoukuUtil.hasInternet()) {
            if (getUserVisibleHint()) {
                YoukuUtil.showTips(R.string.message_center_tips_no_network);
            }
            return;
        }
        showLoading();
        MessageSettingManager.getMessageSettingMtop(msgAccountId, new MessageSettingManager.CallBack() {

            @Override
            public void onSuccess(final Object object) {
                // A null activity means the fragment is no longer attached, and the reply is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                // The callback may arrive off the main thread, so all view updates are posted to
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (object != null) {
                            MessageSwitchStateChatBody mss = (MessageSwitchStateChatBody) object;
                            Logger.d("byron MessageSwitchStateChatBody", mss.toString());
                            // Here an errCode of 0 means success. Any other code, a missing data
                            // block or a missing accountInfo each shows the same failure tip.
                            if (mss.getErrCode() == 0) {
                                if (mss.getData() == null) {
                                    YoukuUtil.showTips("消息信息获取失败");
                                } else {

                                    if (mss.getData().getAccountInfo() == null) {
                                        Logger.d("byron MessageSwitchStateChatBody accountInfo", mss.toString());
                                        YoukuUtil.showTips("消息信息获取失败");

                                    }else {

                                        if (mss.getData().getAccountInfo().getIcon() != null) {
                                            iv_avatar.setImageUrl(mss.getData().getAccountInfo().getIcon());
                                        }
                                        // An empty or null name hides the name view. Tag and
                                        // description are shown only when non-empty and are hidden
                                        // otherwise.
                                        if (mss.getData().getAccountInfo().getName() != null && !"".equals(mss.getData().getAccountInfo().getName())) {
                                            tv_name.setText(mss.getData().getAccountInfo().getName());
                                        } else {
                                            tv_name.setVisibility(View.GONE);
                                        }
                                        if (mss.getData().getAccountInfo().getAccountTag() != null && !"".equals(mss.getData().getAccountInfo().getAccountTag())) {
                                            message_setting_tag.setVisibility(View.VISIBLE);
                                            message_setting_tag.setText(mss.getData().getAccountInfo().getAccountTag());
                                        } else {
                                            message_setting_tag.setVisibility(View.GONE);
                                        }
                                        if (mss.getData().getAccountInfo().getAccountDesc() != null && !"".equals(mss.getData().getAccountInfo().getAccountDesc())) {
                                            message_setting_desc.setVisibility(View.VISIBLE);
                                            message_setting_desc.setText(mss.getData().getAccountInfo().getAccountDesc());
                                        } else {
                                            message_setting_desc.setVisibility(View.GONE);
                                        }

                                        // Stored in fields so that later clicks and toggle replies
                                        // know which setting the shared switch stands for.
                                        showSlient = getSwitchStaus(mss.getData().getAccountInfo().getShowSilent());
                                        showShielding = getSwitchStaus(mss.getData().getAccountInfo().getShowShielding());
                                        if (showSlient && !showShielding) {// 如果免打扰状态
                                            comment_mute_notifications_layout.setVisibility(View.VISIBLE);
                                            message_setting_bt_name.setText(BTN_TEXT_SHOWSILENT_PREFIX);
                                            // The switch shows the silentSwitch value, where only
                                            // "1" counts as on.
                                            if (getSwitchStaus(mss.getData().getAccountInfo().getSilentSwitch())) {
                                                comment_mute_notifications_check_box.setChecked(true);
                                                like_mute_notifications_layout_text.setText(TEXT_SHOWSILENT_YES);

                                            } else {
                                                comment_mute_notifications_check_box.setChecked(false);
                                                like_mute_notifications_layout_text.setText(TEXT_SHOWSILENT_NO);
                                            }

                                        } else if (!showSlient && showShielding) {// 如果屏蔽图标
                                            comment_mute_notifications_layout.setVisibility(View.VISIBLE);
                                            message_setting_bt_name.setText(BTN_TEXT_SHOWSHIELDING_PREFIX);

                                            if (getSwitchStaus(mss.getData().getAccountInfo().getShieldingSwitch())) {
                                                comment_mute_notifications_check_box.setChecked(true);
                                                like_mute_notifications_layout_text
                                                        .setText(TEXT_SHOWSHIELDING_YES);
                                            } else {
                                                comment_mute_notifications_check_box.setChecked(false);
                                                like_mute_notifications_layout_text.setText(TEXT_SHOWSHIELDING_NO);
                                            }

                                        } else if (!showSlient && !showShielding) {
                                            comment_mute_notifications_layout.setVisibility(View.GONE);
                                        }

                                        // A non-zero showTop shows the top row. The switch is
                                        // checked only when top is exactly 1.
                                        if (mss.getData().getAccountInfo() != null && mss.getData().getAccountInfo().getShowTop() != 0) {
                                            llShowTopContainer.setVisibility(View.VISIBLE);
                                            if(mss.getData().getAccountInfo().getTop() == 1){
                                                chxShowTop.setChecked(true);
                                            }else {
                                                chxShowTop.setChecked(false);
                                            }
                                        } else {
                                            llShowTopContainer.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            } else {
                                YoukuUtil.showTips("消息信息获取失败");
                            }
                        } else {
                            YoukuUtil.showTips("消息信息获取失败");
                        }
                        // Reached on every branch inside run, so the loading view closes after
                        // each success reply.
                        dismissLoading();
                    }

                });
            }

            @Override
            public void onFailed(String failReason) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A failed fetch only hides the loading view and leaves the views as they
                        // were.
                        dismissLoading();
                    }
                });
            }
        });

    }

    /**
     * Only the exact string "1" gives true. "0", "true", null and anything else give false;
     * calling equals on the constant means a null status needs no check.
     */
    private boolean getSwitchStaus(String status) {

        boolean isOn = false;
        try {
            if (String.valueOf(1).equals(status)) {
                isOn = true;
            }
        } catch (Exception e) {
        }

        return isOn;
    }

    private void requestTopToggleUpdateTask(int top) {
        if (!checkNetwork()) {
            return;
        }
        showLoading();
    }

    /**
     * Shared guard for the toggle path; the tip appears only when the fragment is visible to the
     * user.
     */
    private boolean checkNetwork() {
        if (!YoukuUtil.hasInternet()) {
            if (getUserVisibleHint()) {
                YoukuUtil.showTips(R.string.message_center_tips_no_network);
            }
            return false;
        }
        return true;
    }

    /**
     * state is 1 to turn a setting on and 0 to turn it off; setType is 1 silent, 2 shielding or 3
     * top, as chosen in onClick.
     */
    private void requestMessageToggleUpdateTask(final int state, final int setType) {

        Logger.d("byron", "requestMessageToggleUpdateTask(): ;state = " + state);

        if (!checkNetwork()) {
            // The switch already shows the tapped value, so it is put back before returning.
            revertSwitch(state, setType);
            return;
        }

        showLoading();

        MessageSettingManager.CallBack callBack = new MessageSettingManager.CallBack() {
            @Override
            public void onSuccess(final Object object) {

                // This reply is posted through a main-looper Handler, and unlike the other
                // callbacks it has no activity check.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (object != null) {
                            MessageCommenResult mss = (MessageCommenResult) object;
                            Logger.d("MessageCommenResult", mss.toString());
                            // In this reply a true errCode is treated as success, unlike the int
                            // code of the info reply.
                            boolean errCode = mss.errCode;
                            if (errCode) {
                                if (setType == 3) {
                                    // String.valueOf(state) turns 1 into "1", so getSwitchStaus is
                                    // true exactly when state is 1.
                                    if (getSwitchStaus(String.valueOf(state))) {
                                        chxShowTop.setChecked(true);
                                    } else {
                                        chxShowTop.setChecked(false);
                                    }
                                } else {

                                    String textInfo = "";
                                    // The text follows showSlient: in shielding mode, state 1
                                    // gives TEXT_SHOWSHIELDING_YES and a checked switch, and state
                                    // 0 gives TEXT_SHOWSHIELDING_NO and an unchecked one.
                                    if (!getSwitchStaus(String.valueOf(state))) {
                                        if (showSlient) {
                                            textInfo = TEXT_SHOWSILENT_NO;
                                        } else {
                                            textInfo = TEXT_SHOWSHIELDING_NO;
                                        }
                                        comment_mute_notifications_check_box.setChecked(false);

                                    } else {
                                        if (showSlient) {
                                            textInfo = TEXT_SHOWSILENT_YES;
                                        } else {
                                            textInfo = TEXT_SHOWSHIELDING_YES;
                                        }
                                        comment_mute_notifications_check_box.setChecked(true);
                                    }

                                    like_mute_notifications_layout_text.setText(textInfo);
                                }

                            } else {
                                // Rejected by the server: the switch returns to its value before
                                // the tap and a retry tip is shown.
                                revertSwitch(state, setType);
                                YoukuUtil.showTips("操作失败，请稍后再试");
                            }

                        } else {
                            revertSwitch(state, setType);
                            YoukuUtil.showTips("操作失败，请稍后再试");
                        }

                        // Runs on every path, so the loading view opened in this method always
                        // closes once the reply arrives.
                        dismissLoading();
                    }
                });

            }

            @Override
            public void onFailed(String failReason) {

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A failed toggle request puts the tapped switch back and shows a tip.
                        revertSwitch(state, setType);
                        YoukuUtil.showTips("操作失败，请稍后再试");
                        dismissLoading();
                    }
                });
            }
        };

        // Sends the request after the loading view is shown; the result arrives later through
        // callBack.
        MessageSettingManager.updateMessageSwitch(setType, msgAccountId, state, callBack);
    }

    /**
     * Sets the switch to the opposite of the requested state. For example, revertSwitch(1, 2)
     * unchecks the shared switch and revertSwitch(0, 3) checks the top switch.
     */
    private void revertSwitch(int state, int setType) {
        YKSwitch sw = setType == 3 ? chxShowTop : comment_mute_notifications_check_box;
        sw.setChecked(state != 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Changes visibility only when needed, so repeated calls change nothing.
     */
    public void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction(ActionEventBean actionEventBean) {
        // Only the left toolbar click is handled; it closes the host activity when one is
        // attached.
        switch (actionEventBean.getAction()) {
            case CLICK_ACTION_LEFT:
                if (getActivity() != null)
                    getActivity().finish();
                break;
        }
    }
}

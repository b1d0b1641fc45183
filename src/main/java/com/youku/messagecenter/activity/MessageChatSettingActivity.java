/*
 * Shows per-chat settings for the chat chosen on the chat screen: pin to top, do-not-disturb and
 * block. initViews reads the nickname, avatar, chat id, account id and click flag from the launch
 * extras, and derives the target account id and chat type from the chat id. The two status queries
 * then set the switches from server state, and each switch listener sends the new state to the IM
 * service. Every switch click is also reported as a click event, while the page view is reported
 * once in onCreate.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.JumpUtils;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.SettingItemView;
import com.youku.phone.update.GuideUtil;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.ChatOperateRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.ChatOperateResponse;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageChatSettingActivity extends BaseActivity implements OnActionListener {

    private MessageToolBarHelper mToolBarHelper;

    private YKCircleImageView ivAvatar;
    private TextView tvNickName;
    /**
     * Pin, do-not-disturb and block switches; both the status query callbacks and the click
     * listeners write to them.
     */
    private SettingItemView sivTop, sivDisturb, sivShield;

    /**
     * chatid comes from the launch extras. ytid is the target account id derived from it and is
     * sent with block requests and block click reports.
     */
    private String chatid ,ytid;
    /**
     * Parsed from chatid, and 1 when it can't be parsed; a value of 3 selects target account type
     * 2 in block requests.
     */
    private int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must still run before returning early.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat_setting);
        // initViews must run first: it fills chatid, ytid and chatType, which the queries and
        // listeners read, and it finds the switch views they touch.
        initViews();
        querySettingStatus();
        clickCheckBox();
        YKTrackerManager.getInstance().addToTrack(this);
        IStaticsManager.pageParams(getActivity(), new StatisticsParam("page_ucsettings_chat"));
    }

    private void initViews() {
        mToolBarHelper = new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 5, this);

        ivAvatar = (YKCircleImageView) findViewById(R.id.iv_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);

        sivTop = (SettingItemView) findViewById(R.id.siv_top);
        sivDisturb = (SettingItemView) findViewById(R.id.siv_disturb);
        sivShield = (SettingItemView) findViewById(R.id.siv_shield);

        // Without extras the ids stay null, and the queries below are built with null ids.
        if (getIntent() != null && null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            tvNickName.setText(bundle.getString("nickname"));
            if (bundle.getString("avatar") != null) {
                ivAvatar.setImageUrl(bundle.getString("avatar"));
            }

            chatid = bundle.getString("chatid");
            ytid = parseTargetYtid(chatid);
            chatType = parseChatType(chatid);
            final String acountId = bundle.getString("acountId");
            // Absent counts as clickable: "0".equals(null) is false, so only an explicit "0"
            // disables the avatar jump.
            final boolean canClickUser = !"0".equals(bundle.getString("canClickUser"));
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canClickUser) {
                        String uri = "youku://personalchannel/openpersonalchannel?uid=" + acountId;
                        JumpUtils.doAction(mContext, JumpUtils.JumpEnum.JUMP_TO_SCHEMA.toString(), uri);
                    }
                }
            });
        }
    }

    /**
     * Builds the click report by concatenation. For example, utClick("top", chatid) sends spm
     * "a2h09.13787129.settings.top" and an scm of "20140670.api.ucmessage." followed by the chat
     * id.
     */
    private void utClick(String spm, String where) {
        StatisticsParam param = new StatisticsParam("page_ucsettings_chat");
        param.addExtend("spm", "a2h09.13787129.settings." + spm);
        param.addExtend("arg1", "setting");
        param.addExtend("scm", "20140670.api.ucmessage." + where);
        IStaticsManager.reportClickEvent(param);
    }

    /**
     * Each of this method and parseChatType parses chatid separately through IMSDKUtils.
     */
    private String parseTargetYtid(String chatid) {
        ChatTarget target = IMSDKUtils.getChatTargetFromChatId(chatid);
        return ChatUtil.getReceiverId(target);
    }

    /**
     * Falls back to 1 when no target is found or its chat type is not a number. For example, "3"
     * gives 3, while a null or non-numeric value throws inside the try and leaves 1.
     */
    private int parseChatType(String chatid) {
        int res = 1;
        ChatTarget target = IMSDKUtils.getChatTargetFromChatId(chatid);
        if (target != null) {
            try {
                res = Integer.parseInt(target.getChatType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onAction(ActionEventBean event) {
        switch (event.getAction()) {
            case CLICK_ACTION_LEFT:
                finish();
                break;
        }
    }

    public void querySettingStatus() {
        //查询黑名单状态
        statusShield();
        // The two queries run independently, and each callback sets only its own switches.
        statusTopDisturb();
    }

    /**
     * Reads the block flag for the target account. A blocked value other than 0 or 1, a null
     * response, or a failure leaves the switch as it is.
     */
    public void statusShield() {
        TargetAccountSettingGetRequest request = new TargetAccountSettingGetRequest();
        request.setCurAccountType(1);//当前主账户类型，1代表用户账户，2代表房间账户
        request.setTargetAccountId(ytid);//目标账户ID
        // Same chatType-to-account-type mapping as the block switch listener; the two must change
        // together.
        if (3 == chatType) {
            request.setTargetAccountType(2);//目标账户类型,1代表用户帐户，2代表房间账户
        } else {
            request.setTargetAccountType(1);//目标账户类型,1代表用户帐户，2代表房间账户
        }
        /**
         * 获取目标帐户设置
         * @param request 获取用户设置
         */
        IMManager.getInstance().getTargetAccountSetting(request, new IMCallback<TargetAccountSettingGetResponse>() {
            @Override
            public void onSuccess(TargetAccountSettingGetResponse res) {
                if (res != null) {
                    if (res.getBlocked() == 1) {
                        sivShield.setChecked(true);
                    } else if (res.getBlocked() == 0) {
                        sivShield.setChecked(false);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
            }
        });
    }

    /**
     * Returns true when the switch already matches the server mute value: checked with 1, or
     * unchecked with 0. Any other mute value returns false.
     */
    public boolean staDisturb(Boolean isdisturb, int noticeMute) {
        if (isdisturb && noticeMute == 1) {
            return true;
        } else if (!isdisturb && noticeMute == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same test for pinning: checked with priority 100, or unchecked with priority 1.
     */
    public boolean staTop(Boolean istop, int priority) {
        if (istop && priority == 100) {
            return true;
        } else if (!istop && priority == 1) {
            return true;
        }
        return false;
    }

    public void statusTopDisturb() {
        ChatsQueryRequest chatQueryRequest = new ChatsQueryRequest();
        // A mutable list holding only this chat's id, so the response is expected to describe just
        // this chat.
        chatQueryRequest.setChatIdList(new ArrayList<String>(Arrays.asList(chatid)));
        IMManager.getInstance().queryChats(chatQueryRequest, new IMCallback<ChatsQueryResponse>() {

            @Override
            public void onSuccess(ChatsQueryResponse res) {
                if (res == null || ChatUtil.isCollectEmpty(res.getChatEntityList())) {
                    return;
                }

                if (TextUtils.isEmpty(chatid)) {
                    return;
                }

                // only the first entity with a chat id is checked
                for (ChatEntity chatEntity : res.getChatEntityList()) {
                    if (TextUtils.isEmpty(chatEntity.getChatId())) {
                        continue;
                    }
                    if (chatid.equals(chatEntity.getChatId())) {
                        int mute = chatEntity.getNoticeMute();
                        int priority = chatEntity.getPriority();
                        // Only a mismatch changes the switch. For example, unchecked with mute 1
                        // fails staDisturb and becomes checked. A mute of 2 also fails, but
                        // neither branch matches, so the switch stays as it is.
                        if ((!staDisturb(sivDisturb.isChecked(), mute))) {
                            if (mute == 1) {
                                sivDisturb.setChecked(true);
                            } else if (mute == 0) {
                                sivDisturb.setChecked(false);
                            }
                        }

                        // Same for pinning: priority 100 checks the switch, 1 unchecks it, and
                        // other values change nothing.
                        if (!staTop(sivTop.isChecked(), priority)) {
                            if (priority == 100) {
                                sivTop.setChecked(true);
                            } else if (priority == 1) {
                                sivTop.setChecked(false);
                            }
                        }
                    }
                    break;
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {

            }
        });
    }

    public void clickCheckBox() {
        // Each of the three listeners reads its switch at click time and sends that state. Checked
        // sends priority 100, notice mute 1 or blocked 1; unchecked sends priority 1, mute 0 or
        // blocked 0. checked is final so the failure callback can restore the opposite of what was
        // sent.
        sivTop.setOnSwitchClickListener(new SettingItemView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(SettingItemView settingItemView, View switchView) {
                ChatOperateRequest chatOperateRequest = new ChatOperateRequest();
                List<ChatOperateRequest.OperateChatItem> list = new ArrayList<>();
                ChatOperateRequest.OperateChatPriorityItem item = new ChatOperateRequest.OperateChatPriorityItem();
                item.setChatId(chatid);
                item.setChatType(chatType);
                String spm;
                final boolean checked = sivTop.isChecked();
                if (checked) {
                    item.setPriority(100);
                    spm = "top";
                } else {
                    item.setPriority(1);
                    spm = "untop";
                }
                // Only one item is sent, for this chat.
                list.add(item);
                chatOperateRequest.setUpdateData(list);
                IMManager.getInstance().operateChat(chatOperateRequest, new IMCallback<ChatOperateResponse>() {
                    @Override
                    public void onSuccess(ChatOperateResponse res) {
                        if (res != null) {
                            // Re-applies the current state only. On failure the switch goes
                            // back to the state it had before the click.
                            sivTop.setChecked(sivTop.isChecked());
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        sivTop.setChecked(!checked);
                    }
                });

                // Reported right after sending, before the request's outcome is known, so changes
                // that later fail are counted too.
                utClick(spm, chatid);
            }
        });
        sivDisturb.setOnSwitchClickListener(new SettingItemView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(SettingItemView settingItemView, View switchView) {
                ChatOperateRequest chatOperateRequest = new ChatOperateRequest();
                List<ChatOperateRequest.OperateChatItem> list = new ArrayList<>();
                // Mirrors the pin listener with a mute item, and reports spm "dd" or "undd".
                ChatOperateRequest.OperateChatMuteItem item = new ChatOperateRequest.OperateChatMuteItem();
                item.setChatId(chatid);
                item.setChatType(chatType);
                String spm;
                final boolean checked = sivDisturb.isChecked();
                if (checked) {
                    item.setNoticeMute(1);
                    spm = "dd";
                } else {
                    item.setNoticeMute(0);
                    spm = "undd";
                }
                list.add(item);
                chatOperateRequest.setUpdateData(list);
                IMManager.getInstance().operateChat(chatOperateRequest, new IMCallback<ChatOperateResponse>() {
                    @Override
                    public void onSuccess(ChatOperateResponse res) {
                        if (res != null) {
                            sivDisturb.setChecked(sivDisturb.isChecked());
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        sivDisturb.setChecked(!checked);
                    }
                });

                utClick(spm, chatid);
            }
        });

        sivShield.setOnSwitchClickListener(new SettingItemView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(SettingItemView settingItemView, View switchView) {
                TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
                request.setCurAccountType(1);//当前主账户类型，1代表用户账户，2代表房间账户
                request.setTargetAccountId(ytid);//目标账户ID
                // Account type follows statusShield's mapping from chatType.
                if (3 == chatType) {
                    request.setTargetAccountType(2);//目标账户类型,1代表用户帐户，2代表房间账户
                } else {
                    request.setTargetAccountType(1);//目标账户类型,1代表用户帐户，2代表房间账户
                }
                String spm;
                final boolean checked = sivShield.isChecked();
                if (checked) {
                    request.setBlocked(1);
                    spm = "shield";
                } else {
                    request.setBlocked(0);
                    spm = "unshield";
                }
                IMManager.getInstance().updateTargetAccountSetting(request, new IMCallback<TargetAccountSettingUpdateResponse>() {
                    @Override
                    public void onSuccess(TargetAccountSettingUpdateResponse res) {
                        if (res != null) {
                            sivShield.setChecked(sivShield.isChecked());
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        sivShield.setChecked(!checked);
                    }
                });
                // Block clicks report ytid as the scm suffix, while pin and mute clicks report
                // chatid.
                utClick(spm, ytid);
            }
        });

    }
}

/*
 * Reads the "chatId" argument when the view is created and derives from it the peer account id
 * (ytid) and the chat type. Both settings requests use those two fields, so they rely on
 * onCreateView having run first. Opening the view queries the peer's blocked state and sets the
 * switch from the answer. A tap sends the switch's current state as an update. On success the
 * listener gets the value that was sent; on failure the switch is set back to the opposite value.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.messagecenter.R;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.SettingItemView;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

/**
 * The half-screen chat page's settings: the blacklist (shield) switch of the chat's peer, given by
 * the "chatId" argument. It reads the state on open, writes it when the switch is tapped and tells
 * the page the new state once the server took it.
 */
public class MessageChatSettingDialogFragment extends DialogFragment {

    public interface OnShieldStatusChangeListsner {
        void onStatusChange(boolean status);
    }

    private OnShieldStatusChangeListsner mOnShieldStatusChangeListsner;
    private SettingItemView sivShield;
    /**
     * The peer account id that both the query and the update target, taken from the chat target in
     * onCreateView.
     */
    private String ytid;
    /**
     * Stays 1 when the chat target is null or its chat type does not parse as an integer;
     * targetAccountType maps it to the account type the requests send.
     */
    private int chatType = 1;

    public static MessageChatSettingDialogFragment newInstance() {
        return new MessageChatSettingDialogFragment();
    }

    public void setOnShieldStatusChangeListsner(OnShieldStatusChangeListsner listener) {
        mOnShieldStatusChangeListsner = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_chat_setting_dialog, container, false);
        String chatId = getArguments() != null ? getArguments().getString("chatId") : null;
        ChatTarget target = IMSDKUtils.getChatTargetFromChatId(chatId);
        ytid = ChatUtil.getReceiverId(target);
        if (target != null) {
            try {
                // A type string such as "abc" throws here and leaves chatType at its default of 1.
                chatType = Integer.parseInt(target.getChatType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sivShield = (SettingItemView) view.findViewById(R.id.siv_shield);
        sivShield.setOnSwitchClickListener(new SettingItemView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(SettingItemView settingItemView, View switchView) {
                // Sends whatever isChecked returns when the click arrives; a failed update later
                // sets the switch to the opposite of that value.
                updateShield(sivShield.isChecked());
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Runs on every view creation; until the answer arrives, or if the query fails, the switch
        // keeps the state the layout gave it.
        queryShield();
        return view;
    }

    private int targetAccountType() {
        // Chat type 3 maps to target account type 2; every other type, including the default 1,
        // maps to 1.
        return chatType == 3 ? 2 : 1;
    }

    private void queryShield() {
        TargetAccountSettingGetRequest request = new TargetAccountSettingGetRequest();
        // The current account type is always 1, in this query and in the update.
        request.setCurAccountType(1);
        request.setTargetAccountId(ytid);
        request.setTargetAccountType(targetAccountType());
        IMManager.getInstance().getTargetAccountSetting(request, new IMCallback<TargetAccountSettingGetResponse>() {
            @Override
            public void onSuccess(TargetAccountSettingGetResponse res) {
                if (res != null && sivShield != null) {
                    // Blocked values other than 0 and 1 leave the switch as it is.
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

    private void updateShield(final boolean blocked) {
        TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(ytid);
        request.setTargetAccountType(targetAccountType());
        // The switch state goes to the server as 1 (blocked) or 0 (not blocked).
        request.setBlocked(blocked ? 1 : 0);
        IMManager.getInstance().updateTargetAccountSetting(request, new IMCallback<TargetAccountSettingUpdateResponse>() {
            @Override
            public void onSuccess(TargetAccountSettingUpdateResponse res) {
                // The listener hears only of a non-null success answer and gets the value that was
                // sent, not a value read from the response.
                if (res != null && mOnShieldStatusChangeListsner != null) {
                    mOnShieldStatusChangeListsner.onStatusChange(blocked);
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
                if (sivShield != null) {
                    // Sets the switch to !blocked, the opposite of the value the failed request
                    // sent.
                    sivShield.setChecked(!blocked);
                }
            }
        });
    }
}

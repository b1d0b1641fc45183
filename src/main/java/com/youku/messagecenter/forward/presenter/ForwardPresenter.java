/*
 * Collects the contacts chosen on the forward screen and sends the forwarded message to each of
 * them through IMManager. checkedContacts and unCheckContacts keep a map from contact user id to
 * chat id and report its size to the view, and canSelect caps that size at MAX_FORWARD_COUNT.
 * forwardMsg then reads the message text and image from the view and sends them, plus the user's
 * added text, to every chat. Send results are only logged, and only in debug builds.
 */
package com.youku.messagecenter.forward.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.MsgBodyImage;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.forward.view.IForwardView;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.service.util.YoukuUtil;
import com.youku.util.Debuggable;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;

import java.util.HashMap;
import java.util.Map;

public class ForwardPresenter implements IForwardPresenter {
    private static final boolean DEBUG = Debuggable.isDebug();
    private static final String TAG = ForwardPresenter.class.getSimpleName();
    /**
     * With the strict < check in canSelect, at most 9 contacts can be selected when callers ask
     * canSelect first.
     */
    public static final int MAX_FORWARD_COUNT = 9;

    private IForwardView mForwardView;
    /**
     * Keyed by contact user id, so re-selecting a contact overwrites its chat id instead of adding
     * a second send target.
     */
    private Map<String, String> mChatIdMap;

    public ForwardPresenter(IForwardView forwardView) {
        mForwardView = forwardView;
        mChatIdMap = new HashMap<>(18);
    }

    private void sendTextMsg(String chatId, String content) {
        if (!TextUtils.isEmpty(chatId)) {
            // A chat with an empty id is skipped without any message.
            MessageSendRequest messageSendRequest = ChatUtil.buildMessageSendRequest(chatId, content, null);
            sendMsg(messageSendRequest);
        }
    }

    private void sendImageMsg(String chatId) {
        if (!TextUtils.isEmpty(chatId)) {
            // The image URL and size are read from the view again for each chat at send time.
            MsgBodyImage msgBody = ChatUtil.buildImageBody(mForwardView.getMsgItemImageUrl(), mForwardView.getMsgItemImageWidth(), mForwardView.getMsgItemImageHeight(), null);
            MessageSendRequest messageSendRequest = ChatUtil.buildImageMessageSendRequest(chatId, null, msgBody);
            sendMsg(messageSendRequest);
        }
    }

    private void sendMsg(final MessageSendRequest messageSendRequest) {
        if (messageSendRequest != null) {
            if (DEBUG) {
                Log.i(TAG, "sendMsg: chatId = " + messageSendRequest.getChatId());
            }
            // The send is asynchronous and the caller does not wait for the callback; a failure is
            // only logged when debugging.
            IMManager.getInstance().sendMessage(messageSendRequest, new IMCallback<MessageSendResponse>() {
                @Override
                public void onSuccess(MessageSendResponse messageSendResponse) {
                    if (DEBUG) {
                        Log.i(TAG, "onSuccess: chatId = " + messageSendRequest.getChatId() + " | isResp = " + messageSendResponse.isResp());
                    }
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    if (DEBUG) {
                        Log.i(TAG, "onFail: chatId = " + messageSendRequest.getChatId() + " | errorCode = " + errorCode + " | msg = " + msg);
                    }
                }
            });
        }
    }

    private void showToast(String text) {
        if (mForwardView != null && mForwardView.getActivity() != null) {
            ToastUtil.showToast(mForwardView.getActivity().getApplicationContext(), text);
        }
    }

    private void showToast(int resid) {
        if (mForwardView != null && mForwardView.getActivity() != null) {
            // getText keeps any styling in the string resource, unlike the String overload above.
            ToastUtil.showToast(mForwardView.getActivity().getApplicationContext(), mForwardView.getActivity().getText(resid));
        }
    }

    @Override
    public void forwardMsg(String editContent) {
        if (mForwardView != null) {
            // Checks run in order: an empty selection, then no network, then sending. Each failure
            // shows its own toast and sends nothing.
            if (mChatIdMap.isEmpty()) {
                showToast(R.string.private_message_session_list_no_select);
            } else {
                if (!YoukuUtil.hasInternet()) {
                    showToast(R.string.private_message_sender_rule_set_failed);
                } else {
                    String content = mForwardView.getMsgItemContent();
                    String imageUrl = mForwardView.getMsgItemImageUrl();
                    // For each chat, up to three messages go out in this order: the original text,
                    // the original image, then the added text; any that is empty is skipped.
                    for (String chatId : mChatIdMap.values()) {
                        if (!TextUtils.isEmpty(content)) {
                            sendTextMsg(chatId, content);
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            sendImageMsg(chatId);
                        }
                        if (!TextUtils.isEmpty(editContent)) {
                            sendTextMsg(chatId, editContent);
                        }
                    }

                    // Shown as soon as the sends are dispatched, before any callback has reported
                    // a result.
                    showToast(R.string.private_message_session_list_send_success);
                }
            }
        }
    }

    @Override
    public void checkedContacts(String contactUserId) {
        if (!TextUtils.isEmpty(contactUserId)) {
            // The chat id is built from the current user's id and the contact id, with fixed
            // namespace and biz type values.
            String chatId = IMSDKUtils.getChatId(
                    String.valueOf(NameSpace.ONE.getNameSpace()),
                    String.valueOf(BizType.ONE.getBizType()),
                    1, UserLogin.getUserId(),
                    1, contactUserId,
                    1
            );
            mChatIdMap.put(contactUserId, chatId);
            // The view receives the new count; checking the same contact twice leaves the count
            // unchanged.
            mForwardView.updateForwardCount(mChatIdMap.size());
        }
    }

    @Override
    public void unCheckContacts(String contactUserId) {
        // Empty or unselected ids are ignored, and the count is not sent again.
        if (!TextUtils.isEmpty(contactUserId) && mChatIdMap.containsKey(contactUserId)) {
            mChatIdMap.remove(contactUserId);
            mForwardView.updateForwardCount(mChatIdMap.size());
        }
    }

    @Override
    public boolean canSelect() {
        // True while fewer than 9 contacts are selected; at 9, selection stops.
        return mChatIdMap.size() < MAX_FORWARD_COUNT;
    }
}

/*
 * Renders one conversation row in a chat list and handles the actions a user can take on it. On
 * bind, it reads a ChatItem and fills in the row: a last-message preview chosen by message kind,
 * the time, pin, VIP and identity icons, an unread badge or mute icon, and tracking parameters. A
 * long press on the content area opens a popup menu whose choices delete, pin or mute the chat.
 * Single chats go through the IM SDK; other chats go through MessageDeleteMtop or
 * MessageSettingManager. Outcomes are reported to onActionListener as ActionEventBean events. A
 * static map, shared by every holder, caches preview text that is fetched asynchronously for chats
 * whose last message is deleted.
 */
package com.youku.messagecenter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.api.MessageCenterUtExtraInfo;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.MessageCenterMsgItemBase;
import com.youku.messagecenter.chat.vo.ReceiveTextLinktem;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.manager.MessageSettingManager;
import com.youku.messagecenter.mtop.MessageDeleteMtop;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.widget.CommonPopupWindow.CommonPopupVO;
import com.youku.messagecenter.widget.CommonPopupWindow.CommonPopupVOFactory;
import com.youku.messagecenter.widget.CommonPopupWindow.CommonPopupWindow;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.service.util.YoukuUtil;
import com.youku.us.baseframework.util.DisplayUtils;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.ChatDeleteRequest;
import com.youku.yktalk.sdk.business.request.ChatOperateRequest;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.ChatDeleteResponse;
import com.youku.yktalk.sdk.business.response.ChatOperateResponse;
import com.youku.yktalk.sdk.business.response.MessageViewResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click and long-click listener for the content area and as an OnActionListener.
 * Child events are relayed upward through the inherited onActionListener.
 */
public class SessionViewHolder extends BaseHolder implements OnActionListener, View.OnLongClickListener {
    /**
     * Placeholder text that an ImageSpan covers, so the send-failure icon is drawn where these six
     * characters would be, followed by a space and the label.
     */
    public static final String ICON = "[icon]";
    private static final String TAG = "SessionViewHolder";
    /**
     * 存储每一个Item的最后一条消息，有的等最后一条消息异步请求回来时需要快速更新
     */
    private static Map<String, String> mLastMsgContentMap = new HashMap<>();
    private YKCircleImageView mHeadImage;
    private TextView mNickname;
    private TextView mLastTalkTime;
    private TextView mLastTalkContent;
    private TUrlImageView mVipIcon;
    private ImageView mTopPriorityView;
    private TextView mMessageRedPoint;
    private ConstraintLayout mContentinside;
    private ImageView mRelativeIcon;
    private TUrlImageView mIdentityIcon;
    /**
     * Copy of the most recent ACTION_DOWN on the item view. onLongClick passes it to the popup so
     * the menu can be placed at the touch point. It is null until the row has been touched once.
     */
    private MotionEvent touch_event;

    /**
     * Chooses which tracking page, spm and scm values bindViewHolder attaches to the content area.
     */
    private boolean isFromNewHome;

    /**
     * initViews runs before isFromNewHome is assigned; that order works because initViews never
     * reads the flag.
     */
    public SessionViewHolder(View itemView, Context context, boolean isFromNewHome) {
        super(itemView, context);
        initViews(itemView);
        this.isFromNewHome = isFromNewHome;
    }

    @Override
    public void bindViewHolder(Object baseBean) {
        // The code below tests the inherited data field, not baseBean, so it depends on this super
        // call having set that field.
        super.bindViewHolder(baseBean);
        if (data instanceof ChatItem) {
            final ChatItem modelBean = (ChatItem) data;
            // A single chat with no chat entity is collapsed to GONE. When neither this branch nor
            // the next one matches, the row's views are left exactly as the last bind set them.
            if (modelBean.isSingleChat() && modelBean.getChatEntity() == null) {
                itemView.setVisibility(View.GONE);
            } else if (modelBean.getChatEntity() != null || modelBean.getMessageCenterNewItem() != null) {
                itemView.setVisibility(View.VISIBLE);
                final String imageUrl = modelBean.getChatThumb();
                mHeadImage.setImageUrl(imageUrl);
                mNickname.setText(modelBean.getChatName());
                // onLongClick reads this tag to find the ChatItem, so the tag must be refreshed on
                // every bind for a recycled row to act on the right chat.
                mContentinside.setTag(modelBean);
                //根据消息类型设置聊天消息显示值
                MessageCenterMsgItemBase messageCenterMsgItemBase = modelBean.getLastMsgItem();
                // Branch order decides the preview: null, unsupported, recall, delete, number
                // message, text link, image, then plain text. An item that reports more than one
                // of these kinds gets the text of the first one checked.
                if (messageCenterMsgItemBase == null) {
                    mLastTalkContent.setText("");
                } else if (messageCenterMsgItemBase.isUnsupportMessage()) {
                    mLastTalkContent.setText(UIUtil.getString(R.string.private_message_unsupport_message_hint));


                } else if (messageCenterMsgItemBase.isRecallMessage()) { //撤回状态
                    // A recall by the current user is prefixed with the "you" string. A recall by
                    // the other side is prefixed with the chat name.
                    if (UserLogin.isMySelf(modelBean.getLastMsg().getSenderId())) { //我方
                        mLastTalkContent.setText(UIUtil.getString(R.string.private_message_you) + UIUtil.getString(R.string.private_message_session_list_recall_msg));
                    } else {//对方
                        mLastTalkContent.setText(modelBean.getChatName() + UIUtil.getString(R.string.private_message_session_list_recall_msg));
                    }
                    // 删除状态
                } else if (messageCenterMsgItemBase.isDeleteMessage()) {
                    // This holds text cached by an earlier updateLastMessage call for the same
                    // chat id. An empty string is also cached, so a chat whose fetch found nothing
                    // shows a blank preview instead of falling back to the template labels below.
                    String content = mLastMsgContentMap.get(modelBean.getChatId());
                    if (content != null) {
                        // 先map使用本地，网络获取到之后再缓存中心去查询真实值
                        mLastTalkContent.setText(content);
                    } else {
                        // With no last message, templateId stays 0 and is compared against the
                        // template constants as it is.
                        int templateId = 0;
                        if (null != modelBean.getLastMsg()) {
                            templateId = modelBean.getLastMsg().getMsgTemplateId();
                        }
                        if (templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE) {
                            mLastTalkContent.setText(UIUtil.getString(R.string.private_message_image));
                        } else if (templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_INTERACTIVE
                                || templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_BIG) {
                            mLastTalkContent.setText(UIUtil.getString(R.string.private_message_image_active));
                        } else {
                            mLastTalkContent.setText("");
                        }
                    }
                    // The fetch runs on every bind of a deleted-last-message row, even when the
                    // cache already had text. The cached value therefore only covers the first
                    // paint until the network answer arrives.
                    updateLastMessage(modelBean);
                } else if (messageCenterMsgItemBase.isMessageCenterNumberMessage()) {
                    mLastTalkContent.setText(messageCenterMsgItemBase.getContent());
                } else if (messageCenterMsgItemBase.isTextLinkMesssage()) {
                    // Only ReceiveTextLinktem carries displayText. Any other text-link item gets
                    // the generic link label.
                    if (messageCenterMsgItemBase instanceof ReceiveTextLinktem) {
                        ReceiveTextLinktem textLinktem = (ReceiveTextLinktem) messageCenterMsgItemBase;
                        mLastTalkContent.setText(textLinktem.displayText);
                    } else {
                        mLastTalkContent.setText(UIUtil.getString(R.string.private_message_text_link));
                    }
                } else if (messageCenterMsgItemBase.isImageMessage()) {
                    // Image previews: a message sent by the current user shows the plain label, or
                    // the failure icon plus the label when it is not shown as sent. Interactive
                    // and big templates get the active label, content and small templates show the
                    // item's own content, and anything else gets the generic image label.
                    if (modelBean.getLastMsg() != null && UserLogin.isMySelf(modelBean.getLastMsg().getSenderId())) {
                        if (ChatUtil.isDisplaySendSuccessForSessionList(modelBean.getLastMsg())) {
                            mLastTalkContent.setText(UIUtil.getString(R.string.private_message_image));
                        } else {
                            // For example, the string becomes "[icon] " plus the label, and the
                            // span below replaces indices 0 to 6 with the drawable.
                            SpannableString spannableString = new SpannableString(ICON + " " + UIUtil.getString(R.string.private_message_image));
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_span_send_talk_fail);
                            // The size is 16dp in pixels, so 48px at a density of 3. ImageSpan
                            // draws using the drawable's bounds, which are empty until setBounds
                            // is called.
                            int size = DisplayUtils.dip2px(context, 16);
                            drawable.setBounds(0, 0, size, size);
                            spannableString.setSpan(new ImageSpan(drawable), 0, ICON.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mLastTalkContent.setText(spannableString);
                        }
                    } else if (modelBean.getLastMsg() != null && (modelBean.getLastMsg().getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_INTERACTIVE
                            || modelBean.getLastMsg().getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_BIG)) {
                        mLastTalkContent.setText(UIUtil.getString(R.string.private_message_image_active));
                    } else if (modelBean.getLastMsg() != null && (modelBean.getLastMsg().getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_CONTENT
                            || modelBean.getLastMsg().getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_SAMLL)) {
                        String content = messageCenterMsgItemBase.getContent();
                        mLastTalkContent.setText(content);
                    } else {
                        mLastTalkContent.setText(UIUtil.getString(R.string.private_message_image));
                    }
                } else {
                    // Text previews: a message shown as sent displays its text. Otherwise a null
                    // last message, or any status other than 31, gets the failure icon before the
                    // text, while status 31 leaves the preview blank.
                    if (ChatUtil.isDisplaySendSuccessForSessionList(modelBean.getLastMsg())) {
                        mLastTalkContent.setText(ChatUtil.getTextMessageContent(modelBean.getLastMsg()));
                    } else {
                        if (modelBean.getLastMsg() == null || modelBean.getLastMsg().getStatus() != 31) {
                            SpannableString spannableString = new SpannableString(ICON + " " + ChatUtil.getTextMessageContent(modelBean.getLastMsg()));
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_span_send_talk_fail);
                            int size = DisplayUtils.dip2px(context, 16);
                            drawable.setBounds(0, 0, size, size);
                            spannableString.setSpan(new ImageSpan(drawable), 0, ICON.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mLastTalkContent.setText(spannableString);
                        } else {
                            mLastTalkContent.setText("");
                        }
                    }
                }
                // The pin marker and both badge icons below set their visibility on every bind, so
                // a recycled row never keeps another chat's icons.
                if (ChatUtil.isTopPriorityChat(modelBean.getPriority())) {
                    mTopPriorityView.setVisibility(View.VISIBLE);
                } else {
                    mTopPriorityView.setVisibility(View.GONE);
                }
                if (modelBean.hasVipThumb()) {
                    mVipIcon.setVisibility(View.VISIBLE);
                    mVipIcon.setImageUrl(modelBean.getVipThumb());
                } else {
                    mVipIcon.setVisibility(View.GONE);
                }
                if (modelBean.hasIdentityThumb()) {
                    mIdentityIcon.setVisibility(View.VISIBLE);
                    mIdentityIcon.setImageUrl(modelBean.getIdentityThumb());
                } else {
                    mIdentityIcon.setVisibility(View.GONE);
                }
                setLastTalkTime(modelBean);
                displayRelativeIcon(modelBean);

                // This local context shadows the inherited field and comes from the item view.
                // Only a host that implements MessageCenterUtExtraInfo adds extra tracking fields;
                // otherwise extraFrom stays "" and extraMap stays null.
                Context context = itemView.getContext();
                String extraFrom = "";
                Map<String, String> extraMap = null;
                if (context instanceof MessageCenterUtExtraInfo) {
                    MessageCenterUtExtraInfo messageCenterUtExtraInfo = (MessageCenterUtExtraInfo) context;
                    extraFrom = messageCenterUtExtraInfo.getExtraFrom();
                    extraMap = messageCenterUtExtraInfo.getExtraParams();
                }
                // The spm C.D value is a prefix plus the 1-based position. For example, a message
                // chat at adapter position 2 gets "account.3", and a dialogue gets "dialogue.3".
                // The old list page always uses the "dialogue." prefix.
                if (isFromNewHome) {
                    String spmc = "dialogue.";
                    if (modelBean.isMessageChat()) {
                        spmc = "account.";
                    }
                    YKTrackerManager.getInstance().setTrackerTagParam(mContentinside, new StatisticsParam("page_ucmessagemy").withSpm("a2h09.8168129").withArg1("dialogue").withScm("20140670.api.ucmessage." + modelBean.getUtId()).withSpmCD(spmc + (position + 1)).withChatType(modelBean.getChatType() + "").withExtraFrom(extraFrom).withChatId(modelBean.getChatId()).withExtraInfo(extraMap), "");
                } else {
                    YKTrackerManager.getInstance().setTrackerTagParam(mContentinside, new StatisticsParam("page_ucmessagedialoguelist").withArg1("dialogue").withSpmCD("dialogue." + (position + 1)).withChatType(modelBean.getChatType() + "").withExtraFrom(extraFrom).withChatId(modelBean.getChatId()).withExtraInfo(extraMap), "");
                }

            }
        }
    }

    /**
     * Uses the last message's sent time when IMSDKUtils judges the message valid; otherwise it
     * uses the chat's last update time when that is non-zero. When neither applies, the view keeps
     * whatever text it already had.
     */
    private void setLastTalkTime(ChatItem modelBean) {
        if (null == modelBean) {
            mLastTalkTime.setText("");
            return;
        }
        if (IMSDKUtils.isMessageEntityValid(modelBean.getLastMsg())) {
            if (modelBean.getLastMsg() != null) {
                mLastTalkTime.setText(UIUtil.getTime(modelBean.getLastMsg().getMsgSentTs()));
            }
        } else {
            if (0 != modelBean.getLastUpdateTs()) {
                mLastTalkTime.setText(UIUtil.getTime(modelBean.getLastUpdateTs()));
            }
        }
    }

    /**
     * Chooses between the unread badge and the side icon, in this order. A blocked chat hides the
     * badge and shows the blacklist icon. A notice-muted chat shows badge style 0 plus the mute
     * icon. A chat flagged for red dots shows style 0, and shows the mute icon when nothing is
     * unread. Every other chat shows badge style 1.
     */
    private void displayRelativeIcon(ChatItem modelBean) {
        if (modelBean == null) {
            mMessageRedPoint.setVisibility(View.GONE);
            mRelativeIcon.setVisibility(View.GONE);
        } else if (ChatUtil.isBlackChat(modelBean.getBlocked())) {
            mMessageRedPoint.setVisibility(View.GONE);
            mRelativeIcon.setVisibility(View.VISIBLE);
            mRelativeIcon.setImageResource(R.drawable.blacklist_mute);
        } else if (modelBean.isNoticeMuteChat()) {
            setRedPoint(modelBean.getUnreadNum(), 0);
            mRelativeIcon.setVisibility(View.VISIBLE);
            mRelativeIcon.setImageResource(R.drawable.notice_mute);
        } else {
            mRelativeIcon.setVisibility(View.GONE);
            if (modelBean.isMessageDisplayRedDot()) {
                setRedPoint(modelBean.getUnreadNum(), 0);
                if (modelBean.getUnreadNum() <= 0) {
                    mRelativeIcon.setVisibility(View.VISIBLE);
                    mRelativeIcon.setImageResource(R.drawable.notice_mute);
                }
            } else {
                setRedPoint(modelBean.getUnreadNum(), 1);
            }
        }
    }


    /**
     * Zero or a negative count hides the badge. Otherwise the count and the red argument (0 or 1
     * from displayRelativeIcon) are passed to MessageToolBarHelper unchanged.
     */
    private void setRedPoint(int unreadNum, int red) {
        if (unreadNum <= 0) {
            mMessageRedPoint.setVisibility(View.GONE);
        } else {
            mMessageRedPoint.setVisibility(View.VISIBLE);
            MessageToolBarHelper.setRedDot(context, mMessageRedPoint, unreadNum, red, MessageToolBarHelper.FROM_RED_POINT_SESSION_LIST);
        }
    }

    private void initViews(View view) {
        mHeadImage = (YKCircleImageView) view.findViewById(R.id.headImage);
        mNickname = (TextView) view.findViewById(R.id.nickname);
        mLastTalkContent = (TextView) view.findViewById(R.id.lastTalkContent);
        mLastTalkTime = (TextView) view.findViewById(R.id.lastTalkTime);
        mMessageRedPoint = (TextView) view.findViewById(R.id.action_red_point_first);
        mContentinside = (ConstraintLayout) view.findViewById(R.id.contentInside);
        mTopPriorityView = (ImageView) view.findViewById(R.id.top_priority_img);
        // Clicks and long clicks are wired to the content area only, while the touch recorder
        // below sits on the whole item view.
        mContentinside.setOnClickListener(this);
        mRelativeIcon = (ImageView) view.findViewById(R.id.relative_icon);
        mVipIcon = (TUrlImageView) view.findViewById(R.id.img_vip);
        mIdentityIcon = (TUrlImageView) view.findViewById(R.id.identity_icon);
        mContentinside.setOnLongClickListener(this);
        // Returning false lets every event continue to the children, so this listener only records
        // touches. MotionEvent.obtain copies the event because the framework reuses the original
        // after dispatch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touch_event = MotionEvent.obtain(event);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * The unread count on the model is reset to 0 for any click while the data is a ChatItem. Only
     * a click on the content area emits CLICK_ACTION_ITEM with the item as its data.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (data instanceof ChatItem) {
            ChatItem chatItem = (ChatItem) data;
            chatItem.setUnreadNum(0);
            if (id == R.id.contentInside) {
                if (onActionListener != null) {
                    onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_ITEM).withData(data));
                }
            }
        }
    }

    /**
     * Returning true marks the long press as consumed, so the platform does not also fire the
     * click. No menu appears when the tag is missing or the factory returns an empty or null list.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof ChatItem) {
            final ChatItem chatItem = (ChatItem) v.getTag();
            final List<CommonPopupVO> list = CommonPopupVOFactory.generateMenuDataWithListPage(chatItem);
            if (list != null && list.size() > 0) {
                final CommonPopupWindow popupWindow = new CommonPopupWindow(mContentinside, list, new CommonPopupWindow.ActionListener() {
                    @Override
                    public void onPopupActionClick(View view, int position, CommonPopupVO item) {
                        // Maps the popup's action ids to operations: 30 deletes; 10 and 11 call
                        // doTopMessage with state 0 and 1; 20 and 21 call doSlientMessage with
                        // state 0 and 1. Any other id does nothing.
                        if (30 == item.actionId) {
                            doDeleteMessage(chatItem);
                        } else if (10 == item.actionId) {
                            doTopMessage(chatItem, 0);
                        } else if (11 == item.actionId) {
                            doTopMessage(chatItem, 1);
                        } else if (20 == item.actionId) {
                            doSlientMessage(chatItem, 0);
                        } else if (21 == item.actionId) {
                            doSlientMessage(chatItem, 1);
                        }
                    }
                });
                popupWindow.setFocusable(true);
                popupWindow.show(mContentinside, touch_event);
            }
        }
        return true;
    }

    /**
     * Only NOTIFY_SHOW_DELETE is forwarded, with this holder attached as the data so the listener
     * can find the row. All other events are dropped.
     */
    @Override
    public void onAction(ActionEventBean event) {
        switch (event.getAction()) {
            case NOTIFY_SHOW_DELETE:
                if (onActionListener != null) {
                    onActionListener.onAction(event.withData(this));
                }
                Log.d(TAG, "onAction: " + position);
                break;
            default:
                break;
        }

    }

    /**
     * Deletes a single chat through the IM SDK, sending a one-element list that holds its chat id.
     * CLICK_ACTION_DELETE is emitted only when the response is non-null. A failure shows a
     * network-check toast when there is no connection, or a generic failure toast otherwise.
     */
    private void deleteItem(final ChatItem chatItem) {
        if (chatItem != null) {
            ChatDeleteRequest chatDeleteRequest = new ChatDeleteRequest();
            List<String> deleteList = new ArrayList<>();
            deleteList.add(chatItem.getChatId());
            chatDeleteRequest.setChatIdList(deleteList);
            Log.d(TAG, "onClick: delete = " + chatItem.getChatId());
            IMManager.getInstance().deleteChat(chatDeleteRequest, new IMCallback<ChatDeleteResponse>() {
                @Override
                public void onSuccess(ChatDeleteResponse response) {
                    Log.d(TAG, "onSuccess: ");
                    if (response != null && onActionListener != null) {
                        onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_DELETE).withData(chatItem.getChatId()));
                    }
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    Log.d(TAG, "onFail: 删除会话" + msg);
                    if (!YoukuUtil.hasInternet()) {
                        ToastUtil.showToast(context, "操作失败，检查网络后重试");
                    } else {
                        ToastUtil.showToast(context, "操作失败");
                    }
                }
            });
        }
    }

    /**
     * Requests up to 10 messages for the chat, keyed by the chat's last update time and, when a
     * last message exists, its sequence id. The request uses direction 0 and forces a network
     * call. The result replaces the preview and the static cache for this chat id.
     */
    public void updateLastMessage(final ChatItem modelBean) {
        MessageViewRequest messageListRequest = new MessageViewRequest();
        messageListRequest.setFetchCount(10);
        messageListRequest.setChatId(modelBean.getChatId());
        messageListRequest.setLastMsgTs(modelBean.getLastUpdateTs());
        if (modelBean.getLastMsg() != null) {
            messageListRequest.setLatestSeqId(modelBean.getLastMsg().getChatSeqId());
        }
        messageListRequest.setPageDirection(0);
        messageListRequest.setForceNetRequest(true);
        IMManager.getInstance().getMessageView(messageListRequest, new IMCallback<MessageViewResponse>() {
            @Override
            public void onSuccess(MessageViewResponse messageViewResponse) {
                // The preview and the cache are set to "" before the scan starts. If no entry
                // qualifies, the row stays blank and later binds read "" from the cache.
                if (messageViewResponse != null) {
                    mLastTalkContent.setText("");
                    mLastMsgContentMap.put(modelBean.getChatId(), "");
                    // 从最新一条往前找第一条未删除的消息
                    for (int i = messageViewResponse.getMessageEntityList().size() - 1; i >= 0; i--) {
                        final MessageEntity msg = messageViewResponse.getMessageEntityList().get(i);
                        if (msg == null) {
                            return;
                        }
                        if (51 != msg.getStatus()) {
                            final String msgContext = ChatUtil.getTextMessageContent(msg);
                            // The text is posted to the UI thread only when the holder's context
                            // is an Activity. Otherwise both the view and the cache keep the blank
                            // value set above.
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String content = msgContext;
                                        // Status 21 is given the same recall wording that
                                        // bindViewHolder uses: the "you" prefix for the current
                                        // user's own messages, or the chat name for the other
                                        // side.
                                        if (21 == msg.getStatus()) {
                                            if (UserLogin.isMySelf(msg.getSenderId())) { //我方
                                                content = UIUtil.getString(R.string.private_message_you) + UIUtil.getString(R.string.private_message_session_list_recall_msg);
                                            } else {
                                                content = modelBean.getChatName() + UIUtil.getString(R.string.private_message_session_list_recall_msg);
                                            }
                                        }
                                        mLastTalkContent.setText(content);
                                        mLastMsgContentMap.put(modelBean.getChatId(), content);
                                    }
                                });
                            }
                            return;
                        }
                    }
                }
            }

            // On failure nothing changes, so the preview keeps the text bindViewHolder chose.
            @Override
            public void onFail(String errorCode, String msg) {

            }
        });
    }

    /**
     * 删除消息
     *
     * @param chatItem
     */
    private void doDeleteMessage(final ChatItem chatItem) {
        // Single chats are deleted through deleteItem and the IM SDK; other chats go through
        // MessageDeleteMtop using the chat id. Both paths emit CLICK_ACTION_DELETE with the chat
        // id on success and show the same connectivity-based toasts on failure.
        if (null != chatItem) {
            if (chatItem.isSingleChat()) {
                deleteItem(chatItem);
            } else {
                Log.i("deleteMessage", "deleteMessage: chatItem.getChatId() = " + chatItem.getChatId() + " | chatItem.getChatName() = " + chatItem.getChatName());
                MessageDeleteMtop.sendRequest(chatItem.getChatId(), new MessageDeleteMtop.MessageDeleteCallback() {
                    @Override
                    public void onSuccess(String data, String ret) {
                        Log.i("deleteMessage", "onSuccess: data = " + data + " | ret = " + ret);
                        if (onActionListener != null) {
                            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_DELETE).withData(chatItem.getChatId()));
                        }
                    }

                    @Override
                    public void onFail() {
                        Log.i("deleteMessage", "onFail:");
                        if (!YoukuUtil.hasInternet()) {
                            ToastUtil.showToast(context, "操作失败，检查网络后重试");
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * 消息置顶
     *
     * @param chatItem
     * @param state
     */
    private void doTopMessage(final ChatItem chatItem, final int state) {
        // For single chats, state is turned into a priority in an IM SDK operate request. For
        // other chats, switch type 3 is sent with the target account id and the raw state. On
        // success, state 1 emits MESSAGE_CLICK_ACTION_TOP and any other state emits
        // MESSAGE_CLICK_ACTION_UNTOP.
        if (null != chatItem) {
            if (chatItem.isSingleChat()) {
                ChatOperateRequest chatOperateRequest = new ChatOperateRequest();
                List<ChatOperateRequest.OperateChatItem> list = new ArrayList<>();
                ChatOperateRequest.OperateChatPriorityItem item = new ChatOperateRequest.OperateChatPriorityItem();
                item.setChatId(chatItem.getChatId());
                item.setChatType(chatItem.getChatType());
                // State 1 writes priority 100 and state 0 writes priority 1. For example, menu
                // action 11 sends 100 and action 10 sends 1.
                if (1 == state) {
                    item.setPriority(100);
                } else {
                    item.setPriority(1);
                }
                list.add(item);
                chatOperateRequest.setUpdateData(list);
                IMManager.getInstance().operateChat(chatOperateRequest, new IMCallback<ChatOperateResponse>() {
                    @Override
                    public void onSuccess(ChatOperateResponse response) {
                        if (onActionListener != null) {
                            if (1 == state) {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_TOP).withData(chatItem.getChatId()));
                            } else {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_UNTOP).withData(chatItem.getChatId()));
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        if (!YoukuUtil.hasInternet()) {
                            ToastUtil.showToast(context, "操作失败，检查网络后重试");
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                    }
                });
            } else {
                // The first argument 3 is passed to MessageSettingManager as it is, unlike
                // doSlientMessage, which passes 1.
                MessageSettingManager.updateMessageSwitch(3, chatItem.getTargetAccountId(), state, new MessageSettingManager.CallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (onActionListener != null) {
                            if (1 == state) {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_TOP).withData(chatItem.getChatId()));
                            } else {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_UNTOP).withData(chatItem.getChatId()));
                            }
                        }

                    }

                    @Override
                    public void onFailed(String failReason) {
                        if (!YoukuUtil.hasInternet()) {
                            ToastUtil.showToast(context, "操作失败，检查网络后重试");
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * 消息免打扰
     *
     * @param chatItem
     * @param state
     */
    private void doSlientMessage(final ChatItem chatItem, final int state) {
        // For single chats, a target account setting is updated: the current account type is 1,
        // the target id comes from the chat id, and the target type is 2 when the chat type is 3,
        // otherwise 1. For other chats, switch type 1 is sent with the raw state. State 1 emits
        // MESSAGE_CLICK_ACTION_SLIENT on success, and any other state emits
        // MESSAGE_CLICK_ACTION_UNSLIENT.
        if (null != chatItem) {
            if (chatItem.isSingleChat()) {
                TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
                request.setCurAccountType(1);
                request.setTargetAccountId(parseTargetYtid(chatItem.getChatId()));
                if (3 == chatItem.getChatType()) {
                    request.setTargetAccountType(2);
                } else {
                    request.setTargetAccountType(1);
                }
                // Any state other than 1, not just 0, writes blocked as 0.
                if (1 == state) {
                    request.setBlocked(1);
                } else {
                    request.setBlocked(0);
                }
                IMManager.getInstance().updateTargetAccountSetting(request, new IMCallback<TargetAccountSettingUpdateResponse>() {
                    @Override
                    public void onSuccess(TargetAccountSettingUpdateResponse response) {
                        if (onActionListener != null) {
                            if (1 == state) {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_SLIENT).withData(chatItem.getChatId()));
                            } else {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_UNSLIENT).withData(chatItem.getChatId()));
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        if (!YoukuUtil.hasInternet()) {
                            ToastUtil.showToast(context, "操作失败，检查网络后重试");
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                    }
                });
            } else {
                MessageSettingManager.updateMessageSwitch(1, chatItem.getTargetAccountId(), state, new MessageSettingManager.CallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (onActionListener != null) {
                            if (1 == state) {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_SLIENT).withData(chatItem.getChatId()));
                            } else {
                                onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_CLICK_ACTION_UNSLIENT).withData(chatItem.getChatId()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(String failReason) {
                        if (!YoukuUtil.hasInternet()) {
                            ToastUtil.showToast(context, "操作失败，检查网络后重试");
                        } else {
                            ToastUtil.showToast(context, "操作失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits the chat id into a ChatTarget through IMSDKUtils, then takes the receiver id from it
     * with ChatUtil. The result is used as the target account id for the mute request.
     */
    private String parseTargetYtid(String chatId) {
        ChatTarget chatTarget = IMSDKUtils.getChatTargetFromChatId(chatId);
        return ChatUtil.getReceiverId(chatTarget);
    }
}

/*
 * Keeps one chat's message list in memory and in step with the IM SDK. The constructor registers
 * the session as an IM listener and hands the same chatMsgList to ChatMessageAdapter, so every
 * add, remove or in-place change to that list has to be followed by the matching adapter notify
 * call. History comes in through MessageListHelper and live pushes through onMessage and
 * onOperateMessage. Image sends, recall and delete go out through IMManager and answer
 * asynchronously through IMCallback. setChatId and setChatEntity supply the chat identity,
 * setMsgListPresenter enables scrolling and holder lookup, and destroy unregisters the listener.
 */
package com.youku.messagecenter.chat.vo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.youku.appalarm.AppAlarm;
import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.ChatMessageAdapter;
import com.youku.messagecenter.chat.interfaces.IChatActivityListener;
import com.youku.messagecenter.chat.interfaces.ISendMessageTimerTaskListener;
import com.youku.messagecenter.chat.interfaces.ISessionListener;
import com.youku.messagecenter.chat.manager.MessageListHelper;
import com.youku.messagecenter.chat.manager.MsgItemFactory;
import com.youku.messagecenter.chat.manager.SendMessageManager;
import com.youku.messagecenter.chat.msglist.presenter.IMsgListPresenter;
import com.youku.messagecenter.chat.popupwindow.presenter.IMessagePopupWindowPresenter;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;
import com.youku.messagecenter.chat.vo.items.SystemReceiveTextItem;
import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.messagecenter.holder.SendImageItemHolder;
import com.youku.messagecenter.interfaces.IMessageListListener;
import com.youku.messagecenter.manager.RedPointNewManager;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.UIUtil;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKImageUploadUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.ActionListener;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.IMUploadImageCallback;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.AccountInfoGetRequest;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.MessageOperateRequest;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.MessageOperateResponse;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 私信会话的基类, 主要处理基于IM SDK的消息的发送，接收。
 */
public class SessionBase implements ActionListener, AdapterView.OnItemClickListener, View.OnLongClickListener {

	private static final String TAG = "SessionBase_kaola_2";
	/**
	 * Identity of this session. Incoming messages and recall or delete pushes are matched against
	 * it, and setChatId also passes it to messageListHelper.
	 */
	protected String mChatId;
	protected String lastUnsendMsg;
	protected String portrait;//用户的头像
	protected String displayName;
	protected Context mContext;
	protected ChatMessageAdapter mChatMessageAdapter;
	protected MessageListHelper messageListHelper;
	protected IChatActivityListener mChatActivityListener;

	/**
	 * Backing list shared by reference with mChatMessageAdapter, so index i here is adapter
	 * position i. It runs oldest first, because history is inserted at index 0 and new messages
	 * are appended at the end.
	 */
	protected ArrayList<MsgItemBase> chatMsgList;

	/**
	 * The local user's BuddyInfo, attached to each send item built here. uploadImage also reads
	 * its account id when it builds a new local message id.
	 */
	protected BuddyInfo mMySelf;

	/**
	 * Every use in this class is null-checked: it cancels an image's timer task on upload failure
	 * and is destroyed in destroy.
	 */
	protected SendMessageManager mSendMessageManager;

	protected String displayIcon;
	/**
	 * Chat metadata from setChatEntity. When it is null, getChatType falls back to 1,
	 * getUnreadCount to 0 and getDisplayName to a fixed default name.
	 */
	protected ChatEntity mChatEntity;
    /**
     * Set through setMsgListPresenter. scrollToBottom and findHolderByPosition do nothing while it
     * is null, but the load-more branch of loadHistory calls scrollTo on it without a check, so it
     * must be set before that path runs.
     */
    protected IMsgListPresenter msgListPresenter;
	protected ISessionListener mSessionListener;

	/**
	 * Supplies the uiRT duration for a message id in the send success and send failure statistics.
	 */
	protected UTHelper mUtHelper;
	/**
	 * Receives recallResponse after recall or delete and shows the popup on long click; every use
	 * is null-checked.
	 */
	protected IMessagePopupWindowPresenter messagePopupWindowPresenter;

	/**
	 * The list is created before the adapter so both hold the same object. The session is then
	 * registered with the IMManager singleton, which keeps it until destroy removes it.
	 */
	public SessionBase(Context context) {
		mContext = context;
		chatMsgList = new ArrayList<>();
		mChatMessageAdapter = new ChatMessageAdapter(context, chatMsgList, this, this);
		messageListHelper = new MessageListHelper();
		IMManager.getInstance().addIMListener(this);
		mUtHelper = new UTHelper();
	}

	/**
	 * Empty in this class; a subclass can override it to send text.
	 */
	public void sendTextMsg(String msg) {
	}

	/**
	 * Empty in this class; a subclass can override it to send local images.
	 */
	public void sendImage(ArrayList<String> localImageUris) {
	}

	/**
	 * Empty in this class, yet the resend dialog in onItemClick sends text resends through it, so
	 * a subclass has to override it for a text resend to reach the server.
	 */
	protected void sendMsg(MessageSendRequest messageSendRequest) {
	}

	/**
	 * Entry point for sending or resending an image item, and items without a BuddyInfo are
	 * ignored. An already uploaded image goes straight to the send request built from its stored
	 * body and message id; otherwise uploadImage runs first and sends from its success callback.
	 */
	protected void sendImageMsg(SendImageItem sendMsgItemBase, boolean isResend) {
		if (sendMsgItemBase != null && sendMsgItemBase.getBuddyInfo() != null) {
			//首先判断图片是否已经上传，如果没有上传，则先去上传图片，再发送
			if (sendMsgItemBase.isUploaded()) {
				MessageSendRequest messageSendRequest = ChatUtil.buildImageMessageSendRequest(mChatId, sendMsgItemBase.getMsgId(), sendMsgItemBase.getMsgBodyImage());
				sendImageMsg(messageSendRequest, sendMsgItemBase, isResend);
			} else {
				uploadImage(sendMsgItemBase, isResend);
			}
		}
	}

	/**
	 * A resend keeps the item's existing message id, so the request carries the same id as the
	 * failed message. A first send builds a new local id from chat type, both account ids and user
	 * type. The request is built before the upload starts and completed with the uploaded URL in
	 * onSuccess.
	 */
	protected void uploadImage(SendImageItem sendImageItem, boolean isResend) {
		String msgId;
		if (isResend) {
			msgId = sendImageItem.getMsgId();
		} else {
			msgId = ChatUtil.buildSingleLocalMessageId(getChatType(), mMySelf.getAccountId(), sendImageItem.mBuddyInfo.getAccountId(), getUserType());
		}

		MessageSendRequest messageSendRequest = ChatUtil.buildImageMessageSendRequest(mChatId, msgId, sendImageItem.getMsgBodyImage());
		//上传图片
		IMSDKImageUploadUtils.uploadImage(sendImageItem.localUrl(), 30000, new IMUploadImageCallback() {
			@Override
			public void onSuccess(String srcFile, String resultUrl, String requestId) {
				//开启预加载，加快UI展示
				MsgItemFactory.preloadImage(resultUrl, sendImageItem.getHeight(), sendImageItem.getWidth());
				// Progress is forced to 100 and the upload state to success before sending, so the
				// holder shows a finished upload even when the last onProgress reported less.
				sendImageItem.setProgress(100);
				sendImageItem.updateUploadState(UploadState.success);
				// The new body carries the remote URL along with the original size and local path;
				// storing it on the item keeps it for a later resend.
				MsgBodyImage msgBodyImage = ChatUtil.buildImageBody(resultUrl, sendImageItem.getWidth(), sendImageItem.getHeight(), sendImageItem.localUrl());
				sendImageItem.setMsgBodyImage(msgBodyImage);
				//再把消息发送出去
				messageSendRequest.setMsgContent(JSON.toJSONString(msgBodyImage));
				sendImageMsg(messageSendRequest, sendImageItem, isResend);
			}

			@Override
			public void onFailure(String srcFile, String errorCode, String serverErrorCode, String errorMsg) {
				//图片上传失败
				if (mSendMessageManager != null) {
					mSendMessageManager.cancelTimerTask(sendImageItem);
				}

				// The request is saved to the local database with a network-failure status before
				// the item is marked failed, so the failed message stays stored; the item's timer
				// task is cancelled first when mSendMessageManager exists.
				messageSendRequest.setStatus(IMSDKConfig.MESSAGE_STATUS_NET_FAIL);
				IMSDKUtils.saveMessageToDb(messageSendRequest);
				updateSendMsgFailed(sendImageItem);
				Log.i(TAG, "uploadImage, failed callback");
			}

			@Override
			public void onCancel(String srcFile) {
			}

			@Override
			public void onProgress(String srcFile, int progress) {
				// Progress is stored on the item first, so a holder bound later reads the current
				// value. Only a holder found at the item's current position and of type
				// SendImageItemHolder is redrawn; position -1, for an item no longer in the list,
				// is still passed to the lookup.
				sendImageItem.setProgress(progress);
				//更新UI
				int position = getPositonByMsgItem(sendImageItem);
				final BaseMessageItemHolder holder =  findHolderByPosition(position);
				if(holder != null && holder instanceof SendImageItemHolder){
					((SendImageItemHolder)holder).updateProgress(sendImageItem);
				}
			}
		});
	}

	/**
	 * For a resend, updateSendMsgItemState decides success, sending or failure from the returned
	 * entity and refreshes the whole list. For a first send only the visible SendImageItemHolder
	 * is told of success, and the item's state is not changed here. onFail only logs.
	 */
	protected void sendImageMsg(MessageSendRequest messageSendRequest, final SendImageItem sendMsgItemBase, final boolean isResend) {
		IMManager.getInstance().sendMessage(messageSendRequest, new IMCallback<MessageSendResponse>() {
			@Override
			public void onSuccess(MessageSendResponse messageSendResponse) {
				Log.i(TAG, "upload image success. okkkkk");
				int position = getPositonByMsgItem(sendMsgItemBase);
				if (isResend) {
					updateSendMsgItemState(sendMsgItemBase, messageSendResponse.getMessageEntity());
				} else {
					//UI必须更新
					final BaseMessageItemHolder holder = findHolderByPosition(position);
					if (holder != null && holder instanceof SendImageItemHolder) {
						((SendImageItemHolder) holder).sendSuccess(sendMsgItemBase);
					}
				}
			}

			@Override
			public void onFail(String errorCode, String msg) {
				Log.i(TAG, "upload image false. okkkkk");
			}
		});
	}


	public String getChatId() {
		return mChatId;
	}

	/**
	 * Returns an empty string in this class, which makes queryAccountInfo skip its request; a
	 * subclass can override it.
	 */
	protected String getYtid() {
		return "";
	}

	/**
	 * Also passes the id to messageListHelper, so history loads for this chat.
	 */
	public void setChatId(String chatId) {
		mChatId = chatId;
		messageListHelper.setChatId(chatId);
	}

	/**
	 * An overload, not an override of Object.equals. It is true only when both ids are non-empty
	 * and equal, so two sessions with empty ids never match.
	 */
	public boolean equals(String chatId) {
		return !TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(mChatId) && chatId.equals(mChatId);
	}


	/**
	 * @param forceNetRequest , 是否强制刷新，如当前页面前后台切换后，需要强制刷新数据。
	 */
	public void loadHistory(final boolean loadMore, final boolean forceNetRequest) {
		//如果没更多数据，则直接返回
		if (messageListHelper.isHasMore() || forceNetRequest) {
			// Skips the load when the helper reports no more history, unless forceNetRequest is
			// set. The chat seq id of mChatEntity's last message is passed to the helper along
			// with both flags.
			messageListHelper.loadHistory(loadMore, forceNetRequest, ChatUtil.getChatEntityLastMsgChatSeqId(mChatEntity), new IMessageListListener() {
				@Override
				public void onMessageListLoaded(boolean success, boolean forceNetRequest, List<MsgItemBase> chatMsgList) {
					Log.i("kaola_2", "loadHistory 1");
					if (success && chatMsgList != null && !chatMsgList.isEmpty()) {
						Log.i("kaola_2", "loadHistory, size = " + chatMsgList.size());
						// forceNetRequest here is the value the helper passes back, which shadows
						// the method parameter. A forced refresh or a first load (loadMore false)
						// clears the list and marks the chat read up to the last valid loaded
						// item; a load-more keeps the existing items.
						if (forceNetRequest || !loadMore) {
							//如果是强制刷新，则删除之前的数据, 重新设置所有的数据
							SessionBase.this.chatMsgList.clear();
							//更新已读
							final MsgItemBase lastMsg = ChatUtil.findLastValidMsgItem(chatMsgList);
							if(lastMsg != null) {
								updateChatReadState(lastMsg.getChatSeqId());
							}
						}

						// Loaded items go in at index 0 in the order given, ahead of what is
						// already there. After a clear this is simply the whole list.
						SessionBase.this.chatMsgList.addAll(0, chatMsgList);
						if (loadMore && mChatMessageAdapter != null) {
							mChatMessageAdapter.notifyItemRangeInserted(0, chatMsgList.size());
							//插入之后，滑动到新插入数据的末尾,避免列表跳动
							int scrollPositon = chatMsgList.size() - 1;
							msgListPresenter.scrollTo(scrollPositon);
						} else {
							// Reached for a first load or a forced refresh, where the full refresh
							// also scrolls to the bottom. It is also reached for a load-more
							// without an adapter, where notifyAdapterChanged does nothing.
							notifyAdapterChanged(!loadMore);
						}
					}
				}
			});
		}
	}

	/**
	 * 更新会话已读状态
	 */
	public void updateChatReadState(long chatSeqId) {
		// A seq id of -1 is skipped and no request is sent. The read seq id and the chat type go
		// into the update as strings.
		if (chatSeqId != -1) {
			final ChatUpdateRequest.UpdateData updateData = new ChatUpdateRequest.UpdateData();
			updateData.setChatId(getChatId());
			updateData.setReadSeqId(String.valueOf(chatSeqId));
			updateData.setChatType(String.valueOf(getChatType()));
			List<ChatUpdateRequest.UpdateData> updateDatas = new ArrayList<>(1);
			updateDatas.add(updateData);
			ChatUpdateRequest chatUpdateRequest = new ChatUpdateRequest();
			chatUpdateRequest.setUpdateDataList(updateDatas);
			IMManager.getInstance().updateChat(chatUpdateRequest, new IMCallback<ChatUpdateResponse>() {
				@Override
				public void onSuccess(ChatUpdateResponse response) {
					Log.i(TAG, "updateChatReadState, success response = ");
					// The global badge is reduced by this chat's unread count before that count is
					// zeroed; with the two steps reversed, 0 would be subtracted.
					RedPointNewManager.reduceImBadgeNum(getUnreadCount());
					if (mChatEntity != null) {
						mChatEntity.setUnreadNum(0);
					}
				}

				@Override
				public void onFail(String errorCode, String msg) {
					Log.i(TAG, "updateChatReadState, onFail errorCode = " + errorCode);
				}
			});
		}

	}

	public ChatMessageAdapter getChatMessageAdapter() {
		return mChatMessageAdapter;
	}

	/**
	 * Called after each append in this class. With 12 items, position 11 is announced as inserted,
	 * then the presenter is asked to scroll with forceToBottom and fromType passed through.
	 */
	public void notifyLastMsgItemAdapterChanged(boolean forceToBottom, ScrollBottomFromType fromType) {
		// Assumes the item was just appended at the end of the list.
		mChatMessageAdapter.notifyItemInserted(chatMsgList.size() - 1) ;
		scrollToBottom(forceToBottom, fromType);
		Log.i(TAG, "notifyLastMsgItemAdapterChanged. 11");
	}

	public void notifyAdapterItemRemoved(final int position) {
		if (mChatMessageAdapter != null) {
			mChatMessageAdapter.notifyItemRemoved(position);
		}
	}

	/**
	 * Redraws one row in place; used when an item's state or extras change without the item
	 * moving.
	 */
	public void notifyAdapterChangedByPosition(final int positon) {
		if (mChatMessageAdapter != null) {
			mChatMessageAdapter.notifyItemChanged(positon);
		}
	}

	/**
	 * Redraws all rows. When scrollToBottom is true it forces a scroll tagged LoadMore, whatever
	 * caused the refresh.
	 */
	public void notifyAdapterChanged(boolean scrollToBottom) {
		if (mChatMessageAdapter != null) {
			mChatMessageAdapter.notifyDataSetChanged();
			if (scrollToBottom) {
				scrollToBottom(true, ScrollBottomFromType.LoadMore);
			}
		}
	}

	/**
	 * Does nothing until setMsgListPresenter has been called.
	 */
	protected void scrollToBottom(boolean forceToBottom, ScrollBottomFromType fromType) {
		if (msgListPresenter != null) {
			msgListPresenter.scrollToBottom(forceToBottom, fromType);
		}
	}

	/**
	 * Copies name and thumbnail into displayName and portrait. Passing null clears mChatEntity but
	 * leaves those two fields unchanged.
	 */
	public void setChatEntity(ChatEntity chatEntity) {
		mChatEntity = chatEntity;
		if (mChatEntity != null) {
			displayName = mChatEntity.getChatName();
			portrait = mChatEntity.getChatThumb();
		}
	}

	/**
	 * Reads mChatEntity directly rather than the cached displayName, and falls back to a fixed
	 * default name when the entity or its name is empty.
	 */
	public String getDisplayName() {
		return mChatEntity != null && !TextUtils.isEmpty(mChatEntity.getChatName()) ? mChatEntity.getChatName() : "优酷用户";
	}

	/**
	 * Returns null, not an empty string, when no thumbnail is known.
	 */
	public String getDisplayIcon() {
		return mChatEntity != null && !TextUtils.isEmpty(mChatEntity.getChatThumb()) ? mChatEntity.getChatThumb() : null;
	}

	/**
	 * Builds an item through MsgItemFactory and tags it as the local user's. It returns null when
	 * the factory gives null or an item that is not a SendMsgItemBase.
	 */
	protected SendMsgItemBase buildSendMsgItem(MessageEntity messageEntity) {
		MsgItemBase msgItemBase = MsgItemFactory.createMessageItem(messageEntity);
		if (msgItemBase != null) {
			msgItemBase.setBuddyInfo(mMySelf);
		}

		SendMsgItemBase sendMsgItemBase = null;
		sendMsgItemBase = msgItemBase instanceof SendMsgItemBase ? (SendMsgItemBase) msgItemBase : sendMsgItemBase;
		return sendMsgItemBase;
	}

	/**
	 * Starts the item in the sending and uploading states with the current time. It uses the
	 * request's message id, so that id links the item to its request; null input of either kind
	 * gives null.
	 */
	protected SendImageItem buildSendImageMsgItem(MessageSendRequest messageSendRequest, MsgBodyImage msgBodyImage) {
		SendImageItem sendImageItem = null;
		if (messageSendRequest != null && msgBodyImage != null) {
			sendImageItem = new SendImageItem();
			sendImageItem.setBuddyInfo(mMySelf);
			sendImageItem.setHieght(msgBodyImage.getHeight());
			sendImageItem.setWidth(msgBodyImage.getWidth());
			sendImageItem.setLocalUrl(msgBodyImage.getLocalUrl());
			sendImageItem.setImgUrl(msgBodyImage.getImgUrl());
			sendImageItem.setMsgId(messageSendRequest.getMessageId());
			sendImageItem.setTime(System.currentTimeMillis());
			sendImageItem.setRecalled(false);
			sendImageItem.setSendMsgState(SendMsgState.sending);
			sendImageItem.updateUploadState(UploadState.uploading);
			sendImageItem.setMsgBodyImage(msgBodyImage);
		}
		return sendImageItem;
	}

	/**
	 * Returns null in this class; a subclass can override it.
	 */
	protected SendTextItem buildSendTextMsgItem(MessageEntity messageEntity) {
		return null;
	}

	/**
	 * Represents the local user's own messages of a type this client can't show, as a send text
	 * item with a fixed hint string. It keeps the entity's id and send time, so a later push for
	 * the same id finds it.
	 */
	private SendTextItem buildUnsupportSendItem(MessageEntity messageEntity) {
		SendTextItem sendTextItem = new SendTextItem();
		sendTextItem.setContent(UIUtil.getString(R.string.private_message_unsupport_message_hint));
		sendTextItem.setBuddyInfo(mMySelf);
		sendTextItem.setMsgId(messageEntity.getMessageId());
		sendTextItem.setTime(messageEntity.getMsgSentTs());
		sendTextItem.setMsgItemType(MsgItemType.sendText);

		return sendTextItem;
	}

	//静默消息处理
	private void silinceRecallMessageNotify(String chatId, List<String> msgIds) {
		Log.i("kaola_2", "silinceRecallMessageNotify, 1");
		if(checkRecallOperator(chatId, msgIds)) {
			String msgId = msgIds.get(0);
			MsgItemBase msgItemBase = findMsgItem(msgId);
			if(msgItemBase != null) {
				int position = chatMsgList.indexOf(msgItemBase);
				Log.i("kaola_2", "silinceRecallMessageNotify, 4, position = " + position);
				if (chatMsgList.remove(msgItemBase)) {
					Log.i("kaola_2", "silinceRecallMessageNotify, 51");
					notifyAdapterItemRemoved(position);
				}
			}
		}
	}

	/**
	 * True only when both chat ids are non-empty and equal, the id list is not empty and its first
	 * id is non-empty; the other ids are not checked. Recall, silent recall and delete handling
	 * all share it.
	 */
	private boolean checkRecallOperator(String chatId, List<String> msgIds) {
		boolean result = false;
		if(!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(getChatId())
				&& !ChatUtil.isCollectEmpty(msgIds) && chatId.equals(getChatId())) {
			String msgId = msgIds.get(0);
			if(!TextUtils.isEmpty(msgId)) {
				result = true;
			}
		}

		return result;
	}

	//撤回成功处理
	private void recallSuccess(String chatId, List<String> msgIds) {
		if(checkRecallOperator(chatId, msgIds)) {
			String msgId = msgIds.get(0);
			if(!TextUtils.isEmpty(msgId)) {
				MsgItemBase msgItemBase = findMsgItem(msgId);
				if(msgItemBase != null) {
					if(messagePopupWindowPresenter != null) {
						messagePopupWindowPresenter.recallResponse(true);
					}

					msgItemBase.setRecalled(true);
					msgItemBase.setMsgItemType(MsgItemType.recallItem);
					int position = chatMsgList.indexOf(msgItemBase);
					notifyAdapterChangedByPosition(position);
				}
			}
		}
	}

	/**
	 * Unlike a recall, this removes the row. The found index is checked to lie inside the list
	 * before the removal and the removal notice, and the popup is told through
	 * recallResponse(true).
	 */
	private void deleteSuccess(String chatId, List<String> msgIds) {
		if(checkRecallOperator(chatId, msgIds)) {
			String msgId = msgIds.get(0);
			if(!TextUtils.isEmpty(msgId)) {
				MsgItemBase msgItemBase = findMsgItem(msgId);
				if(msgItemBase != null) {
					if(messagePopupWindowPresenter != null) {
						messagePopupWindowPresenter.recallResponse(true);
					}

					msgItemBase.setMsgItemType(MsgItemType.deleteItem);
					int position = chatMsgList.indexOf(msgItemBase);
					if(position >= 0 && position < chatMsgList.size()) {
						chatMsgList.remove(msgItemBase);
						notifyAdapterItemRemoved(position);
					}
				}
			}
		}
	}



	/**
	 * Appends a generic unsupported-message item from the helper. With a null entity the item
	 * keeps whatever time the helper gave it.
	 */
	private void receiveUnsupportMsg(MessageEntity messageEntity) {
		MsgItemBase receiveMsgItemBase = messageListHelper.createUnsupportMessageItem();
		if(messageEntity != null) {
			receiveMsgItemBase.setTime(messageEntity.getMsgSentTs());
		}

		chatMsgList.add(receiveMsgItemBase);
		notifyLastMsgItemAdapterChanged(false, ScrollBottomFromType.ReceiveMsg);
	}


	/**
	 * Converts the entity through messageListHelper; a null result drops the message with no list
	 * or adapter change.
	 */
	private void receiveMessage(MessageEntity messageEntity) {
		if (messageEntity != null) {
			Log.e(TAG, "receiveText1, new message, 1");
			if (messageListHelper != null) {
				MsgItemBase receiveMsgItemBase = messageListHelper.convertToMsgItem(messageEntity);
				Log.e(TAG, "receiveText1, new message, 2， msgItemBase = " + receiveMsgItemBase);
				if (receiveMsgItemBase != null) {

					Log.e(TAG, "receiveText1, new message, 3");
					chatMsgList.add(receiveMsgItemBase);
					notifyLastMsgItemAdapterChanged(false, ScrollBottomFromType.ReceiveMsg);

					if (receiveMsgItemBase instanceof SystemReceiveTextItem) {
					}
				}
			}
		}
	}

	/**
	 * Marks the item failed and redraws only a visible SendImageItemHolder. For other holders only
	 * the state changes, and it shows on the next bind. The timeout listener and image upload
	 * failure both end here.
	 */
	protected void updateSendMsgFailed(SendMsgItemBase sendMsgItemBase) {
		if (sendMsgItemBase != null) {
			sendMsgItemBase.setSendMsgState(SendMsgState.failed);
			int position = getPositonByMsgItem(sendMsgItemBase);
			final BaseMessageItemHolder holder =  findHolderByPosition(position);
			if(holder != null && holder instanceof SendImageItemHolder){

				((SendImageItemHolder)holder).sendFailed();
			}
		}
	}


	/**
	 * Looks the item up by id, redraws just its row and forces a scroll to the bottom. An empty or
	 * unknown id does nothing.
	 */
	protected void updateSendMsgFailed(String msgId) {
		if (!TextUtils.isEmpty(msgId)) {
			SendMsgItemBase sendMsgItemBase = findSendMsgItem(msgId);
			if (sendMsgItemBase != null) {
				sendMsgItemBase.setSendMsgState(SendMsgState.failed);
				notifyAdapterChangedByPosition(getPositonByMsgItem(sendMsgItemBase));
				scrollToBottom(true, ScrollBottomFromType.SendMsg);
			}
		}
	}

	/**
	 * Maps the server's entity onto the item. Success stores the sender extras and reports a
	 * success event, sending keeps the sending state, and anything else stores the server feedback
	 * and reports a failure. Each path ends in a full refresh with a forced scroll; a null entity
	 * or item does nothing.
	 */
	protected void updateSendMsgItemState(SendMsgItemBase sendMsgItemBase, MessageEntity messageEntity) {
		if (messageEntity != null && sendMsgItemBase != null) {
			if (ChatUtil.isSendSuccess(messageEntity)) {
				sendMsgItemBase.setSendMsgState(SendMsgState.success);
				sendMsgItemBase.setExtendInfo(ChatUtil.getSenderExt(messageEntity));
				MsgItemType msgItemType = MsgItemType.sendText;
				if(sendMsgItemBase instanceof SendImageItem) {
					msgItemType = MsgItemType.sendImage;
				}
				// The event type is sendImage for image items and sendText for any other item.
				utSendSuccess(messageEntity.getMessageId(), messageEntity.getMsgSentTs(), msgItemType);

			} else if (ChatUtil.isSending(messageEntity)) {
				sendMsgItemBase.setSendMsgState(SendMsgState.sending);
			} else {
				//发送失败，带上服务端的反馈信息
				if(sendMsgItemBase instanceof SendTextItem) {
					((SendTextItem)sendMsgItemBase).setSendMsgState(SendMsgState.failed, messageEntity.getFeedback());
				} else {
					sendMsgItemBase.setSendMsgState(SendMsgState.failed, messageEntity.getFeedback());
				}

				MsgItemType msgItemType = MsgItemType.sendText;
				if(sendMsgItemBase instanceof SendImageItem) {
					msgItemType = MsgItemType.sendImage;
				}
				// The failure time is the item's local time, and the error code is built from the
				// entity's status, marked as coming from ACCS.
				utSendFailed(sendMsgItemBase.getMsgId(), sendMsgItemBase.mTime, "other", ChatUtil.getErrorCode(ChatUtil.FROM_ACCS, String.valueOf(messageEntity.getStatus())), msgItemType);
			}

			notifyAdapterChanged(true);
		}
	}

	/**
	 * Null when no item has the id or when the item found is not a send item.
	 */
	protected SendMsgItemBase findSendMsgItem(String msgId) {
		MsgItemBase msgItemBase = findMsgItem(msgId);
		msgItemBase = msgItemBase != null && msgItemBase instanceof SendMsgItemBase ? (SendMsgItemBase) msgItemBase : null;
		return (SendMsgItemBase) msgItemBase;
	}

	protected SendTextItem findSendTextMsgItem(String msgId) {
		MsgItemBase msgItemBase = findMsgItem(msgId);
		msgItemBase = msgItemBase != null && msgItemBase instanceof SendTextItem ? (SendTextItem) msgItemBase : null;
		return (SendTextItem) msgItemBase;
	}

	/**
	 * A linear scan from the oldest item that returns the first match by
	 * MsgItemBase.equals(String). It returns null for an empty id or an empty list.
	 */
	protected MsgItemBase findMsgItem(String msgId) {
		if (TextUtils.isEmpty(msgId) || ChatUtil.isCollectEmpty(chatMsgList)) {
			return null;
		}

		for (MsgItemBase messageItemBase : chatMsgList) {
			if (messageItemBase.equals(msgId)) {
				return messageItemBase;
			}
		}

		return null;
	}

	/**
	 * 撤回消息
	 */
	public void recallMsg(final String msgId) {
		// Operate type 1 is the same value onOperateMessage handles as a recall push.
		MessageOperateRequest messageOperateRequest = new MessageOperateRequest();
		messageOperateRequest.setOperateType(1);
		List<String> msgIds = new ArrayList<>(1);
		msgIds.add(msgId);
		messageOperateRequest.setMessageIdList(msgIds);
		messageOperateRequest.setChatId(getChatId());
		messageOperateRequest.setChatType(getChatType());

		IMManager.getInstance().operateMessage(messageOperateRequest, new IMCallback<MessageOperateResponse>() {
			@Override
			public void onSuccess(MessageOperateResponse messageOperateResponse) {
				if(messageOperateResponse != null) {
					// A response with isResp false counts as a refusal: a toast is shown, the
					// popup is told, and the list stays unchanged.
					if(!messageOperateResponse.isResp()) {
						//如果接口返回失败，则toast
						ToastUtil.showToast(mContext, UIUtil.getString(R.string.private_message_recall_failed));
						if(messagePopupWindowPresenter != null) {
							messagePopupWindowPresenter.recallResponse(false);
						}
						return;
					}
					// recallSuccess runs only for a successful response. It changes the list only
					// when the response's chat id matches and its first id is found.
					recallSuccess(messageOperateResponse.getChatId(), messageOperateResponse.getMsgIds());
				}
			}

			@Override
			public void onFail(String errorCode, String msg) {
				// A network failure gets the same toast and popup answer as a refused response.
				ToastUtil.showToast(mContext, UIUtil.getString(R.string.private_message_recall_failed));
				if(messagePopupWindowPresenter != null) {
					messagePopupWindowPresenter.recallResponse(false);
				}
			}
		});
	}


	/**
	 * 删除消息
	 */
	public void deleteMsg(final String msgId) {
		MessageOperateRequest messageOperateRequest = new MessageOperateRequest();
		// Same request shape as recallMsg, with operate type 2 in deleteMsg.
		messageOperateRequest.setOperateType(2);
		List<String> msgIds = new ArrayList<>(1);
		msgIds.add(msgId);
		messageOperateRequest.setMessageIdList(msgIds);
		messageOperateRequest.setChatId(getChatId());
		messageOperateRequest.setChatType(getChatType());

		IMManager.getInstance().operateMessage(messageOperateRequest, new IMCallback<MessageOperateResponse>() {
			@Override
			public void onSuccess(MessageOperateResponse messageOperateResponse) {
				if(messageOperateResponse != null) {
					if(!messageOperateResponse.isResp()) {
						//如果接口返回失败，则toast
						ToastUtil.showToast(mContext, UIUtil.getString(R.string.private_message_delete_failed));
					}
					deleteSuccess(messageOperateResponse.getChatId(), messageOperateResponse.getMsgIds());
				}
			}

			@Override
			public void onFail(String errorCode, String msg) {
				// The popup hears of the failure through recallResponse(false), the same call
				// recall uses.
				ToastUtil.showToast(mContext, UIUtil.getString(R.string.private_message_delete_failed));
				if(messagePopupWindowPresenter != null) {
					messagePopupWindowPresenter.recallResponse(false);
				}
			}
		});
	}



	/**
	 * Asks for the account setting of the id from getYtid. Chat type 3 maps to target account type
	 * 2 and every other type to 1, as in getUserType. On success the listener gets the blocked
	 * flag through ChatUtil.isBlackChat and the two follow flags, each true only when the field
	 * equals 1.
	 */
	public void queryBlockStatus() {
		Log.i("kaola_2", "queryBlockStatus, 1, ytid = " +getYtid());
		TargetAccountSettingGetRequest targetAccountSettingGetRequest = new TargetAccountSettingGetRequest();
		targetAccountSettingGetRequest.setCurAccountType(1);
		targetAccountSettingGetRequest.setTargetAccountId(getYtid());
		if(3 == getChatType()) {
			targetAccountSettingGetRequest.setTargetAccountType(2);
		} else {
			targetAccountSettingGetRequest.setTargetAccountType(1);
		}

		IMManager.getInstance().getTargetAccountSetting(targetAccountSettingGetRequest, new IMCallback<TargetAccountSettingGetResponse>() {
			@Override
			public void onSuccess(TargetAccountSettingGetResponse targetAccountSettingGetResponse) {
				Log.i("kaola_2", "queryBlockStatus,onSuccess. 2");
				if(targetAccountSettingGetResponse != null && mChatActivityListener != null) {
					boolean isBlack = ChatUtil.isBlackChat(targetAccountSettingGetResponse.getBlocked());
					mChatActivityListener.onBlacklistChange(isBlack, targetAccountSettingGetResponse.isFollow == 1, targetAccountSettingGetResponse.isFollowed == 1);
				}
			}

			@Override
			public void onFail(String errorCode, String msg) {
				Log.i("kaola_2", "queryBlockStatus,onFail. errorCode = " + errorCode + ", msg = " + msg);
			}
		});
	}

	/**
	 * Queries this chat only. Only the entity whose id equals mChatId updates the stored entity
	 * and the session listener, and the loop stops at the first match. queryAccountInfo then runs
	 * on any non-empty response, whether or not a match was found.
	 */
	public void queryChatInfo() {
		ChatsQueryRequest chatQueryRequest = new ChatsQueryRequest();
		List<String> chatIds = new ArrayList<>(Arrays.asList(mChatId));
		chatQueryRequest.setChatIdList(chatIds);
		IMManager.getInstance().queryChats(chatQueryRequest, new IMCallback<ChatsQueryResponse>() {
			@Override
			public void onSuccess(ChatsQueryResponse chatsQueryResponse) {
				if (chatsQueryResponse != null && !ChatUtil.isCollectEmpty(chatsQueryResponse.getChatEntityList()) && !TextUtils.isEmpty(mChatId)) {
					List<ChatEntity> chatEntities = chatsQueryResponse.getChatEntityList();
					for (ChatEntity chatEntity : chatEntities) {
						if (!TextUtils.isEmpty(chatEntity.getChatId()) && mChatId.equals(chatEntity.getChatId())) {
							updateChatInfo(chatEntity);
							if (null != mSessionListener) {
								mSessionListener.onChatInfoCallback(chatEntity);
							}
							break;
						}
					}
					//再查询对方的账号信息
					queryAccountInfo();
				}
			}

			@Override
			public void onFail(String errorCode, String msg) {
			}
		});
	}


	/**
	 * Skipped when getYtid is empty, as it is in this class. Both callbacks only log, so the
	 * returned account info is not stored here.
	 */
	public void queryAccountInfo() {
		String ytid = getYtid();
		if(!TextUtils.isEmpty(ytid)) {
			AccountInfoGetRequest accountInfoGetRequest = new AccountInfoGetRequest();
			accountInfoGetRequest.setCurAccountType(1);
			List<TargetAccountInfo> targetAccountInfoList = new ArrayList<TargetAccountInfo>();
			TargetAccountInfo targetAccountInfo = new TargetAccountInfo();
			targetAccountInfo.setAccountType(1);
			targetAccountInfo.setAccountId(ytid);
			targetAccountInfoList.add(targetAccountInfo);
			accountInfoGetRequest.setTargetAccountInfoList(targetAccountInfoList);
			IMManager.getInstance().batchGetAccountInfo(accountInfoGetRequest, new IMCallback<AccountInfoGetResponse>() {
				@Override
				public void onSuccess(AccountInfoGetResponse accountInfoGetResponse) {
					Log.i("kaola_2", "queryAccountInfo, success");
				}

				@Override
				public void onFail(String errorCode, String msg) {
					Log.i("kaola_2", "queryAccountInfo, failed");
				}
			});
		}
	}


	/**
	 * Handles operations pushed by the server. Pushes without a chat id or ids are dropped, and
	 * operate types other than the two handled below are ignored.
	 */
	@Override
	public void onOperateMessage(ActionOperateMessageData actionOperateMessageData) {
		Log.i("kaola_2", "onOperateMessage, 1");
		if(actionOperateMessageData != null) {
			if (TextUtils.isEmpty(actionOperateMessageData.getChatId()) || ChatUtil.isCollectEmpty(actionOperateMessageData.getMsgIds())) {
				return;
			}
			//1: 撤回, 3: 静默撤回
			if(actionOperateMessageData.getOperateType() == 1) {
				Log.i("kaola_2", "onOperateMessage, 2");
				recallSuccess(actionOperateMessageData.getChatId(), actionOperateMessageData.getMsgIds());
			}else if(actionOperateMessageData.getOperateType() == 3){
				Log.i("kaola_2", "onOperateMessage, 3");
				silinceRecallMessageNotify(actionOperateMessageData.getChatId(), actionOperateMessageData.getMsgIds());
			}
		}
	}

	@Override
	public void onMessage(ActionMessageData actionMessageData) {
		Log.i(TAG, "onMessage, new message, 1");
		// Pushes arriving after the hosting Activity has started finishing are dropped, so no list
		// or adapter change happens on a closing screen.
		if(mContext != null && mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if(activity.isFinishing()) {
				return;
			}
		}

		if (actionMessageData != null && actionMessageData.getMessageEntity() != null) {
			//首先判断是否当前会话，不是当前会话，就不渲染这个数据
			if (!ChatUtil.isCurrentSession(mChatId, actionMessageData.getMessageEntity())) {
				//如果收到的消息的ChatId和当前的会话不同，则上报报警信息
				AppAlarm.alarm("message_center_alarm", "102071", "err_detail_msgReceive_ytidNotMatch", "");
				return;
			}

			// For the local user's own messages, an id already in the list is updated in place
			// through updateSendMsgItemState. A new id is appended as a send item, or as the
			// unsupported hint item when its type isn't supported.
			if (UserLogin.isMySelf(actionMessageData.getMessageEntity().getSenderId())) {
				SendMsgItemBase sendMsgItemBase = findSendMsgItem(actionMessageData.getMessageEntity().getMessageId());
				if (sendMsgItemBase == null) {
					if(ChatUtil.isSupportMessage(actionMessageData.getMessageEntity())) {
						sendMsgItemBase = buildSendMsgItem(actionMessageData.getMessageEntity());
					} else {
						sendMsgItemBase = buildUnsupportSendItem(actionMessageData.getMessageEntity());
					}

					if(sendMsgItemBase != null) {
						chatMsgList.add(sendMsgItemBase);
						notifyLastMsgItemAdapterChanged(false, ScrollBottomFromType.ReceiveMsg);
					}
				} else {
					//更新ui
					Log.i("kaola_2", "onMessage, not null, 33 receive msgId = " + actionMessageData.getMessageEntity().getMessageId());
					updateSendMsgItemState(sendMsgItemBase, actionMessageData.getMessageEntity());
				}
			} else {
				// For other senders, a new id is appended and the chat is marked read up to its
				// seq id. A known id only refreshes its extras, and only when the push carries a
				// non-empty ext, so a repeated push never adds a second row.
				MsgItemBase msgItemBase = findMsgItem(actionMessageData.getMessageEntity().getMessageId());
				if (msgItemBase == null) {
					//作为新消息已读，取消红点，避免重复计算
					if (!ChatUtil.isSupportMessage(actionMessageData.getMessageEntity())) {
						receiveUnsupportMsg(actionMessageData.getMessageEntity());
					} else {
						receiveMessage(actionMessageData.getMessageEntity());
					}
					updateChatReadState(actionMessageData.getMessageEntity().getChatSeqId());
				} else {
					//更新扩展信息
					if (!TextUtils.isEmpty(actionMessageData.getMessageEntity().getExt())) {
						msgItemBase.setExtendInfo(ChatUtil.getReceiverExt(actionMessageData.getMessageEntity()));
						int position = getPositonByMsgItem(msgItemBase);
						notifyAdapterChangedByPosition(position);
					}
				}
			}
		} else {
			//上报报警信息
			AppAlarm.alarm("message_center_alarm", "102051", "err_detail_msgReceive_nullData", "");
		}
	}

	/**
	 * Gives -1 for a null item, an empty list or an item not in the list; callers pass it on to
	 * holder lookups and notify calls.
	 */
	protected int getPositonByMsgItem(MsgItemBase msgItemBase) {
		return msgItemBase == null|| ChatUtil.isCollectEmpty(chatMsgList) ? -1 : chatMsgList.indexOf(msgItemBase);
	}

	/**
	 * Chat-level pushes are ignored in this class.
	 */
	@Override
	public void onChat(ActionChatData accsChatData) {
	}

	/**
	 * Subscribes to exactly one key; with namespace 1 and type 1 the key is "1_1".
	 */
	@Override
	public List<String> getAccsMsgKeys() {
		List<String> msgKeys = new ArrayList<>();
		//msgKey格式: namespace_type
		int namespace = 1;
		int type = 1;
		String msgKey = namespace + "_" + type;
		msgKeys.add(msgKey);

		return msgKeys;
	}

	@Override
	public void onAccsResponse(List<AccsResponse> accsResponseList) {

	}

	/**
	 * Must run when the screen closes, because the IMManager singleton otherwise keeps this
	 * session registered. Both listeners are cleared so later callbacks find them null, while the
	 * list, adapter and presenters are kept.
	 */
	public void destroy() {
		IMManager.getInstance().removeIMListener(this);
		mSessionListener = null;
		mChatActivityListener = null;
		if (mSendMessageManager != null) {
			mSendMessageManager.destroy();
		}
	}

	/**
	 * Same rule as equals(String): both ids must be non-empty and equal.
	 */
	public boolean isCurrentSession(String chatId) {
		return (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(mChatId) && mChatId.equals(chatId));
	}

	public void setMsgListPresenter(IMsgListPresenter msgListPresenter) {
		this.msgListPresenter = msgListPresenter;
	}

	public void setMessagePopupWindowPresenter(IMessagePopupWindowPresenter messagePopupWindowPresenter) {
		this.messagePopupWindowPresenter = messagePopupWindowPresenter;
	}

	public void setSessionListener(ISessionListener sessionListener) {
		mSessionListener = sessionListener;
	}

	public void setChatActivityListener(IChatActivityListener activityListener) {
		mChatActivityListener = activityListener;
	}

	/**
	 * Send-timeout listener: a timed-out item is marked failed through
	 * updateSendMsgFailed(SendMsgItemBase), and a null item is ignored.
	 */
	protected ISendMessageTimerTaskListener mSendMsessageTimeoutListener = new ISendMessageTimerTaskListener() {
		@Override
		public void timeout(SendMsgItemBase sendMsgItemBase) {
			if (sendMsgItemBase != null) {
				updateSendMsgFailed(sendMsgItemBase);
			}
		}
	};

	/**
	 * Acts only on a view whose tag is a failed SendTextItem or SendImageItem. It builds a resend
	 * dialog and reports the dialog's exposure just before showing it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(view != null) {
			Object obj = view.getTag();
			if(obj instanceof SendTextItem || obj instanceof  SendImageItem) {
				final SendMsgItemBase sendMsgItemBase = (SendMsgItemBase) obj;
				//如果是发送失败，则弹窗让用户是否重新发送
				if(sendMsgItemBase.isSendFailed()) {
					final YKCommonDialog youkuDialog = new YKCommonDialog(mContext, "dialog_a1");
					youkuDialog.getMessageView().setVisibility(View.GONE);
					youkuDialog.getPositiveView().setText(R.string.private_message_chat_resend_button);
					youkuDialog.getTitleView().setText(R.string.private_message_chat_resend_message);
					youkuDialog.getPositiveView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							youkuDialog.dismiss();
							// A text resend reuses the item's content and message id, so the new
							// request carries the same id as the failed item. An image resend goes
							// through sendImageMsg with isResend true, which keeps the id and
							// skips the upload when it is already done.
							if(sendMsgItemBase instanceof SendTextItem) {
								MessageSendRequest messageSendRequest = ChatUtil.buildMessageSendRequest(getChatId(), sendMsgItemBase.getContent(), sendMsgItemBase.getMsgId());
								Log.i("kaola_2", "resend msgId = " + sendMsgItemBase.getMsgId());
								sendMsg(messageSendRequest);
								utSendText(MsgItemType.sendText, sendMsgItemBase.getMsgId(), System.currentTimeMillis());
							} else if(sendMsgItemBase instanceof SendImageItem) {
								ChatUtil.buildImageMessageSendRequest(getChatId(), sendMsgItemBase.getMsgId(), ((SendImageItem) sendMsgItemBase).getMsgBodyImage());
								sendImageMsg((SendImageItem)sendMsgItemBase, true);
								utSendImage(sendMsgItemBase);
							}

							// The click is reported for both kinds after the resend has started.
							utClickResend();
						}
					});
					youkuDialog.getNegativeView().setText(R.string.cancel);
					youkuDialog.getNegativeView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							youkuDialog.dismiss();
						}
					});
					youkuDialog.setCancelable(true);
					utExposeResend();
					youkuDialog.show();
				}
			}
		}
	}


	/**
	 * Copies name, thumbnail and unread count into the existing entity instead of replacing it.
	 * Nothing happens before setChatEntity has set one, and displayName and portrait are not
	 * refreshed here.
	 */
	protected void updateChatInfo(ChatEntity chatEntity) {
		if(chatEntity != null && mChatEntity != null) {
			mChatEntity.setChatName(chatEntity.getChatName());
			mChatEntity.setChatThumb(chatEntity.getChatThumb());
			mChatEntity.setUnreadNum(chatEntity.getUnreadNum());
		}
	}

	/******************* 数据埋点区域 ***********************/
	protected void utSendSystemMessage(MsgItemBase msgItemBase) {
		// Reported through the two-argument reportCustomEvent as event 19999, without the chain
		// fields the other send events add.
		if(msgItemBase != null) {
			StatisticsParam statisticsParam = utParam(msgItemBase.getMsgId(), "ucsubmessagesend");
			statisticsParam.addExtend("sendlocaltime", String.valueOf(msgItemBase.mTime));
			IStaticsManager.reportCustomEvent(19999, statisticsParam);
		}
	}

	//发送图片的埋点
	protected void utSendImage(MsgItemBase msgItemBase) {
		if(msgItemBase != null) {
			utSendText(MsgItemType.sendImage, msgItemBase.getMsgId(), msgItemBase.mTime);
		}
	}

	/**
	 * A null item still reports an event, with an empty id and the current time.
	 */
	protected void utSendText(MsgItemBase msgItemBase) {
		if(msgItemBase != null) {
			utSendText(MsgItemType.sendText, msgItemBase.getMsgId(), msgItemBase.mTime);
		} else {
			utSendText(MsgItemType.sendText, "", System.currentTimeMillis());
		}
	}

	/**
	 * Common path for text and image send events. Example: an image gives arg1 ucpicmessagesend
	 * and nodeName UI_SEND_IMAGE along with the local send time, reported as event 19999 with
	 * FULL_TRACE.
	 */
	protected void utSendText(MsgItemType msgItemType, String msgId, long time) {
		StatisticsParam statisticsParam = utParam(msgId, sendMsgArg1(msgItemType));
		statisticsParam.addExtend("sendlocaltime", String.valueOf(time));
		statisticsParam = appendChainUT(statisticsParam, msgId, msgItemType);
		IStaticsManager.reportCustomEvent(statisticsParam.getPageName(), 19999, statisticsParam.getArg1(), statisticsParam, "FULL_TRACE");
	}

	/**
	 * Receive types map to the same names as the send types, and any other type falls back to the
	 * text name.
	 */
	private String sendMsgArg1(MsgItemType msgType) {
		if(msgType == MsgItemType.sendText || msgType == MsgItemType.receiveText) {
			return "ucmessagesend";
		} else if(msgType == MsgItemType.sendImage || msgType == MsgItemType.receiveImage) {
			return "ucpicmessagesend";
		}

		return "ucmessagesend";
	}

	/**
	 * Adds the chat id, message id and chain name. nodeName is set only for sendText and
	 * sendImage, so other types report no node.
	 */
	private StatisticsParam appendChainUT(StatisticsParam statisticsParam, final String msgId, MsgItemType msgItemType) {
		if(statisticsParam != null) {
			statisticsParam.addExtend("indexB", getChatId());
			statisticsParam.addExtend("indexC", msgId);
			statisticsParam.addExtend("chainName", "IM");
			//设置节点名称
			if(msgItemType == MsgItemType.sendText) {
				statisticsParam.addExtend("nodeName", "UI_SEND_TEXT");
			} else if(msgItemType == MsgItemType.sendImage) {
				statisticsParam.addExtend("nodeName", "UI_SEND_IMAGE");
			}
		}

		return statisticsParam;
	}

	/**
	 * Example: an image success reports arg1 ucpicmessagesend_success, the server send time,
	 * nodeName UI_SEND_IMAGE and uiRT from mUtHelper for the same id.
	 */
	protected void utSendSuccess(final String msgId, long time, MsgItemType type) {
		String arg1 = "ucmessagesend_success";
		if(type == MsgItemType.sendImage) {
			arg1 = "ucpicmessagesend_success";
		}
		StatisticsParam statisticsParam = utParam(msgId, arg1);
		statisticsParam.addExtend("sendservertime", String.valueOf(time));
		statisticsParam = appendChainUT(statisticsParam, msgId, type);
		statisticsParam.addExtend("uiRT", String.valueOf(mUtHelper.getMsgSendDuration(msgId)));
		IStaticsManager.reportCustomEvent(statisticsParam.getPageName(), 19999, statisticsParam.getArg1(), statisticsParam, "FULL_TRACE");
	}

	/**
	 * Every send event shares this page name, with the message id and arg1 stored as extras.
	 */
	protected StatisticsParam utParam(String msgId, String arg1) {
		StatisticsParam statisticsParam = new StatisticsParam("page_ucmessagedialogue");
		statisticsParam.addExtend("msgid", msgId);
		statisticsParam.addExtend("arg1", arg1);
		return statisticsParam;
	}

	/**
	 * Like the success event, but it also carries the reason, the local failure time and the error
	 * code under errorMsg.
	 */
	protected void utSendFailed(final String msgId, long time, String reason, String errorCode, MsgItemType type) {
		String arg1 = "ucmessagesend_fail";
		if(type == MsgItemType.sendImage) {
			arg1 = "ucpicmessagesend_fail";
		}
		StatisticsParam statisticsParam = utParam(msgId, arg1);
		statisticsParam.addExtend("reason", reason);
		statisticsParam.addExtend("sendfailtime", String.valueOf(time));
		statisticsParam = appendChainUT(statisticsParam, msgId, type);
		statisticsParam.addExtend("errorMsg", errorCode);
		statisticsParam.addExtend("uiRT", String.valueOf(mUtHelper.getMsgSendDuration(msgId)));
		IStaticsManager.reportCustomEvent(statisticsParam.getPageName(), 19999, statisticsParam.getArg1(), statisticsParam, "FULL_TRACE");
	}

	/********
	 * 重发弹窗的曝光和点击事件
	 ********/
	protected void utExposeResend() {
		// Exposure of the resend dialog, reported as event 2201 with the same parameters the click
		// uses.
		StatisticsParam statisticsParam = utParamForResend();
		IStaticsManager.reportCustomEvent(statisticsParam.getPageName(), 2201, statisticsParam.getArg1(), statisticsParam);
	}

	/**
	 * Click on the dialog's resend button, sent through reportClickEvent.
	 */
	protected void utClickResend() {
		StatisticsParam statisticsParam = utParamForResend();
		IStaticsManager.reportClickEvent(statisticsParam);
	}

	private StatisticsParam utParamForResend() {
		StatisticsParam statisticsParam = new StatisticsParam("page_ucmessagedialogue");
		statisticsParam.addExtend("spm", "a2h09.13774456.func.resend");
		statisticsParam.addExtend("arg1", "func");
		return statisticsParam;
	}

	/**
	 * 0 without an entity, so updateChatReadState then leaves the badge unchanged.
	 */
	protected int getUnreadCount() {
		return mChatEntity != null ? mChatEntity.getUnreadNum() : 0;
	}

	/**
	 * Null when there is no presenter; callers check for null before using the holder.
	 */
	protected BaseMessageItemHolder findHolderByPosition(int position) {
		return msgListPresenter != null ? msgListPresenter.findHolderByPosition(position) : null;
	}

	/**
	 * Returns false even after showing the popup, so the long click is not reported to the view as
	 * consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(messagePopupWindowPresenter != null) {
			messagePopupWindowPresenter.showPopupWindow(v);

		}

		return false;
	}

	/**
	 * Defaults to 1 without an entity, which also makes getUserType return 1.
	 */
	public int getChatType() {
		return mChatEntity != null ? mChatEntity.getChatType() : 1;
	}

	//群聊(3)对应账号类型2, 其余为1
	public int getUserType() {
		return getChatType() == 3 ? 2 : 1;
	}
}

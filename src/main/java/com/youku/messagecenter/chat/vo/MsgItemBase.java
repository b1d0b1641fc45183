/*
 * Chat message item that extends the base item with sender buddy info, sequence ids, a recall
 * flag, an extension string, a warning text and a chat id. getContent returns a localized recall
 * notice instead of the stored text while the item is marked recalled. That notice is built from
 * string resources and, for other people's messages, the buddy's name. isMySelfSendMsg,
 * getBuddyIcon and the nickname lookup return false or an empty string when no buddy info is set.
 */
package com.youku.messagecenter.chat.vo;

import android.text.TextUtils;

import com.youku.messagecenter.R;
import com.youku.messagecenter.util.UIUtil;

public class MsgItemBase extends MessageCenterMsgItemBase {
	protected BuddyInfo mBuddyInfo;
	protected boolean isDisplayTimeline;
	/**
	 * This field hides the one in the base class. The constructor fills both copies with the
	 * same type, so isSystemMessage and toString see it.
	 */
	protected MsgItemType mMsgItemType;
	protected long prevChatSeqId;
	protected long mChatSeqId;//当前消息seq id
	protected boolean mIsRecalled; //是否已撤回
	protected String mExtendInfoStr;//扩展字段
	private String mWarnMessage;//警告message
	protected String chatId ;
	public MsgItemBase(MsgItemType type) {
		super(type);
		mMsgItemType = type;
	}

	public boolean hasExtendInfo() {
		// Both null and empty strings count as having no extension info.
		return !TextUtils.isEmpty(mExtendInfoStr);
	}

	/**
	 * 获取消息的扩展信息；
	 */
	public String getExtendInfoStr() {
		return mExtendInfoStr;
	}

	/**
	 * 设置消息的扩展信息；
	 */
	public void setExtendInfo(String extendInfo) {
		mExtendInfoStr = extendInfo;
	}


	//-->消息的关联消息
	/**
	 * 获取前一条消息的seq id
	 */
	public long getPrevChatSeqId() {
		return prevChatSeqId;
	}

	public void setPrevChatSeqId(long chatSeqId) {
		this.prevChatSeqId = chatSeqId;
	}
	//<--消息的关联消息

	public long getChatSeqId() {
		return mChatSeqId;
	}

	public void setChatSeqId(long chatSeqId) {
		this.mChatSeqId = chatSeqId;
	}

	public BuddyInfo getBuddyInfo() {
		return mBuddyInfo;
	}

	public void setBuddyInfo(BuddyInfo mBuddyInfo) {
		this.mBuddyInfo = mBuddyInfo;
	}

	@Override
	public String getContent() {
		// mContent itself is left unchanged, so clearing the recalled flag brings back the
		// original text.
		return mIsRecalled ? getRecallText() : mContent;
	}

	public void setRecalled(boolean mIsRecalled) {
		this.mIsRecalled = mIsRecalled;
	}

	private String getRecallText() {
		// For your own messages this joins the 'you' string and the recall string. For anyone else
		// it joins the 'user' string, the buddy's name and the recall string, and the name is
		// empty when buddy info is null.
		return isMySelfSendMsg() ? UIUtil.getString(R.string.private_message_you) + UIUtil.getString(R.string.private_message_session_list_recall_msg) : UIUtil.getString(R.string.private_message_user) + getNickName() + UIUtil.getString(R.string.private_message_session_list_recall_msg);
	}

	private String getNickName() {
		return mBuddyInfo != null ? mBuddyInfo.getName() : "";
	}

	/**
	 * 获取头像地址
	 */
	public String getBuddyIcon() {
		return mBuddyInfo == null ? "" : mBuddyInfo.getProfilePicture();
	}



	/**
	 * 是否需要显示时间线
	 */
	public boolean isDisplayTimeline() {
		return isDisplayTimeline;
	}

	public void setDisplayTimeline(boolean isDisplayTimeline) {
		this.isDisplayTimeline = isDisplayTimeline;
	}

	public String getWarnMessage() {
		return mWarnMessage;
	}

	public void setWarnMessage(String mWarnMessage) {
		this.mWarnMessage = mWarnMessage;
	}

	/**
	 * This overloads equals(Object) rather than overriding it, so equals(Object) still compares by
	 * reference. It matches only when both ids are non-empty and equal.
	 */
	public boolean equals(String msgId) {
		return !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(mMsgId) && mMsgId.equals(msgId);
	}

	/**
	 * 判断他是不是我自己发出去的消息
	 */
	public boolean isMySelfSendMsg() {
		return mBuddyInfo == null ? false : mBuddyInfo.isMySelf();
	}

	public boolean isSystemMessage() {
		// Reads this class's copy of the type, so only systemReceiveText and systemMyselfText
		// count as system messages.
		return mMsgItemType == MsgItemType.systemReceiveText || mMsgItemType == MsgItemType.systemMyselfText;
	}

	public String getChatId(){
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	@Override
	public String toString() {
		return "MsgItemBase{" +
				"mBuddyInfo=" + mBuddyInfo +
				", mTime=" + mTime +
				", mMsgId='" + mMsgId + '\'' +
				", mContent='" + mContent + '\'' +
				", isDisplayTimeline=" + isDisplayTimeline +
				", mMsgItemType=" + mMsgItemType +
				", prevChatSeqId=" + prevChatSeqId +
				", mChatSeqId=" + mChatSeqId +
				", mIsRecalled=" + mIsRecalled +
				", mExtendInfoStr='" + mExtendInfoStr + '\'' +
				", mWarnMessage='" + mWarnMessage + '\'' +
				'}';
	}
}

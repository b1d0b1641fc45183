/*
 * Base message item that holds a time, an id, content and a MsgItemType. Every is*Message check
 * compares that type by identity against fixed constants, so a null type makes all of them return
 * false. isImageMessage accepts six constants, covering sent images and several received picture
 * layouts.
 */
package com.youku.messagecenter.chat.vo;

public class MessageCenterMsgItemBase {
	protected long mTime;
	protected String mMsgId;
	protected String mContent;
	protected MsgItemType mMsgItemType;

	/**
	 * The type may be replaced later through setMsgItemType, and every check reads the current
	 * value.
	 */
	public MessageCenterMsgItemBase(MsgItemType typeIn) {
		mMsgItemType = typeIn;
	}

	public long getTime() {
		return mTime;
	}

	public void setTime(long time) {
		mTime = time;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public void setMsgId(String msgId) {
		mMsgId = msgId;
	}

	/***
	 * 仅仅单聊有延长的，这里先放这里
	 */
	public void setContent(String content) {
		mContent = content;
	}

	/***
	 * 仅仅单聊有延长的，这里先放这里
	 */
	public String getContent() {
		return mContent;
	}

	public MsgItemType getMsgItemType() {
		return mMsgItemType;
	}

	public void setMsgItemType(MsgItemType mMsgItemType) {
		this.mMsgItemType = mMsgItemType;
	}

	/**
	 * 是否是不支持的消息
	 */
	public boolean isUnsupportMessage() {
		return MsgItemType.unsupport == mMsgItemType;
	}

	/**
	 * 是否是撤回的消息
	 */
	public boolean isRecallMessage() {
		return MsgItemType.recallItem == mMsgItemType;
	}

	/**
	 * 是否是删除的消息
	 */
	public boolean isDeleteMessage() {
		return MsgItemType.deleteItem == mMsgItemType;
	}

	//--->消息类型的判定；
	/**
	 * 是否是图片消息
	 */
	public boolean isImageMessage() {
		// Example: receiveSmallPic gives true, while receiverTextLink and sendText give false.
		return MsgItemType.sendImage == mMsgItemType ||
				MsgItemType.receiveImage == mMsgItemType ||
				MsgItemType.receiveBigPic == mMsgItemType ||
				MsgItemType.receiveInterActiveBigPic == mMsgItemType ||
				MsgItemType.receiveOnlyPic == mMsgItemType ||
				MsgItemType.receiveSmallPic == mMsgItemType;
	}

	/**
	 * 是否是文本链接消息
	 */
	public boolean isTextLinkMesssage() {
		return MsgItemType.receiverTextLink == mMsgItemType;
	}

	/**
	 * 是否是消息中心消息
	 */
	public boolean isMessageCenterNumberMessage() {
		return MsgItemType.messageCenterItem == mMsgItemType;
	}
}

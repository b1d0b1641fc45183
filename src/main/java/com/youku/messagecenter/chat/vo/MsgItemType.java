package com.youku.messagecenter.chat.vo;

/**
 * 消息item类型
 */
public enum MsgItemType {
	unsupport(0),
	sendText(1),
	receiveText(2),
	sendImage(3),
	receiveImage(4),
	systemMyselfText(5),
	systemReceiveText(6),

	receiverTextLink(10),//文本链接消息

	receiveBigPic(11),
	receiveInterActiveBigPic(12),
	receiveSmallPic(13),
	receiveOnlyPic(14),

	recallItem(100),//撤回类型消息
	deleteItem(300), //删除类型消息

	messageCenterItem(1000),//消息中心会话列表
	;
	private int mValue;

	MsgItemType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Scans all values; any unknown code maps to unsupport, so this never
	 * returns null.
	 */
	public static MsgItemType getType(int value) {
		for (MsgItemType e: MsgItemType.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return unsupport;
	}
}

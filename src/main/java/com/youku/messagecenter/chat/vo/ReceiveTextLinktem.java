/*
 * Message item whose type is chosen by the caller. It holds parsed link content in public fields:
 * body text, a title, and a map from string keys to TextLink entries, each with text, a type and
 * an action.
 */
package com.youku.messagecenter.chat.vo;

import java.io.Serializable;
import java.util.Map;

public class ReceiveTextLinktem extends MsgItemBase {
	public ReceiveTextLinktem(MsgItemType msgItemType) {
		super(msgItemType);
	}

	public static class Action implements Serializable {
		public String type;
		public String value;
	}

	public static class TextLink implements Serializable {
		public Action action;
		public String text;
		public String type;
	}

	public static class ReceiveTextLinkContent implements Serializable {
		public String content;
		public Map<String, TextLink> meta;
		public String title;
	}

	public ReceiveTextLinkContent content;

	public String displayText;
}

/*
 * Callback invoked with the outgoing message item whose send timer ran out.
 */
package com.youku.messagecenter.chat.interfaces;

import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;

public interface ISendMessageTimerTaskListener {
	void timeout(SendMsgItemBase msgItem);
}

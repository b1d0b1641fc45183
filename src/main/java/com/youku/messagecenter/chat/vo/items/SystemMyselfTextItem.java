/*
 * A system text message shown on the sender's side; its only addition to SendMsgItemBase is the
 * item type systemMyselfText.
 */
package com.youku.messagecenter.chat.vo.items;

import com.youku.messagecenter.chat.vo.MsgItemType;

public class SystemMyselfTextItem extends SendMsgItemBase {
    public SystemMyselfTextItem() {
        super(MsgItemType.systemMyselfText);
        mMsgItemType = MsgItemType.systemMyselfText;
    }
}

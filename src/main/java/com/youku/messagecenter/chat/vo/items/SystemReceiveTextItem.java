/*
 * A received system text message. It only fixes the item type to systemReceiveText, which the
 * constructor also assigns to mMsgItemType after the super call.
 */
package com.youku.messagecenter.chat.vo.items;

import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;

public class SystemReceiveTextItem extends MsgItemBase {
    public SystemReceiveTextItem() {
        super(MsgItemType.systemReceiveText);
        mMsgItemType = MsgItemType.systemReceiveText;
    }
}

/*
 * Builds the popup menu entries for one chat in the chat list, in display order. A single chat
 * gets entries from its chat entity: a SILENT toggle when the chat type is 3, a TOP toggle when it
 * is 1, and then a DELETE entry in every case. Next, when the chat has a MessageCenterNewItem with
 * an op list, each canTop, canSilent or canDelete node appends a TOP, SHIELD or DELETE entry whose
 * label comes from the node's status. Every entry carries the ChatItem as its tag, which the list
 * adapter needs in order to build tracking data.
 */
package com.youku.messagecenter.widget.CommonPopupWindow;

import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupVOFactory {

    /////////////////////////////////////////////////////////////////
    /////// using in chat-list page ///////
    ////////////////////////////////////////////////////////////////

    public static List<CommonPopupVO> generateMenuDataWithListPage(ChatItem chatItem) {
        // The list stays empty for a chat that is not single and has no op list.
        List<CommonPopupVO> retList = new ArrayList<CommonPopupVO>();

        if (chatItem.isSingleChat()) {//单聊
            // The chat entity is null-checked before its type is read; a single chat without an
            // entity gets only the DELETE entry.
            if (chatItem.getChatEntity() != null && chatItem.getChatEntity().getChatType() == 3) {
                CommonPopupVO singleSilentVo = new CommonPopupVO();
                singleSilentVo.tag = chatItem;
                singleSilentVo.actionName = (1 == chatItem.getBlocked() ? "取消屏蔽" : "屏蔽");
                // A blocked value of 1 means the chat is blocked now, giving 取消屏蔽 with id 20; any
                // other value gives 屏蔽 with id 21.
                singleSilentVo.actionId = (1 == chatItem.getBlocked() ? 20 : 21);
                singleSilentVo.keyName = "SILENT";
                retList.add(singleSilentVo);
            }

            if (chatItem.getChatEntity() != null && chatItem.getChatEntity().getChatType() == 1) {
                CommonPopupVO singleTopVo = new CommonPopupVO();
                singleTopVo.tag = chatItem;
                singleTopVo.actionName = (ChatUtil.isTopPriorityChat(chatItem.getPriority()) ? "取消置顶" : "置顶");
                // Ids 10 and 11 mirror 20 and 21 for blocking: 10 is given when the chat is
                // already on top.
                singleTopVo.actionId = (ChatUtil.isTopPriorityChat(chatItem.getPriority()) ? 10 : 11);
                singleTopVo.keyName = "TOP";
                retList.add(singleTopVo);
            }

            CommonPopupVO deleteVO = new CommonPopupVO();
            deleteVO.tag = chatItem;
            deleteVO.actionName = "删除";
            deleteVO.actionId = 30;
            deleteVO.keyName = "DELETE";
            retList.add(deleteVO);
        }

        // This block is not exclusive with the single-chat block above, so its entries are
        // appended after any that block added.
        if (chatItem.getMessageCenterNewItem() != null) {
            MessageCenterNewItem.CounterpartBean counterpart = chatItem.getMessageCenterNewItem().getCounterpart();
            if (counterpart != null && counterpart.getExt() != null && counterpart.getExt().getOpList() != null) {
                List<MessageCenterNewItem.opNode> list = counterpart.getExt().getOpList();
                for (MessageCenterNewItem.opNode opnode : list) {
                    // Op names match case-insensitively, e.g. CANTOP also adds a TOP entry. A node
                    // whose name is null adds nothing.
                    if (opnode.getOpName() != null && "canTop".equalsIgnoreCase(opnode.getOpName())) {
                        CommonPopupVO top = new CommonPopupVO();
                        top.tag = chatItem;
                        top.actionName = (opnode.getStatus() == 1 ? "取消置顶" : "置顶");
                        top.actionId = (opnode.getStatus() == 1 ? 10 : 11);
                        top.keyName = "TOP";
                        retList.add(top);
                    }

                    if (opnode.getOpName() != null && "canSilent".equalsIgnoreCase(opnode.getOpName())) {
                        CommonPopupVO silent = new CommonPopupVO();
                        silent.tag = chatItem;
                        silent.actionName = (opnode.getStatus() == 1 ? "取消屏蔽" : "屏蔽");
                        silent.actionId = (opnode.getStatus() == 1 ? 20 : 21);
                        // This toggle uses keyName SHIELD rather than the SILENT used above, and
                        // the adapter treats the two keys as separate cases.
                        silent.keyName = "SHIELD";
                        retList.add(silent);
                    }

                    if (opnode.getOpName() != null && "canDelete".equalsIgnoreCase(opnode.getOpName())) {
                        CommonPopupVO delete = new CommonPopupVO();
                        delete.tag = chatItem;
                        delete.actionName = "删除";
                        delete.actionId = 30;
                        delete.keyName = "DELETE";
                        retList.add(delete);
                    }
                }
            }
        }
        return retList;
    }
}

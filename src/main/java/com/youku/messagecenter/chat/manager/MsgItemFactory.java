/*
 * createMessageItem checks a message's state before its content: deleted, then recalled, then
 * text, system text, picture and text with links. Anything left over becomes an unsupported item.
 * After that, every item gets the same id, time, sequence, chat and sender fields. Only items that
 * are SendMsgItemBase also get a send state. createImageItem picks the picture item class by
 * template id and by whether the user sent it. The last helper builds a message-center row item
 * from a latest-message bean.
 */
package com.youku.messagecenter.chat.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.chat.vo.MessageCenterMsgItemBase;
import com.youku.messagecenter.chat.vo.MsgBodyImage;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;
import com.youku.messagecenter.chat.vo.ReceiveTextItem;
import com.youku.messagecenter.chat.vo.ReceiveTextLinktem;
import com.youku.messagecenter.chat.vo.SendMsgState;
import com.youku.messagecenter.chat.vo.SendTextItem;
import com.youku.messagecenter.chat.vo.UnsupportMsgItem;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.chat.vo.items.ReceiveBigImageItem;
import com.youku.messagecenter.chat.vo.items.ReceiveImageItem;
import com.youku.messagecenter.chat.vo.items.ReceiveInterActiveBigImageItem;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;
import com.youku.messagecenter.chat.vo.items.SystemMyselfTextItem;
import com.youku.messagecenter.chat.vo.items.SystemReceiveTextItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.imagepreload.ImagePreloadManager;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;

/**
 * Makes the chat list's items from the IM messages: by the message's template (1 text, 2 system
 * text, 3 picture, 10 text with links, 11-14 picture cards), whether the user sent it, and its
 * state (21 recalled, 51 deleted). What the app can't show becomes an unsupported item.
 */
public class MsgItemFactory {

    public static MsgItemBase createMessageItem(MessageEntity aEntity) {
        if (aEntity == null) {
            return null;
        }
        // Decides between send and receive classes for text, system text and plain pictures; link
        // messages always become receive items.
        boolean mine = UserLogin.isMySelf(aEntity.getSenderId());
        MsgItemBase item;
        // Deletion and recall are checked before the content type, so a deleted text message
        // becomes a deleteItem, not a text item.
        if (ChatUtil.isDeleteMessage(aEntity)) {
            item = new MsgItemBase(MsgItemType.deleteItem);
        } else if (ChatUtil.isRecallMessage(aEntity)) {
            item = new MsgItemBase(MsgItemType.recallItem);
            item.setRecalled(true);
        } else if (ChatUtil.isTextMessage(aEntity)) {
            item = mine ? new SendTextItem() : new ReceiveTextItem();
            item.setContent(ChatUtil.getTextMessageContent(aEntity));
        } else if (ChatUtil.isSystemTextMessage(aEntity)) {
            item = mine ? new SystemMyselfTextItem() : new SystemReceiveTextItem();
            item.setContent(ChatUtil.getTextMessageContent(aEntity));
        } else if (ChatUtil.isImageMessage(aEntity)) {
            item = createImageItem(aEntity, mine);
        } else if (ChatUtil.isTextLinkMessage(aEntity)) {
            ReceiveTextLinktem link = new ReceiveTextLinktem(MsgItemType.receiverTextLink);
            try {
                // If the JSON does not parse, the raw message content is shown as the text
                // instead.
                link.content = JSON.parseObject(aEntity.getMsgContent(), ReceiveTextLinktem.ReceiveTextLinkContent.class);
            } catch (Exception e) {
                link.content = null;
            }
            link.setContent(link.content != null ? link.content.content : aEntity.getMsgContent());
            item = link;
        } else {
            item = createUnsupportMessageItem();
        }
        // These fields are set for every branch, including deleted, recalled and unsupported
        // items.
        item.setMsgId(aEntity.getMessageId());
        item.setTime(aEntity.getMsgSentTs());
        item.setChatSeqId(aEntity.getChatSeqId());
        item.setPrevChatSeqId(aEntity.getPrevChatSeqId());
        item.setChatId(aEntity.getChatId());
        item.setBuddyInfo(ChatUtil.createBuddyInfoByUid(aEntity.getSenderId()));
        // Only items of this class carry a send state.
        if (item instanceof SendMsgItemBase) {
            ((SendMsgItemBase) item).setSendMsgState(sendState(aEntity));
        }
        return item;
    }

    private static SendMsgState sendState(MessageEntity aEntity) {
        // Sending is checked before failure; any other state counts as success.
        if (ChatUtil.isSending(aEntity)) {
            return SendMsgState.sending;
        } else if (ChatUtil.isSenderFailed(aEntity)) {
            return SendMsgState.failed;
        }
        return SendMsgState.success;
    }

    private static MsgItemBase createImageItem(MessageEntity aEntity, boolean aMine) {
        MsgBodyImage body = ChatUtil.getImageMsgBody(aEntity);
        int template = aEntity.getMsgTemplateId();
        // Only the user's own plain picture becomes a SendImageItem; the user's pictures with
        // other templates fall through to the receive classes.
        if (template == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE && aMine) {
            SendImageItem send = new SendImageItem();
            if (body != null) {
                send.setImgUrl(body.getImgUrl());
                send.setWidth(body.getWidth());
                send.setHieght(body.getHeight());
            }
            return send;
        }
        ReceiveImageItem receive;
        // Interactive, content, small and big templates each get their own item type; any other
        // template becomes a plain ReceiveImageItem.
        if (template == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_INTERACTIVE) {
            receive = new ReceiveInterActiveBigImageItem();
            receive.setItemType(MsgItemType.receiveInterActiveBigPic);
        } else if (template == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_CONTENT) {
            receive = new ReceiveBigImageItem();
        } else if (template == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_SAMLL) {
            receive = new ReceiveBigImageItem(MsgItemType.receiveSmallPic);
        } else if (template == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_BIG) {
            receive = new ReceiveBigImageItem(MsgItemType.receiveOnlyPic);
        } else {
            receive = new ReceiveImageItem();
        }
        // With a null body the item keeps no URL and no size.
        if (body != null) {
            receive.setImgUrl(body.getImgUrl());
            receive.setWidth(body.getWidth());
            receive.setHeight(body.getHeight());
        }
        return receive;
    }

    /** The last message of a message-center conversation, as its row shows it. */
    public static MessageCenterMsgItemBase createMessageItemByMessage(MessageCenterNewItem.LatestMsgBean aMsg) {
        // A null bean gives an item that carries only its type.
        MessageCenterMsgItemBase item = new MessageCenterMsgItemBase(MsgItemType.messageCenterItem);
        if (aMsg != null) {
            item.setMsgId(aMsg.getMsgId());
            item.setContent(aMsg.getContent());
            item.setTime(aMsg.getSendTime());
        }
        return item;
    }

    public static MsgItemBase createUnsupportMessageItem() {
        return new UnsupportMsgItem();
    }

    /** Fetches a picture the chat will show soon (a sent picture at its shown size). */
    public static void preloadImage(String aUrl, int aHeight, int aWidth) {
        // A null or empty URL fetches nothing.
        if (!TextUtils.isEmpty(aUrl)) {
            ImagePreloadManager.proloadImage(aUrl, true);
        }
    }
}

/*
 * Assembles send requests for user text and image messages in a chat. The body object is
 * serialized to JSON with fastjson and stored as the message content, and the content type and
 * template id are set from IMSDKConfig. buildImageBody makes the body that
 * buildImageMessageSendRequest takes.
 */
package com.youku.yktalk.sdk.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.chat.vo.MsgBodyImage;
import com.youku.messagecenter.chat.vo.MsgBodyText;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

public class MsgUtils {
    public static MessageSendRequest buildTextMessageSendRequest(String roomid, String text, String messageId) {
        MessageSendRequest request = new MessageSendRequest();
        request.setChatId(roomid);
        request.setMsgContentType(IMSDKConfig.MESSAGE_CONTENT_TYPE_USER_MESSAGE);
        request.setMsgTemplateId(IMSDKConfig.MESSAGE_TEMPLATE_ID_TEXT);
        MsgBodyText msgBodyText = new MsgBodyText();
        msgBodyText.setText(text);
        request.setMsgContent(JSON.toJSONString(msgBodyText));
        request.setMessageId(messageId);
        // The length counts the UTF-16 chars of the raw text, not of the JSON, and stays unset for
        // null text. No status is set here, unlike in the image request.
        if (text != null) {
            request.setMsgContentLength(text.length());
        }
        return request;
    }

    public static MessageSendRequest buildImageMessageSendRequest(String roomid, String messageId, MsgBodyImage msgBodyImage) {
        MessageSendRequest request = new MessageSendRequest();
        request.setChatId(roomid);
        request.setMsgContentType(IMSDKConfig.MESSAGE_CONTENT_TYPE_USER_MESSAGE);
        request.setMsgTemplateId(IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE);
        if (msgBodyImage != null) {
            request.setMsgContent(JSON.toJSONString(msgBodyImage));
        }
        request.setStatus(IMSDKConfig.MESSAGE_STATUS_SENDING);
        request.setMessageId(messageId);
        return request;
    }

    public static MsgBodyImage buildImageBody(String url, int width, int height, String localPath) {
        MsgBodyImage msgBodyImage = null;
        // Returns null when both url and localPath are empty, in which case
        // buildImageMessageSendRequest leaves the content unset.
        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(localPath)) {
            msgBodyImage = new MsgBodyImage();
            msgBodyImage.setImgUrl(url);
            msgBodyImage.setWidth(width);
            msgBodyImage.setHeight(height);
            msgBodyImage.setLocalUrl(localPath);
        }
        return msgBodyImage;
    }


}

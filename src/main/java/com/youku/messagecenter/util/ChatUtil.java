/*
 * Static helpers for the chat screens. They classify MessageEntity objects by status and template
 * id, and parse their JSON content and ext fields with fastjson. They also build outgoing text and
 * image MessageSendRequest objects, and derive ChatEntity and BuddyInfo placeholders from chat ids
 * and targets. Display helpers size image bubbles, open an image preview through Nav, and turn
 * URLs in text into clickable, colored spans that report clicks and exposure. No method keeps
 * state between calls; the public static fields are mutable, so any caller can change values such
 * as isForceJumpToSessionList for everyone.
 */
package com.youku.messagecenter.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.chat.vo.AccountInfoExtraInfo;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.BuddyType;
import com.youku.messagecenter.chat.vo.ExtBody;
import com.youku.messagecenter.chat.vo.ImageSize;
import com.youku.messagecenter.chat.vo.MsgBodyImage;
import com.youku.messagecenter.chat.vo.MsgBodyText;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.us.baseframework.util.DisplayUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.Target;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class ChatUtil {
    public static final int RESULT_START_TALK = 10010;

   static final String regex_http = "([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://|[wW]{3}.|[wW][aA][pP].|" +
            "[fF][tT][pP].|[fF][iI][lL][eE].)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
    //验证正则表达式

    public static int FROM_MTOP = 1; //错误码来自网络，格式为"mtop_" + error_code
    public static int FROM_ACCS = 2; //错误码来自网络，格式为"accs_" + error_code
    public static int FROM_DB = 3;   //错误码来自本地db，格式为"db_" + error_code

    public static String MESSAGE_CENTER_PRIVATE_MESSAGE_TAB = "privateMessage";
    /**
     * Global mutable flag shared by every caller; no method in this class reads or writes it.
     */
    public static boolean isForceJumpToSessionList = false;

    /**
     * Evaluates to 900000 ms. isRecallTimeout compares an item's age against it with a strict
     * greater-than.
     */
    private static int RECALL_TIMEOUT = (1000 * 60 * 15);  //ChatUtil.isRecallTimeout()消息撤回超时

    public static int IMAGE_COMPRESS_MAX_SIZE = 1024 * 1024;  //图片发送压缩最大的尺寸
    public static int PLUGIN_SELECT_MULTI_PIC_ID = 0x00001;
    public static int PLUGIN_MAKE_CAMERA_ID_ID = 0x00002;

    /**
     * Sent as the mode query parameter of the preview URI that imagePreviewSave builds.
     */
    private static final int MODE_PREVIEWSAVE=5;

    /**
     * Example: getErrorCode(FROM_ACCS, "500") returns "accs_500", and a type of 0 gives
     * "unknow_500". A null errorCode is appended as the text "null".
     */
    public static String getErrorCode(int errorFromType, String errorCode) {
        String errorCodeDisplay = "";
        if (errorFromType == FROM_MTOP){
            errorCodeDisplay = "mtop_" + errorCode;
        }
        else if (errorFromType == FROM_ACCS){
            errorCodeDisplay = "accs_" + errorCode;
        }
        else if (errorFromType == FROM_DB){
            errorCodeDisplay = "db_" + errorCode;
        }
        else {
            errorCodeDisplay = "unknow_" + errorCode;
        }
        return errorCodeDisplay;
    }


    /**
     * 获取图片类型消息，如果是图片消息，返回解析的图片对象
     * @param entity
     * @return
     */
    public static MsgBodyImage getImageMsgBody(MessageEntity entity) {
        // Returns null for a null entity or for a template id outside the image set. Unlike
        // parseExtBody, no try/catch wraps this parse, so a fastjson failure on malformed content
        // reaches the caller.
        return (entity == null || !isImageMessage(entity)) ? null : JSON.parseObject(entity.getMsgContent(), new TypeReference<MsgBodyImage>() {});
    }

    /**
     * 获取发送者的反馈类型
     * @param entity
     * @return
     */
    public static String getSenderExt(MessageEntity entity) {
        ExtBody extBody = parseExtBody(entity);
        // Yields "" when ext is empty or fails to parse; otherwise it returns the getter's value
        // unchanged, which is not forced to be non-null.
        return  extBody != null ? extBody.getFeedbackToSender() : "";
    }

    /**
     * 获取接收者的反馈类型
     * @param entity
     * @return
     */
    public static String getReceiverExt(MessageEntity entity) {
        ExtBody extBody = parseExtBody(entity);
        return  extBody != null ? extBody.getFeedbackToReceiver() : "";
    }

    /**
     * 解析消息的ext字段对象
     * @param entity
     * @return
     */
    public static ExtBody parseExtBody(MessageEntity entity) {
        // Delegates to the String overload, so a null entity, an empty ext and a malformed ext all
        // end as null.
        return (entity == null) ? null : parseExtBody(entity.getExt());
    }

    /**
     * 解析消息的ext字段对象
     * @param ext
     * @return
     */
    public static ExtBody parseExtBody(String ext) {
        ExtBody extBody = null;
        // Null or empty input skips parsing and returns null.
        if (TextUtils.isEmpty(ext)) {
            return extBody;
        }

        try {
            extBody = JSON.parseObject(ext, ExtBody.class);
        }
        catch (Exception e){
            Log.e("kaola_2", "parseExtBody", e);
            e.printStackTrace();
        }

        return extBody;
    }

    /**
     * 解析账号的标签信息对象
     * @param extBody
     * @return
     */
    public static AccountInfoExtraInfo parseAccountInfoExtraInfo(String extBody) {
        AccountInfoExtraInfo extraInfo = null;
        // Same rule as parseExtBody: empty input or a parse failure gives null, and the failure is
        // only printed.
        if (TextUtils.isEmpty(extBody)) {
            return extraInfo;
        }

        try {
            extraInfo = JSON.parseObject(extBody, AccountInfoExtraInfo.class);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return extraInfo;
    }

    /**
     * 获取文本消息的文本内容. （消息体可能是普通String，也可能是Json{"text":""}对象）
     * @param msgEntity
     * @return
     */
    public static String getTextMessageContent(MessageEntity msgEntity){
        if(msgEntity == null ) {
            return "";
        }
        // Only user, system and subscribe content types are tried as a JSON {"text":...} body;
        // every other type returns the raw content directly.
        if(msgEntity.getMsgContentType() == IMSDKConfig.MESSAGE_CONTENT_TYPE_USER_MESSAGE ||
                msgEntity.getMsgContentType() == IMSDKConfig.MESSAGE_CONTENT_TYPE_SYSTEM_MESSAGE ||
                msgEntity.getMsgContentType() == IMSDKConfig.MESSAGE_CONTENT_TYPE_SUBSCRIBE_MESSAGE) {
            MsgBodyText msgBodyText = parseTextBody(msgEntity.getMsgContent());
            // If parsing fails, yields null, or has no text field, the code falls through to the
            // raw content, so a plain-string body is returned as is.
            if(msgBodyText != null && msgBodyText.getText() != null) {
                return msgBodyText.getText();
            }
        }

        return msgEntity.getMsgContent();
    }

    /**
     * 构建ChatEntity对象
     * @param chatId
     * @return chatEntity
     */
    public static ChatEntity createChatEntity(String chatId, BuddyInfo buddyInfo) {
        // A null or empty chatId gives null rather than a partly filled entity.
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }

        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setChatId(chatId);

        MessageEntity msgEntity = new MessageEntity();
        // This placeholder last message fails isValidMsgItem, which needs a seq id above 0, and
        // makes getChatEntityLastMsgChatSeqId return -1 rather than 0.
        msgEntity.setChatSeqId(-1L);  //设置序列号为-1
        chatEntity.setLastMsg(msgEntity);

        // Without buddyInfo the entity carries only the chat id and the placeholder message; name,
        // thumbnail, chat type 1 and a zero unread count are set only in this branch.
        if (buddyInfo != null) {
            chatEntity.setChatName(buddyInfo.getName());
            chatEntity.setChatThumb(buddyInfo.getProfilePicture());
            chatEntity.setChatType(1);
            chatEntity.setUnreadNum(0);
        }

        return chatEntity;
   }

    /**
     * 根据UId构建BuddyInfo对象
     * @param buddyId
     * @return buddyInfo
     */
    public static BuddyInfo createBuddyInfoByUid(String buddyId) {
        // The uid doubles as the display name until a real name replaces it.
        BuddyInfo buddyInfo = new BuddyInfo();
        buddyInfo.setAccountId(buddyId);
        buddyInfo.setName(buddyId);

        return buddyInfo;
    }

    /**
     * 根据ChatEntity对象构建BuddyInfo对象
     * @param chatEntity
     * @return targetBuddy
     */
    public static BuddyInfo createBuddyInfo(ChatEntity chatEntity) {
        if (chatEntity == null) {
            return null;
        }

        BuddyInfo buddyInfo = new BuddyInfo();
        buddyInfo.setBuddyType(BuddyType.both); //默认会话双方是好友
        buddyInfo.setProfilePicture(chatEntity.getChatThumb());
        buddyInfo.setName(chatEntity.getChatName());
        // The receiver is recovered by parsing the chat id with IMSDKUtils. If that yields no
        // target or no receiver, the account id stays unset while the name and picture are still
        // copied.
        ChatTarget chatTarget = IMSDKUtils.getChatTargetFromChatId(chatEntity.getChatId());
        if (chatTarget != null && chatTarget.getReceiver() != null) {
            buddyInfo.setAccountId(chatTarget.getReceiver().getYtid());
        }

        return buddyInfo;
    }

    /**
     * 根据ChatTarget对象构建BuddyInfo对象
     * @param chatTarget
     * @return targetBuddy
     */
    public static BuddyInfo createBuddyInfoByTarget(Target chatTarget) {
        // Never returns null: a null target yields an empty BuddyInfo with no id, type or name.
        BuddyInfo targetBuddy = new BuddyInfo();
        if (chatTarget != null) {
            targetBuddy.setAccountId(chatTarget.getYtid());  // 设置对方Uid
            targetBuddy.setBuddyType(BuddyType.both);  //默认会话双方是好友
            targetBuddy.setName(chatTarget.getYtid()); //昵称暂用对方Uid
        }

        return targetBuddy;
    }

    public static boolean isSenderFailed(MessageEntity msgEntity) {
        // Only MESSAGE_STATUS_NET_FAIL counts as failed; a null entity is reported as not failed.
        return (msgEntity != null && msgEntity.getStatus() == IMSDKConfig.MESSAGE_STATUS_NET_FAIL);
    }

    /**
     * 是否在会话列表展示"发送成功"状态
     */
    public static boolean isDisplaySendSuccessForSessionList(MessageEntity msgEntity) {
        //mtop发送成功以及发送中的消息， 在会话列表界面显示成"发送成功"
        if(isMtopSendSeccess(msgEntity) || isSending(msgEntity)){
            return true;
        }
        // A null entity and any status other than ACCS success, network success or sending end
        // here, so withdrawn, deleted or failed messages are not shown as sent.
        return false;
    }

    /**
     * 是否是成功发送到Mtop
     */
    public static boolean isMtopSendSeccess(MessageEntity msgEntity) {
        // True for either ACCS success (through isSendSuccess) or network success, so an
        // acknowledgement on either path counts.
        return msgEntity != null && (isSendSuccess(msgEntity) || msgEntity.getStatus() == IMSDKConfig.MESSAGE_STATUS_NET_SUCCESS);
    }

    public static boolean isSendSuccess(MessageEntity msgEntity){
        return msgEntity != null && msgEntity.getStatus() == IMSDKConfig.MESSAGE_STATUS_ACCS_SUCCESS;
    }

    public static boolean isSending(MessageEntity msgEntity){
        return msgEntity != null && msgEntity.getStatus() == IMSDKConfig.MESSAGE_STATUS_SENDING;
    }

    /**
     * 构建文本消息发送的requestBody对象
     *
     * @param text
     * @return
     */
    public static MessageSendRequest buildMessageSendRequest(String chatId, String text, String msgId) {
        MessageSendRequest messageSendRequest = new MessageSendRequest();
        //设置chatId, 设置消息类型
        messageSendRequest.setChatId(chatId);
        // This content type and template id mark the request as plain user text, the same pair
        // that isTextMessage and getTextMessageContent look for when reading messages back.
        messageSendRequest.setMsgContentType(IMSDKConfig.MESSAGE_CONTENT_TYPE_USER_MESSAGE);
        messageSendRequest.setMsgTemplateId(IMSDKConfig.MESSAGE_TEMPLATE_ID_TEXT);

        MsgBodyText msgBodyText = new MsgBodyText();
        msgBodyText.setText(text);
        // Logs the whole serialized text body at info level on every send.
        Log.i("kaola_2", "buildMessageSendRequest. sendText = " + JSON.toJSONString(msgBodyText));
        //设置消息体
        messageSendRequest.setMsgContent(JSON.toJSONString(msgBodyText));
        //设置消息ID
        messageSendRequest.setMessageId(msgId);

        // The length is the Java char count of the raw text, not of the JSON wrapper. For example,
        // "hi" gives 2 even though the content string is longer. A null text leaves the length
        // unset.
        if(text != null) {
            messageSendRequest.setMsgContentLength(text.length());
        }
        return messageSendRequest;
    }

    /**
     * 构建图片消息体
     *
     * @param imgUrl   图片线上路径
     * @param imgWidth 图片宽
     * @param imgHeight 图片高
     * @param localPath 本地路径
     * @return
     */
    public static MsgBodyImage buildImageBody(String imgUrl, int imgWidth, int imgHeight, String localPath) {
        MsgBodyImage msgBodyImage = null;
        // Either a remote URL or a local path is enough. Null is returned only when both are
        // empty, so callers must handle a null body.
        if (!TextUtils.isEmpty(imgUrl) || !TextUtils.isEmpty(localPath)) {
            msgBodyImage = new MsgBodyImage();
            //设置图片路径
            msgBodyImage.setImgUrl(imgUrl);
            //设置图片宽
            msgBodyImage.setWidth(imgWidth);
            //设置图片高
            msgBodyImage.setHeight(imgHeight);
            //设置图片本地路径
            msgBodyImage.setLocalUrl(localPath);
        }
        return msgBodyImage;
    }

    /**
     * 构建图片消息发送的requestBody对象
     *
     * @param imgEntity
     * @return
     */
    public static MessageSendRequest buildImageMessageSendRequest(String chatId, String messageId, MsgBodyImage imgEntity) {
        // Unlike the text request, this one is marked as sending before it is returned.
        MessageSendRequest messageSendRequest = new MessageSendRequest();
        //设置chatId
        messageSendRequest.setChatId(chatId);
        messageSendRequest.setMsgContentType(IMSDKConfig.MESSAGE_CONTENT_TYPE_USER_MESSAGE);
        messageSendRequest.setMsgTemplateId(IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE);
        //设置消息体
        if (imgEntity != null) {
            // A null imgEntity leaves the content unset, but the request is still built and
            // returned.
            messageSendRequest.setMsgContent(JSON.toJSONString(imgEntity));
        }

        //设置消息当前状态
        messageSendRequest.setStatus(IMSDKConfig.MESSAGE_STATUS_SENDING);
        //设置消息ID
        messageSendRequest.setMessageId(messageId);
        return messageSendRequest;
    }

    public static boolean isCollectEmpty(List collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * 判断是否是当前聊天界面的会话消息
     * @param currentChatId
     * @param receiveMessageEntiry
     * @return
     */
    public static boolean isCurrentSession(String currentChatId, MessageEntity receiveMessageEntiry) {
        // Both ids must be non-empty and equal, so an empty current id never matches, not even a
        // message whose chat id is also empty.
        return !TextUtils.isEmpty(currentChatId) && receiveMessageEntiry != null && !TextUtils.isEmpty(receiveMessageEntiry.getChatId()) &&
                currentChatId.equals(receiveMessageEntiry.getChatId());
    }

    /**
     * 查找MsgItem最后一条合法的消息体
     * @param msgItemBases
     * @return MsgItemBase
     */
    public static MsgItemBase findLastValidMsgItem(List<MsgItemBase> msgItemBases) {
        // Scans from the end so the newest valid item wins. Returns null for a null or empty list,
        // or when no item has both a positive seq id and a positive time.
        if (!isCollectEmpty(msgItemBases)) {
            //从后往前查找最后一条合法消息
            for (int index = msgItemBases.size() - 1; index >= 0; index--) {
                MsgItemBase item = msgItemBases.get(index);
                if(ChatUtil.isValidMsgItem(item)) {
                    return item;
                }
            }
        }

        return  null;
    }

    public static boolean isValidMsgItem(MsgItemBase msgItem) {
        // Both seq id and time must be above zero, which excludes placeholders such as the -1 seq
        // id that createChatEntity sets.
        return msgItem != null && msgItem.getChatSeqId() > 0 && msgItem.getTime() > 0;
    }

    public static MsgBodyText parseTextBody(String content){
        // Empty input and parse failures both yield null; failures are only printed.
        if(TextUtils.isEmpty(content)) {
            return null;
        }

        MsgBodyText msgBodyText = null;
        try {
            msgBodyText = JSON.parseObject(content, new TypeReference<MsgBodyText>() {});
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return msgBodyText;
    }

    /**
     * 是否是撤回消息
     * @param msgEntity
     * @return
     */
    public static boolean isRecallMessage(MessageEntity msgEntity) {
        return msgEntity != null && msgEntity.getStatus() == IMSDKConfig.MESSAGE_STATUS_WITHDRAW;
    }

    public static boolean isDeleteMessage(MessageEntity msgEntity) {
        return msgEntity != null && msgEntity.getStatus() == IMSDKConfig.MESSAGE_STATUS_DELETE;
    }

    public static boolean  isImageMessage(MessageEntity entity){
        boolean result = false;
        if (entity != null) {
            int templateId = entity.getMsgTemplateId();
            // These five template ids count as images; getImageMsgBody and isSupportMessage both
            // depend on this set.
            if (templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE ||
                templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_CONTENT ||
                templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_INTERACTIVE ||
                templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_SAMLL ||
                 templateId == IMSDKConfig.MESSAGE_TEMPLATE_ID_IMAGE_BIG) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isTextLinkMessage(MessageEntity entity){
        return entity != null && entity.getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_TEXT_LINK;
    }

    public static boolean isSystemTextMessage(MessageEntity entity){
        return entity != null && entity.getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_SYSTEM_MESSAGE;
    }

    public static boolean isTextMessage(MessageEntity entity){
        return entity != null && entity.getMsgTemplateId() == IMSDKConfig.MESSAGE_TEMPLATE_ID_TEXT;
    }

    /**
     * 以下通用类型的消息可展示
     * 1、文本消息
     * 2、系统消息
     * 3、链接消息
     * 4、图片消息(开启图片开关后)
     * @param entity
     * @return
     */
    public static boolean  isSupportMessage(MessageEntity entity){
        // A null entity counts as supported. Image templates count only while the OrangeUtils
        // switch is on; for example, an image message with the switch off returns false.
        return entity == null ? true
                : isTextMessage(entity) || isSystemTextMessage(entity) ||
                isTextLinkMessage(entity) || (OrangeUtils.isOpenImageMessage() && isImageMessage(entity));
    }

    /**
     * Returns 0 when the chat or its last message is missing, while a placeholder from
     * createChatEntity returns -1.
     */
    public static long getChatEntityLastMsgChatSeqId(ChatEntity chatEntity) {
        if (chatEntity != null && chatEntity.getLastMsg() != null) {
            return chatEntity.getLastMsg().getChatSeqId();
        }
        return 0L;
    }

    public static boolean isRecallTimeout(MsgItemBase item) {
        // A null item is reported as timed out.
        boolean recallTimeout = true;
        if (item != null) {
            long sendTime = item.getTime();
            long currentTime = System.currentTimeMillis();
            // Example: a message sent 10 minutes ago has an age of 600000, not over 900000, so the
            // result is false. An age of exactly 900000 is also false, and a future send time
            // gives a negative age and false.
            recallTimeout = (currentTime - sendTime) > RECALL_TIMEOUT;
        }

        return recallTimeout;
    }

    public static boolean isSendType(MsgItemType msgType) {
        // Only sendText and recallItem count as sender-side item types.
        return msgType == MsgItemType.sendText || msgType == MsgItemType.recallItem;
    }

    public static String buildSingleLocalMessageId(int chatType, String uid, String targetId, int targetType) {
        // Namespace and biz type are fixed to the ONE constants, and a literal "1" sits between
        // uid and targetId. Changing the argument order changes every generated id.
        return IMSDKUtils.generateLocalMessageId(String.valueOf(NameSpace.ONE.getNameSpace()),
                String.valueOf(BizType.ONE.getBizType()), String.valueOf(chatType), uid,
                "1", targetId, String.valueOf(targetType));
    }

    public static String repairOssUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        return url;
    }

    public static ImageSize resetImageViewAndMask(Context context, TUrlImageView urlImageView, ViewGroup maskVIew, int originWidth, int originHeight) {
        int width;
        int height;
        // A zero dimension returns 0x0 and leaves both views untouched, because layout params are
        // only updated in the other branch.
        if (originWidth == 0 || originHeight == 0) {
            width = 0;
            height = 0;
        }
        else {
            // Portrait images are capped at 184dp in height, and the width is scaled by integer
            // division. A width below half of 138dp is then raised to that floor, which breaks the
            // aspect ratio on purpose.
            if (originHeight > originWidth) {
                //设置最大的高度
                int maxHeight = DisplayUtils.dip2px(context, 184);
                float minWidth = (float)0.5 * DisplayUtils.dip2px(context, 138);
                height = originHeight > maxHeight ? maxHeight : originHeight;
                width = originWidth * height / originHeight;
                // Example with maxHeight 368 and minWidth 138: a 1000x4000 image gets height 368
                // and width 1000*368/4000 = 92, which is then raised to 138.
                if (height > minWidth && (int) minWidth > width) {
                    width = (int) minWidth;
                }
            }
            else if (originHeight < originWidth) {
                // Landscape images mirror the portrait case: the width is capped at 184dp, the
                // height is scaled from it, and a height below half of 138dp is raised to that
                // floor.
                int maxHeight = DisplayUtils.dip2px(context, 138);
                int maxWidth = DisplayUtils.dip2px(context, 184);
                float minHeight = (float)0.5 * maxHeight;
                width = originWidth > maxWidth ? maxWidth : originWidth;
                height = originHeight * width / originWidth;
                if (width > minHeight && (int) minHeight > height) {
                    height = (int) minHeight;
                }
            }
            else {
                // Square images are capped at 138dp per side, and no minimum is applied.
                int maxSize = DisplayUtils.dip2px(context, 138);
                float minSize = (float)0.5 * maxSize;
                width = originWidth > maxSize ? maxSize : originWidth;
                height = width;
            }

            // Each view must already have layout params. The image and the optional mask get the
            // same size, so the mask covers the picture exactly.
            if (urlImageView != null) {
                ViewGroup.LayoutParams imageParams = urlImageView.getLayoutParams();
                imageParams.height = height;
                imageParams.width = width;
                urlImageView.setLayoutParams(imageParams);
            }

            if (maskVIew != null) {
                ViewGroup.LayoutParams maskParams = maskVIew.getLayoutParams();
                maskParams.height = height;
                maskParams.width = width;
                maskVIew.setLayoutParams(maskParams);
            }
       }

        return new ImageSize(width, height);
    }

    public static ImageSize resetImageView(Context context, TUrlImageView urlImageView, int originWidth, int originHeight) {
        // Same sizing as resetImageViewAndMask, with no mask view.
        return resetImageViewAndMask(context, urlImageView, null, originWidth, originHeight);
    }


    public static ImageSize getMaxAndMinSize(ImageSize imageSize) {
        ImageSize maxAndMinSize = new ImageSize();
        if (imageSize != null) {
            int maxSize;
            int minSize;
            // The longer side goes into height and the shorter into width; for example, width 300
            // and height 200 give height 300 and width 200. Ties keep the width as max, and null
            // input returns a default-constructed ImageSize.
            if (imageSize.getHeight() > imageSize.getWidth()) {
                maxSize = imageSize.getHeight();
                minSize = imageSize.getWidth();
            } else {
                maxSize = imageSize.getWidth();
                minSize = imageSize.getHeight();
            }
            maxAndMinSize.setHeight(maxSize);
            maxAndMinSize.setWidth(minSize);
        }

        return maxAndMinSize;
    }

    public static boolean checkImageSize(ImageSize imageSize) {
        // False for null or for either dimension being zero, which is the 0x0 result
        // resetImageViewAndMask returns for unknown sizes.
        return imageSize != null && imageSize.getHeight() != 0 && imageSize.getWidth() != 0;
    }

    public static void imagePreviewSave(Context context, Pair<Integer, List<String>> info) {
        if (info != null) {
            int pos = info.first;
            List<String> list = info.second;
            // The position must index an existing entry; otherwise nothing is opened.
            if (!ChatUtil.isCollectEmpty(list) && pos >= 0 && pos < list.size()) {
                // The URL list is serialized as a JSON array and then URI-encoded, so it travels
                // as one query parameter next to the preview mode and start position.
                JSONArray listJSONArray = new JSONArray(list);

                StringBuffer buff = new StringBuffer();
                buff.append("youku://planet/image_preview?")
                        .append("&mode=").append(MODE_PREVIEWSAVE)
                        .append("&position=").append(pos)
                        .append("&img_list=").append(Uri.encode(listJSONArray.toString()));
                Nav.from(context).toUri(buff.toString());
            }
        }
    }

    public static String getReceiverId(ChatTarget chatTarget) {
        // Returns "" when either the target or its receiver is null.
        return chatTarget == null ? "" : chatTarget.getReceiver() != null ? chatTarget.getReceiver().getYtid() : "";
    }

    /**
     * Only the exact value 1 means muted; any other value is not muted, as in isBlackChat below.
     */
    public static boolean isNoticeMuteChat(int noticeMute) {
        return noticeMute == 1;
    }

    public static boolean isBlackChat(int block) {
        return block == 1;
    }

    public static boolean isSingleChat(ChatEntity newChatEntity) {
        return newChatEntity != null && newChatEntity.getChatType() == IMSDKConfig.CHAT_TYPE_SINGLE_CHAT;
    }

    public static boolean isTopPriorityChat(int priority) {
        // The range is 100 inclusive to 1000 exclusive: 100 and 999 are top priority, while 99 and
        // 1000 are not.
        return priority >= 100 && priority < 1000;
    }

    public static void setTextLinkContent(final TextView textView, final String content, final int underlinColor) {
        if (!(content.contains("http://") || content.contains("https://"))) {
            textView.setText(content);
        } else {
            SpannableString spannableString = new SpannableString(content);
            Pattern pattern = Pattern.compile(regex_http);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                // start and end are copied into finals for each match, so each span's click opens
                // its own substring.
                final int start = matcher.start();
                final int end = matcher.end();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Navigation and click reporting share one try block, so a failure in
                        // either is printed and ignored.
                        try {
                            Context context = textView.getContext();
                            String url = content.substring(start, end);
                            Nav.from(context).toUri(url);

                           IStaticsManager.reportClickEvent(new StatisticsParam("page_ucmessagedialogue").withArg1("imlink").withSpm("a2h09.8168129.dialogue.imlink"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // The override only sets the paint color to underlinColor for the matched range.
                UnderlineSpan underlineSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(underlinColor);
                    }
                };
                spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableString);
            // Only this branch installs ClickMovementMethod as the touch listener and tags the
            // view for exposure tracking.
            textView.setOnTouchListener(ClickMovementMethod.newInstance());
            setTrackerParams(textView);
        }
    }

    private static void setTrackerParams(View view) {
        //埋点
        Map<String, String> params = new HashMap<>();
        String arg1 = "imlink";
        String spm = "a2h09.8168129.dialogue.imlink";
        params.put("arg1", arg1);
        params.put("spm", spm);
        YKTrackerManager.getInstance().setTrackerTagParam(view, params, "default_exposure_only");

    }

}

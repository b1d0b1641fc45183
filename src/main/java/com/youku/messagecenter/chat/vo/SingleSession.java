/*
 * Runs a one-to-one chat session: text goes straight to the IM manager, and images go through
 * compress, upload and then send, keeping the shared chatMsgList, the adapter and the local
 * message database in step. A text row is added only after the server answers, while an image row
 * is added as soon as compression ends and is then driven by upload progress, success or failure.
 * A send-timeout task is started for each image and cancelled when the upload fails or the send
 * finishes. The current user's info is built once from UserLogin, and the peer's info comes from
 * the constructor, setBuddyInfo or updateChatInfo.
 */
package com.youku.messagecenter.chat.vo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.appalarm.AppAlarm;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;
import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.messagecenter.holder.SendImageItemHolder;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.UIUtil;
import com.youku.messagecenter.util.imagepreload.ImagePreloadManager;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKImageCompressUtils;
import com.youku.yktalk.sdk.base.util.IMSDKImageUploadUtils;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.IMUploadImageCallback;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.response.ImageCompressResponse;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;

import java.util.ArrayList;

public class SingleSession extends SessionBase {
    /**
     * Peer account info; it stays null when the session is built from a chat id only, until
     * setBuddyInfo is called.
     */
    private BuddyInfo mBuddyInfo; //对端帐号的的信息
    private boolean isTest = false;

    public SingleSession(Context context, BuddyInfo buddyInfo) {
        super(context);
        mBuddyInfo = buddyInfo;

        makeMySelf();
    }

    /**
     * With no buddy info yet, getReceiverId returns an empty string and getBuddyType returns
     * single until buddy info is supplied.
     */
    public SingleSession(Context context, String chatId) {
        super(context);
        setChatId(chatId);

        makeMySelf();
    }

    /**
     * Also hands the same buddy info to messageListHelper so the list helper and this session
     * refer to one peer.
     */
    public void setBuddyInfo(BuddyInfo buddyInfo) {
        mBuddyInfo = buddyInfo;
        messageListHelper.setBuddyInfo(buddyInfo);
    }

    /**
     * Falls back to single when no peer info is set.
     */
    public BuddyType getBuddyType() {
        return mBuddyInfo != null? mBuddyInfo.getBuddyType() : BuddyType.single;
    }

    @Override
    public void sendTextMsg(String msg){
        // No row is added here; sendMsg adds the text row only once the server replies with a
        // message entity.
        MessageSendRequest messageSendRequest = ChatUtil.buildMessageSendRequest(getChatId(), msg, "");
        sendMsg(messageSendRequest);
    }

    @Override
    public void sendImage(ArrayList<String> uriArray) {
        // An empty or missing list sends nothing.
        if (ChatUtil.isCollectEmpty(uriArray)) {
            return;
        }

        for (String uri : uriArray) {
            // On API 29 and later, content-scheme URIs are first turned into a local path through
            // UIUtil before compression.
            if (uri != null && Build.VERSION.SDK_INT >= 29 && uri.startsWith("content")) {
                uri = UIUtil.getLocalPath(mContext, uri);
            }

            // Each URI is compressed on its own, and every later step for that image (row,
            // database, upload, send) happens inside this success callback.
            IMSDKImageCompressUtils.compress(uri, ChatUtil.IMAGE_COMPRESS_MAX_SIZE, new IMCallback<ImageCompressResponse>() {
                @Override
                public void onSuccess(ImageCompressResponse response) {
                    if (response != null) {
                        Log.i("kaola_2", "sendImage.compress url = " + response.getImgPath());
                        // The first body has an empty URL because nothing is uploaded yet; width,
                        // height and path come from the compressed file.
                        final MsgBodyImage msgBodyImage = ChatUtil.buildImageBody("", response.getWidth(), response.getHeight(), response.getImgPath());
                        // The local message id is built from chat type, own account id, receiver
                        // id and user type, and this same request object is later reused for the
                        // real send.
                        final MessageSendRequest messageSendRequest = ChatUtil.buildImageMessageSendRequest(mChatId,
                                ChatUtil.buildSingleLocalMessageId(getChatType(), mMySelf.getAccountId(), getReceiverId(), getUserType()),
                                msgBodyImage);

                        // 存入本地。
                        IMSDKUtils.saveMessageToDb(messageSendRequest);

                        //TODO 插入界面上
                        SendImageItem sendImageItem = buildSendImageMsgItem(messageSendRequest, msgBodyImage);
                        // The row is added and the list scrolled to the bottom before the upload
                        // starts, so the image appears at once in its uploading state.
                        if (sendImageItem != null) {
                            chatMsgList.add(sendImageItem);
                            notifyLastMsgItemAdapterChanged(true, ScrollBottomFromType.SendMsg);

                            utSendImage(sendImageItem);
                        }

                        //TODO 开始定时器，超时未成功就提示发送失败。
                        if (mSendMessageManager != null) {
                            // Starts the send-timeout task for this item; the upload failure and
                            // both send outcomes below cancel it.
                            mSendMessageManager.startTask(sendImageItem);
                        }

                        // Uploads the compressed file; success triggers the actual message send,
                        // failure marks the row failed, and progress updates the row.
                        IMSDKImageUploadUtils.uploadImage(response.getImgPath(), 30000, new IMUploadImageCallback() {
                            @Override
                            public void onSuccess(String imgPath, String url, String result) {
                                // Display size is computed from the compressed image's width and
                                // height alone, with no views passed in.
                                final ImageSize imageSize = ChatUtil.resetImageViewAndMask(mContext,null,null, response.getWidth(), response.getHeight());

                                // Builds a resized image URL for the display size; the plain URL
                                // and the resized one are both preloaded to disk.
                                String gifUrl = IMSDKImageCompressUtils.getOSSCompressImageUrl(url, sendImageItem.getWidth(), sendImageItem.getHeight(), imageSize.getHeight(), imageSize.getWidth());
                                ArrayList<String> preloadUrlList = new ArrayList<>(2);
                                preloadUrlList.add(url);
                                preloadUrlList.add(gifUrl);
                                ImagePreloadManager.proloadImageToDisk(preloadUrlList);

                                // The upload is marked complete before the message send, so a send
                                // failure later still leaves the upload state at success.
                                sendImageItem.setProgress(100);
                                sendImageItem.updateUploadState(UploadState.success);

                                // Rebuilds the body with the uploaded URL and overwrites the
                                // request content with its JSON, so the sent message carries the
                                // remote URL under the same local message id.
                                MsgBodyImage msgBodyImage = ChatUtil.buildImageBody(url, response.getWidth(), response.getHeight(), response.getImgPath());
                                messageSendRequest.setMsgContent(JSON.toJSONString(msgBodyImage));
                                IMManager.getInstance().sendMessage(messageSendRequest, new IMCallback<MessageSendResponse>() {
                                    @Override
                                    public void onSuccess(MessageSendResponse response) {
                                        Log.i("kaola_2", "upload image success. okkkkk");
                                        //更新图片发送成功ui
                                        int position = getPositonByMsgItem(sendImageItem);
                                        BaseMessageItemHolder holder = findHolderByPosition(position);
                                        if (holder != null && holder instanceof SendImageItemHolder) {
                                            ((SendImageItemHolder)holder).sendSuccess(sendImageItem);
                                        }

                                        //TODO 关闭定时器
                                        if (mSendMessageManager != null) {
                                            mSendMessageManager.cancelTimerTask(sendImageItem);
                                        }
                                    }

                                    @Override
                                    public void onFail(String errorCode, String msg) {
                                        Log.i("kaola_2", "upload image false. okkkkk");
                                        //TODO 关闭定时器
                                        if (mSendMessageManager != null) {
                                            mSendMessageManager.cancelTimerTask(sendImageItem);
                                        }

                                        // The stored record is marked as a network failure before
                                        // the row is shown as failed, so the database matches the
                                        // screen.
                                        messageSendRequest.setStatus(IMSDKConfig.MESSAGE_STATUS_NET_FAIL);
                                        IMSDKUtils.saveMessageToDb(messageSendRequest);

                                        updateSendMsgFailed(sendImageItem);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String imgPath, String code, String serverErrorCode, String msg) {
                                //TODO 关闭定时器
                                if (mSendMessageManager != null) {
                                    mSendMessageManager.cancelTimerTask(sendImageItem);
                                }

                                // Same failure handling as a failed send: cancel the timer, save
                                // the failed status and mark the row failed.
                                messageSendRequest.setStatus(IMSDKConfig.MESSAGE_STATUS_NET_FAIL);
                                IMSDKUtils.saveMessageToDb(messageSendRequest);

                                updateSendMsgFailed(sendImageItem);
                                //TODO 更新当前item的状态
                                Log.i("kaola_2", "uploadImage, failed callback");
                            }

                            @Override
                            public void onCancel(String imgPath) {

                            }

                            @Override
                            public void onProgress(String imgPath, int progress) {
                                // Progress is stored on the item first, and a visible holder
                                // redraws from that item.
                                sendImageItem.setProgress(progress);
                                int position = getPositonByMsgItem(sendImageItem);
                                BaseMessageItemHolder holder = findHolderByPosition(position);
                                if (holder != null && holder instanceof SendImageItemHolder) {
                                    ((SendImageItemHolder)holder).updateProgress(sendImageItem);
                                }
                            }
                        });

                        Log.i("kaola_2", "sendImage.compress after call uploadImage = " + response.getImgPath());
                    }
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    // A failed compression only logs; no row, database record or timer is created
                    // for that image.
                    Log.i("kaola_2", "compress.uri fialed");
                }
            });
        }
    }

    @Override
    protected void sendMsg(final MessageSendRequest mr) {

        IStaticsManager.reportMsgSendEvent(mr);
        IMManager.getInstance().sendMessage(mr, new IMCallback<MessageSendResponse>() {
            @Override
            public void onSuccess(MessageSendResponse response) {
                //TODO 收到消息之后，添加到界面上

                Log.i("kaola_2", "sendTextMsg.success. response = " + response);
                // A missing response or entity returns silently, with no row added and no result
                // reported.
                if (response == null || response.getMessageEntity() == null) {
                    return;
                }

                Log.i("kaola_2", "sendTextMsg.success. chatId = "  + response.getMessageEntity().getChatId());
                Log.i("kaola_2", "sendTextMsg.success. msgId = "  + response.getMessageEntity().getMessageId());

                // Looking the row up by the server's message id decides between adding a new row
                // and updating one already in the list.
                SendMsgItemBase sendMsgItem = findSendMsgItem(response.getMessageEntity().getMessageId());
                if (sendMsgItem == null) {
                    // Records the current time under this message id so UTHelper can later report
                    // a send duration for it.
                    mUtHelper.appendMsg(response.getMessageEntity().getMessageId());
                    sendMsgItem = buildSendTextMsgItem(response.getMessageEntity());

                    chatMsgList.add(sendMsgItem);
                    notifyLastMsgItemAdapterChanged(true, ScrollBottomFromType.SendMsg);

                    utSendText(sendMsgItem);
                    IStaticsManager.reportMsgSendResultEvent(mr, true);

                } else {
                    // An already listed row is refreshed from the entity, and this path reports
                    // the result as false and raises an alarm.
                    updateSendMsgItemState(sendMsgItem, response.getMessageEntity());
                    IStaticsManager.reportMsgSendResultEvent(mr, false);
                    AppAlarm.alarm("message_center_alarm", "102040", "err_detail_msgSendFail_paramErr", "text");
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
                //TODO 网络异常
                Log.i("kaola_2", "sendTextMsg.success. errorCode = " + errorCode);

                /**
                 * 对IM 远程返回的msg进行解析
                 */
                if ("1000".equals(errorCode) && !TextUtils.isEmpty(msg)) {
                    try {
                        MessageSendResponse response = JSON.parseObject(msg, MessageSendResponse.class);
                        if (response != null && response.getMessageEntity() != null && !TextUtils
                                .isEmpty(response.getMessageEntity().getMessageId())) {
                            updateSendMsgFailed(response.getMessageEntity().getMessageId());

                            utSendFailed(response.getMessageEntity().getMessageId(), System.currentTimeMillis(), "offline",
                                    ChatUtil.getErrorCode(ChatUtil.FROM_MTOP, errorCode), MsgItemType.sendText);
                            IStaticsManager.reportMsgSendResultEvent(mr, false);
                            AppAlarm.alarm("message_center_alarm", "002010", "normal_detail_msgSendFail_network", "text");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Any other failure, or a "1000" body without a message id, records statistics and
                // raises an alarm but marks no row failed.
                utSendFailed("xxxxx", System.currentTimeMillis(),"offline",
                        ChatUtil.getErrorCode(ChatUtil.FROM_MTOP, errorCode), MsgItemType.sendText);
                IStaticsManager.reportMsgSendResultEvent(mr, false);
                AppAlarm.alarm("message_center_alarm", "102030", "err_detail_msgSendFail_serverErr", "text");
            }
        });
    }

    @Override
    protected SendTextItem buildSendTextMsgItem(MessageEntity msg) {
        // A null entity yields null instead of an item.
        if (msg == null) {
            return null;
        }

        SendTextItem item = new SendTextItem();
        // The sender is the current user and the time is the server's sent timestamp for the
        // message.
        item.setBuddyInfo(mMySelf);
        item.setMsgId(msg.getMessageId());
        item.setTime(msg.getMsgSentTs());
        item.setMsgItemType(MsgItemType.sendText);

        // The text is pulled out of the entity by ChatUtil.
        String content = ChatUtil.getTextMessageContent(msg);
        item.setContent(content);

        return item;
    }

    @Override
    protected void updateChatInfo(ChatEntity chatInfo) {
        // Runs the base update first, then copies the chat name and thumbnail into the peer's info
        // when both the chat info and the peer info exist.
        super.updateChatInfo(chatInfo);

        if (chatInfo != null && mBuddyInfo != null) {
            mBuddyInfo.setName(chatInfo.getChatName());
            mBuddyInfo.setProfilePicture(chatInfo.getChatThumb());
        }
    }

    private void makeMySelf() {

        // Self info is built only once, from UserLogin at that moment, so later login changes
        // don't reach an existing session.
        if (mMySelf == null) {
            mMySelf = new BuddyInfo();

            mMySelf.setProfilePicture(UserLogin.getAvatar());
            mMySelf.setName(UserLogin.getNickName());
            mMySelf.setAccountId(UserLogin.getUserId());
        }
    }

    /**
     * Empty string when no peer info is set, as after the chat-id constructor.
     */
    public String getReceiverId() {
        return (mBuddyInfo != null)? mBuddyInfo.getAccountId() : "";
    }

    public String getSenderId() {
        return mMySelf != null? mMySelf.getAccountId() : "";
    }

    /**
     * The peer's account id serves as the ytid for this session.
     */
    @Override
    protected String getYtid() {
        return getReceiverId();
    }
}

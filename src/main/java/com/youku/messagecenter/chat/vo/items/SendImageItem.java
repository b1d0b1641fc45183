/*
 * Tracks an image the local user is sending in chat, from the locally picked file through upload
 * to the server URL. Upload progress is kept in mUploadState, which is separate from the send
 * state inherited from SendMsgItemBase. setProgress moves the upload state to success once
 * progress reaches 100. getRenderUrl switches from the local path to the uploaded URL once
 * setImgUrl has stored a non-empty value. The item also carries the image width and height and an
 * optional MsgBodyImage.
 */
package com.youku.messagecenter.chat.vo.items;

import android.text.TextUtils;

import com.youku.messagecenter.chat.vo.MsgBodyImage;
import com.youku.messagecenter.chat.vo.MsgItemType;
import com.youku.messagecenter.chat.vo.SendMsgState;
import com.youku.messagecenter.chat.vo.UploadState;
import com.youku.messagecenter.util.ChatUtil;

public class SendImageItem extends SendMsgItemBase {
    private String mImgUrl;//上传成功后的大图url
    private String mLocalUrl;//本地选择的图
    /**
     * Declared again here, so it hides the protected mFeedback of SendMsgItemBase; the overridden
     * getter and setter below use this field.
     */
    private String mFeedback;
    private UploadState mUploadState;
    private int width;
    private int height;
    private int progress;

    private MsgBodyImage msgBodyImage;

    public SendImageItem() {
        super(MsgItemType.sendImage);
        mMsgItemType = MsgItemType.sendImage;
        // Starts in init; after that, only updateUploadState, or setProgress with a value of at
        // least 100, change it.
        mUploadState = UploadState.init;
    }

    public void updateUploadState(UploadState state) {
        mUploadState = state;
    }

    public UploadState getUploadState() {
        return mUploadState;
    }

    public boolean isUploading() {
        return (UploadState.uploading == mUploadState) ? true : false;
    }

    public boolean isUploaded() {
        return (UploadState.success == mUploadState) ? true : false;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Writes the same height field as setHeight.
     */
    public void setHieght(int height) {
        this.height = height;
    }

    public String localUrl() {
        return mLocalUrl;
    }

    public void setLocalUrl(String url) {
        this.mLocalUrl = url;
    }

    public void setImgUrl(String url) {
        this.mImgUrl = url;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public boolean isLocalImageUrl() {
        // True only when no uploaded URL is set yet but a local path is, i.e. the image can only
        // be shown from the device.
        return (TextUtils.isEmpty(mImgUrl) && !TextUtils.isEmpty(mLocalUrl)) ? true : false;
    }

    public String getRenderUrl() {
        // Prefers the uploaded URL, passed through ChatUtil.repairOssUrl, and otherwise falls back
        // to the local path; if both are empty it returns mLocalUrl as it is, which may be null.
        return TextUtils.isEmpty(mImgUrl) ?
                mLocalUrl :
                ChatUtil.repairOssUrl(mImgUrl);
    }

    @Override
    public void setSendMsgState(SendMsgState state, String feedback) {
        // Same steps as the base version; setFeedback dispatches to the override below, so the
        // text lands in this class's own mFeedback.
        setSendMsgState(state);
        setFeedback(feedback);
    }

    @Override
    public String getFeedback() {
        return mFeedback;
    }

    @Override
    public void setFeedback(String feedback) {
        mFeedback = feedback;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Any value of 100 or more marks the upload as a success; e.g. setProgress(100) turns
        // uploading into success. Lower values leave the state as it was, so nothing here moves it
        // back to uploading or to failed.
        if (progress >= 100) {
            mUploadState = UploadState.success;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMsgBodyImage (MsgBodyImage msgBody) {
        msgBodyImage = msgBody;
    }

    public MsgBodyImage getMsgBodyImage () {
        return msgBodyImage;
    }
}

/*
 * Renders one image message sent by the local user, with an upload-progress overlay and a status
 * icon. bindViewHolder has ChatUtil size the image view and its progress mask from the item's
 * width and height. It then loads either the local file or a compressed OSS URL sized to the
 * displayed box, and sets the progress, icon and feedback views from the send state. Listeners set
 * once in initViews read the bound item at event time: a tap opens the image preview, and a long
 * press passes the recorded press event to an external listener.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.ImageSize;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.us.baseframework.util.DisplayUtils;
import com.youku.yktalk.sdk.base.util.IMSDKImageCompressUtils;

import java.io.File;
import java.util.List;

public class SendImageItemHolder extends BaseMessageItemHolder {

    private TextView upload_progress_text;
    private ViewGroup upload_progress_container;
    private TUrlImageView sendImageView;
    private ImageView mSendFailedImg;
    private TextView mFeedback;
    /**
     * Supplied through setOnLongClickListener; while it is null, a long press on the image is not
     * consumed.
     */
    private View.OnLongClickListener onLongClickListener;

    public SendImageItemHolder(View itemView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(itemView, context, dataList, chatFragmentListener);
        initViews(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        if (itemView != null) {
            sendImageView = (TUrlImageView) itemView.findViewById(R.id.chat_image);
            mSendFailedImg = (ImageView) itemView.findViewById(R.id.send_error_img);
            mFeedback = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            upload_progress_container = (ViewGroup) itemView.findViewById(R.id.upload_progress_container);
            upload_progress_text = (TextView) itemView.findViewById(R.id.upload_progress_text);
            mPortrait.setOnClickListener(this);
            mSendFailedImg.setOnClickListener(this);
            // Keeps a copy of the ACTION_DOWN event in touch_event, because the framework reuses
            // event objects after dispatch; returning false leaves the event for the click and
            // long-click listeners.
            sendImageView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touch_event = MotionEvent.obtain(event);
                            break;
                    }
                    return false;
                }
            });
            sendImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // msgItem is the item bound last, so the preview shows the current row's
                    // image, and the fragment listener is told that a new screen is opening.
                    if (msgItem instanceof SendImageItem) {
                        ChatUtil.imagePreviewSave(mContext, getImageUrlPair());
                        if (chatFragmentListener != null) {
                            chatFragmentListener.onOpenNextActivity();
                        }
                    }
                }
            });
            sendImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean result = false;
                    if (onLongClickListener != null) {
                        // The stored press event is handed over as a tag on the view, since
                        // onLongClick itself carries no event.
                        v.setTag(R.string.view_touch_tag_key_01, touch_event);
                        onLongClickListener.onLongClick(v);
                        // Reports the long press as consumed whenever a listener exists, whatever
                        // that listener returns.
                        result = true;
                    }
                    return result;
                }
            });
            sendImageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    return false;
                }
            });
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase msgItemBase, final int position) {
        super.bindViewHolder(msgItemBase, position);
        if (msgItemBase instanceof SendImageItem) {
            SendImageItem sendImageItem = (SendImageItem) msgItemBase;
            // The returned size is the displayed box, and it drives the compression request below.
            final ImageSize imageSize = ChatUtil.resetImageViewAndMask(mContext, sendImageView, upload_progress_container, sendImageItem.getWidth(), sendImageItem.getHeight());
            // Images still on the device load straight from the render path as a file URI; remote
            // images go through the compression branch.
            if (sendImageItem.isLocalImageUrl()) {
                sendImageView.setImageURI(Uri.fromFile(new File(sendImageItem.getRenderUrl())));
            } else {
                String ossUrl = sendImageItem.getRenderUrl();
                // Compression is requested only for a non-empty URL and a size that
                // ChatUtil.checkImageSize accepts; otherwise the render URL is loaded unchanged.
                if (!TextUtils.isEmpty(ossUrl) && ChatUtil.checkImageSize(imageSize)) {
                    int maxSize = imageSize.getWidth();
                    int minSize = imageSize.getHeight();

                    // maxSize and minSize become the longer and the shorter displayed side,
                    // whatever the orientation: a 300 by 500 box and a 500 by 300 box both give
                    // maxSize 500 and minSize 300.
                    if (imageSize.getHeight() > imageSize.getWidth()) {
                        maxSize = imageSize.getHeight();
                        minSize = imageSize.getWidth();
                    }

                    String url = IMSDKImageCompressUtils.getOSSCompressImageUrl(ossUrl, sendImageItem.getWidth(), sendImageItem.getHeight(), maxSize, minSize);
                    sendImageView.setImageUrl(url);
                } else {
                    sendImageView.setImageUrl(sendImageItem.getRenderUrl());
                }
            }
            mPortrait.setImageUrl(msgItemBase.getBuddyIcon());
            // Runs before the state branches, so an uploading item shows its percentage and any
            // other item hides the overlay; the sending branch below shows the overlay again
            // whether or not the item is uploading.
            updateProgress(sendImageItem);

            // States are checked in this order and the first true one wins. Success shows any
            // extend info, sending shows progress with no icon or feedback, recalling shows the
            // sending icon with feedback, and anything else is treated as failed.
            if (sendImageItem.isSendSuccess()) {
                mSendFailedImg.setVisibility(View.GONE);

                if(sendImageItem.hasExtendInfo()) {
                    //有消息异常提示
                    mFeedback.setVisibility(View.VISIBLE);
                    mFeedback.setText(sendImageItem.getExtendInfoStr());
                } else {
                    mFeedback.setVisibility(View.GONE);
                }

            } else if (sendImageItem.isSending()) {
                mSendFailedImg.setVisibility(View.GONE);
                mFeedback.setVisibility(View.GONE);
                displaySendingProgress(sendImageItem);

            } else if (sendImageItem.isRecalling()) {
                mSendFailedImg.setVisibility(View.VISIBLE);
                mSendFailedImg.setImageResource(R.drawable.message_chat_sending_icon);
                if (!TextUtils.isEmpty(sendImageItem.getFeedback())) {
                    mFeedback.setVisibility(View.VISIBLE);
                    mFeedback.setText(sendImageItem.getFeedback());
                } else {
                    mFeedback.setVisibility(View.GONE);
                }
            } else {
                // sendFailed also hides the progress overlay, so a failed message shows only the
                // failure icon and any feedback.
                sendFailed();
                if (!TextUtils.isEmpty(sendImageItem.getFeedback())) {
                    mFeedback.setVisibility(View.VISIBLE);
                    mFeedback.setText(sendImageItem.getFeedback());
                } else {
                    mFeedback.setVisibility(View.GONE);
                }
            }
            sendImageView.setTag(msgItemBase);
        }
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    /**
     * Refreshes the row after a successful send without a full rebind; the progress overlay stays
     * only if the item still reports uploading, and the failure icon is hidden.
     */
    public void sendSuccess(SendImageItem sendImageItem) {
        Log.i("dev_2", "sendSuccess. kkk");
        updateProgress(sendImageItem);
        mSendFailedImg.setVisibility(View.GONE);
    }

    /**
     * Hides the progress overlay and shows the failure drawable in the status slot; bindViewHolder
     * calls it for any state that is not success, sending or recalling.
     */
    public void sendFailed() {
        upload_progress_container.setVisibility(View.GONE);
        mSendFailedImg.setVisibility(View.VISIBLE);
        mSendFailedImg.setImageResource(R.drawable.message_center_send_faild);
    }


    /**
     * A null item just hides the overlay; otherwise the overlay is visible only while the item
     * reports uploading.
     */
    public void updateProgress(SendImageItem sendImageItem) {
        if (sendImageItem == null) {
            upload_progress_container.setVisibility(View.GONE);
            return;
        }

        if (sendImageItem.isUploading()) {
            displaySendingProgress(sendImageItem);
        } else {
            upload_progress_container.setVisibility(View.GONE);
        }

    }

    private void displaySendingProgress(SendImageItem sendImageItem) {
        upload_progress_container.setVisibility(View.VISIBLE);
        // A percent sign is appended to the progress number, so 42 displays as "42%".
        upload_progress_text.setText(sendImageItem.getProgress() + "%");
    }

    private void resetImageView(SendImageItem sendImageItem) {
        if (sendImageItem == null || sendImageView == null) {
            return;
        }
        float minImageHeight;
        float minImageWidth;
        int imageHeight;
        int imageWidth;
        int maxWidth = 0;
        int maxHeight = 0;
        float scale = (float) sendImageItem.getHeight() / sendImageItem.getWidth();
        if (sendImageItem.getHeight() > sendImageItem.getWidth()) {
            maxHeight = DisplayUtils.dip2px(mContext, 184.0F);
            minImageWidth = 0.375F * DisplayUtils.dip2px(mContext, 138.0F);
            if (sendImageItem.getHeight() > maxHeight) {
                imageHeight = maxHeight;
            } else {
                imageHeight = sendImageItem.getHeight();
            }
            imageWidth = (imageHeight * sendImageItem.getWidth()) / sendImageItem.getHeight();
            if ((int) minImageWidth > imageWidth) {
                imageWidth = (int) minImageWidth;
            }
        } else if (sendImageItem.getHeight() < sendImageItem.getWidth()) {
            maxWidth = DisplayUtils.dip2px(mContext, 184.0F);
            maxHeight = DisplayUtils.dip2px(mContext, 138.0F);
            minImageHeight = 0.375F * maxHeight;
            if (sendImageItem.getWidth() > maxWidth) {
                imageWidth = maxWidth;
            } else {
                imageWidth = sendImageItem.getWidth();
            }
            imageHeight = (imageWidth * sendImageItem.getHeight()) / sendImageItem.getWidth();
            if ((int) minImageHeight > imageHeight) {
                imageHeight = (int) minImageHeight;
            }
        } else {
            maxHeight = DisplayUtils.dip2px(mContext, 138.0F);
            maxWidth = maxHeight;
            minImageHeight = 0.375F * maxHeight;
            imageWidth = sendImageItem.getWidth() > maxWidth ? maxWidth : sendImageItem.getWidth();
            imageHeight = imageWidth;
        }
        sendImageView.getLayoutParams().height = imageHeight;
        sendImageView.getLayoutParams().width = imageWidth;
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the portrait acts here, through the inherited doAction.
        if (v == mPortrait) {
            doAction();
        }
    }


}

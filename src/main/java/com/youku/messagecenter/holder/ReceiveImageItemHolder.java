/*
 * Shows a received chat image sized from the item's dimensions, opens a preview on tap, and passes
 * long presses to a listener supplied from outside. initViews installs the listeners once per
 * holder. They read msgItem and touch_event when the event fires, so they act on whichever item
 * was bound last. The touch listener records each ACTION_DOWN so the long-press handler can attach
 * it to the view as a tag. bindViewHolder loads a compressed image URL when the computed display
 * size passes checkImageSize, and otherwise loads the render URL unchanged.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.ImageSize;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.ReceiveImageItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.yktalk.sdk.base.util.IMSDKImageCompressUtils;

import java.util.List;

public class ReceiveImageItemHolder extends BaseMessageItemHolder {

    private TUrlImageView receiveImageView;
    /**
     * Set through setOnLongClickListener; while it is null, long presses are not consumed.
     */
    private View.OnLongClickListener onLongClickListener;

    public ReceiveImageItemHolder(View itemView, Context context, List<MsgItemBase> msgList,
                                  IChatFragmentListener chatFragmentLis) {
        super(itemView, context, msgList, chatFragmentLis);
        initViews(itemView);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        if (v != null) {
            receiveImageView = (TUrlImageView) v.findViewById(R.id.chat_image);
            mPortrait.setOnClickListener(this);


            receiveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only received image items open the preview; afterwards the fragment
                    // listener, if any, is told that another activity is opening.
                    if (msgItem instanceof ReceiveImageItem) {

                        //展示图片
                        ChatUtil.imagePreviewSave(mContext,getImageUrlPair());
                        if (chatFragmentListener != null) {
                            chatFragmentListener.onOpenNextActivity();
                        }
                    }
                }
            });
            //对touch_event赋值
            receiveImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // MotionEvent.obtain copies the event, since the framework may reuse
                            // the original after dispatch.
                            ReceiveImageItemHolder.this.touch_event = MotionEvent.obtain(event);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the gesture to the click and long-click listeners.
                    return false;
                }
            });
            receiveImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    boolean consumed = false;

                    if (ReceiveImageItemHolder.this.onLongClickListener != null) {
                        final View view = v;
                        // The down event travels as a view tag because onLongClick only receives
                        // the view.
                        view.setTag(R.string.view_touch_tag_key_01,ReceiveImageItemHolder.this.touch_event);
                        ReceiveImageItemHolder.this.onLongClickListener.onLongClick(view);
                        consumed = true;
                    }

                    return consumed;
                }
            });

            receiveImageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    return false;
                }
            });
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase dataItem, int position) {
        super.bindViewHolder(dataItem,position);

        if (dataItem instanceof ReceiveImageItem) {
            ReceiveImageItem receiveImageItem = ((ReceiveImageItem)dataItem);
            int width = receiveImageItem.getWidth();
            int height = receiveImageItem.getHeight();
            // 重新设置图片大小
            ImageSize imageSize = ChatUtil.resetImageView(mContext,receiveImageView, width, height);

            String ossImageUrl = receiveImageItem.getRenderUrl();
            String imageUrl = null;
            //需要拼接
            if (!TextUtils.isEmpty(ossImageUrl)
                    && ChatUtil.checkImageSize(imageSize)) {

                int max = 0;
                int min = 0;
                // The longer displayed side becomes max and the shorter min, e.g. a 300x400
                // display gives max 400 and min 300; equal sides take the else branch.
                if (imageSize.getHeight() > imageSize.getWidth()) {
                    max = imageSize.getHeight();
                    min = imageSize.getWidth();
                } else {
                    max = imageSize.getWidth();
                    min = imageSize.getHeight();
                }

                // The compressed URL is built from the original dimensions together with the
                // display's long and short sides.
                imageUrl = IMSDKImageCompressUtils.getOSSCompressImageUrl(ossImageUrl, receiveImageItem.getWidth(),
                        receiveImageItem.getHeight(), max, min);

                receiveImageView.setImageUrl(imageUrl);


            }else{
                // When the render URL is empty or the size check fails, the render URL is loaded
                // unchanged, even if it is null or empty.
                imageUrl = ossImageUrl;
                receiveImageView.setImageUrl(imageUrl);

            }

            // An empty or null buddy icon falls back to the default drawable.
            if (TextUtils.isEmpty(dataItem.getBuddyIcon())) {
                mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
            } else {
                mPortrait.setImageUrl(dataItem.getBuddyIcon());
            }
            //为image 设置tag
            receiveImageView.setTag(dataItem);
        }
    }

    /**
     * The long-press listener reads this field when each press happens, so it can be set or
     * replaced after initViews.
     */
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }
}

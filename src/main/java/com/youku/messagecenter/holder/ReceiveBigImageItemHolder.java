/*
 * Shows a received big-picture card: text, an image at a fixed size shared by all instances, and
 * the sender's portrait. Tapping the image area opens the item's value through Nav. The image size
 * is computed once from the screen width and kept in static fields, so every holder uses the same
 * size once the first one is built. Binding stores the item in a field that both the click
 * listener and setTrackerParams read, so both act on the most recently bound item.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.ReceiveBigImageItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.UIUtil;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveBigImageItemHolder extends BaseMessageItemHolder {

    private YKRatioImageView receiveImageView;
    private View.OnLongClickListener onLongClickListener;
    private YKTextView ykTextView;
    /**
     * Zero means not yet computed; the first holder's initViews fills both and later holders reuse
     * them.
     */
    static int mImageWidth;
    static int mImageHeight;
    private ReceiveBigImageItem receiveImageItem; // 对应的Item数据
    private View mImageLayout; // 图片点击事件的container

    public ReceiveBigImageItemHolder(View itemView, Context context, List<MsgItemBase> msgList,
                                     IChatFragmentListener chatFragmentLis) {
        super(itemView, context, msgList, chatFragmentLis);
        initViews(itemView);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        if (v != null) {
            if ((mImageWidth == 0) || (mImageHeight == 0)) {

                Context context = v.getContext();
                // The width is the screen width less 81dp.
                mImageWidth = UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 81F);
                // 按固定宽高比计算图片高度
                mImageHeight = (int) (mImageWidth * 0.5661017F);
            }

            receiveImageView = (YKRatioImageView) v.findViewById(R.id.chat_image);
            receiveImageView.setCorner(false,true,false,false);
            // Portrait taps go to this holder's onClick.
            mPortrait.setOnClickListener(this);

            mImageLayout = v.findViewById(R.id.chat_image_layout); //获取图片点击事件的Container

            ykTextView = (YKTextView)v.findViewById(R.id.chat_text_view);

        }
    }

    @Override
    public void bindViewHolder(MsgItemBase dataItem, int position) {
        super.bindViewHolder(dataItem,position);

        if (dataItem instanceof ReceiveBigImageItem) {
            receiveImageItem = (ReceiveBigImageItem)dataItem;

            ykTextView.setText(receiveImageItem.getText()); // 写消息详情内容

            // 重新设置图片大小
            ChatUtil.resetImageView(mContext,receiveImageView, mImageWidth, mImageHeight);
            // The layout params are also written directly, when present, so the view keeps the
            // fixed size.
            ViewGroup.LayoutParams layoutParams = receiveImageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = mImageWidth;
                layoutParams.height = mImageHeight;
            }

            String imageUrl = receiveImageItem.getImgUrl();

            receiveImageView.setImageUrl(imageUrl);


            // An empty or null buddy icon falls back to the default drawable.
            if (TextUtils.isEmpty(dataItem.getBuddyIcon())) {
                mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
            } else {
                mPortrait.setImageUrl(dataItem.getBuddyIcon());
            }
            //为image 设置tag
            receiveImageView.setTag(dataItem);

            // 设置图片点击事件
            mImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on every bind, and it reads the field rather than the
                    // bound item. An empty value does nothing, and an exception thrown by Nav is
                    // caught and printed instead of reaching the caller.
                    if (receiveImageItem != null && !TextUtils.isEmpty(receiveImageItem.getValue())) {
                        try {
                            Nav.from(ReceiveBigImageItemHolder.this.itemView.getContext()).
                                    toUri(receiveImageItem.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Must run after receiveImageItem is assigned, because scm is built from its chat and
            // message ids.
            setTrackerParams();
        }
    }

    private void setTrackerParams() {
        final Map<String, String> params = new HashMap<>();

        String spm = "a2h04.17659276.card.bigpic";
        String arg1 = "bigpic";
        // For example, chat id c1 and message id m2 give "20140670.api.c1.m2".
        String scm = "20140670.api." + receiveImageItem.getChatId()+"." + receiveImageItem.getMsgId();

        params.put("arg1",arg1);
        params.put("spm",spm);
        params.put("scm",scm);

        // The tags go on the image container, the same view that takes the click.
        YKTrackerManager.getInstance().setTrackerTagParam(mImageLayout, params, "");
    }



}

/*
 * Renders a text message sent by the local user, with a status icon and a warning line for its
 * send state. The text goes through ChatUtil.setTextLinkContent in the link colour. A pre-draw
 * listener registered once in initViews reshapes the bubble before every draw: a single line is
 * centred on the small background, and several lines are left-aligned on the large one.
 * bindViewHolder sets only the text and the state views; the bubble layout follows from the line
 * count measured just before drawing.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.SendTextItem;
import com.youku.messagecenter.util.ChatUtil;

import java.util.List;

public class SendTextItemHolder extends BaseMessageItemHolder {
    private ImageView mSendFailedImg;

    public SendTextItemHolder(View itemView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(itemView, context, dataList, chatFragmentListener);
        initViews(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        if (itemView != null) {
            mContent = (TextView) itemView.findViewById(R.id.chat_content);
            mSendFailedImg = (ImageView) itemView.findViewById(R.id.send_error_img);
            tvWarnInfo = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            mPortrait.setOnClickListener(this);
            mSendFailedImg.setOnClickListener(this);
            // A pre-draw listener runs after layout, when getLineCount reflects the new text, so a
            // recycled row picks the right bubble whatever it showed before.
            ViewTreeObserver vto = mContent.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @SuppressWarnings("deprecation")
                @Override
                public boolean onPreDraw() {
                    int lineCount = mContent.getLineCount();
                    // Zero lines, as before the first layout or with empty text, counts as one
                    // line and gets the centred small bubble.
                    if (lineCount <= 1) {
                        mContent.setGravity(Gravity.CENTER);

                        // getDrawable makes a new drawable each call, so the backgrounds are compared by their
                        // constant state; comparing the objects would set the background on every pre-draw and
                        // redraw without end.
                        if (mContent.getBackground() == null || mContent.getBackground().getConstantState() != mContext.getResources().getDrawable(R.drawable.message_chat_send_text_item_bg).getConstantState()) {
                            mContent.setBackground(mContext.getResources().getDrawable(R.drawable.message_chat_send_text_item_bg));
                        }

                    } else {
                        mContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                        if (mContent.getBackground() == null || mContent.getBackground().getConstantState() != mContext.getResources().getDrawable(R.drawable.message_chat_send_text_item_bg_big).getConstantState()) {
                            mContent.setBackground(mContext.getResources().getDrawable(R.drawable.message_chat_send_text_item_bg_big));
                        }

                    }
                    // Returning true lets the current draw go ahead with the gravity and
                    // background just chosen.
                    return true;
                }
            });

        }
    }

    @Override
    public void bindViewHolder(MsgItemBase msgItemBase, final int position) {
        super.bindViewHolder(msgItemBase, position);
        if (msgItemBase instanceof SendTextItem) {
            SendTextItem sendTextItem = (SendTextItem) msgItemBase;
            // Holds the message text, not a Context; it is styled with the cb_1 colour by
            // ChatUtil.
            String context = msgItemBase.getContent();
            int color = itemView.getResources().getColor(R.color.cb_1);
            ChatUtil.setTextLinkContent(mContent, context, color);
            mPortrait.setImageUrl(msgItemBase.getBuddyIcon());
            // States are checked in order and the first true one wins. Success hides the icon and
            // shows any extend info, while sending and recalling both show the sending icon.
            // Anything else shows the failure icon. Recalling and failed show the feedback text
            // when there is any, and otherwise hide the warning line.
            if (sendTextItem.isSendSuccess()) {
                mSendFailedImg.setVisibility(View.GONE);

                if(sendTextItem.hasExtendInfo()) {
                    //有消息异常提示
                    tvWarnInfo.setVisibility(View.VISIBLE);
                    tvWarnInfo.setText(sendTextItem.getExtendInfoStr());
                } else {
                    tvWarnInfo.setVisibility(View.GONE);
                }
            } else if (sendTextItem.isSending()) {
                mSendFailedImg.setVisibility(View.VISIBLE);
                tvWarnInfo.setVisibility(View.GONE);
                mSendFailedImg.setImageResource(R.drawable.message_chat_sending_icon);
            } else if (sendTextItem.isRecalling()) {
                mSendFailedImg.setVisibility(View.VISIBLE);
                mSendFailedImg.setImageResource(R.drawable.message_chat_sending_icon);
                if (!TextUtils.isEmpty(sendTextItem.getFeedback())) {
                    tvWarnInfo.setVisibility(View.VISIBLE);
                    tvWarnInfo.setText(sendTextItem.getFeedback());
                } else {
                    tvWarnInfo.setVisibility(View.GONE);
                }
            } else {
                mSendFailedImg.setVisibility(View.VISIBLE);
                mSendFailedImg.setImageResource(R.drawable.message_center_send_faild);
                if (!TextUtils.isEmpty(sendTextItem.getFeedback())) {
                    tvWarnInfo.setVisibility(View.VISIBLE);
                    tvWarnInfo.setText(sendTextItem.getFeedback());
                } else {
                    tvWarnInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the portrait acts, through the inherited doAction.
        if (v == mPortrait) {
            doAction();
        }
        if (v == mSendFailedImg) {
        }
    }
}

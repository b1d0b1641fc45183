/*
 * Shows messages this holder treats as unsupported, displaying their content as plain text with
 * the sender's portrait and falling back to a default portrait when the icon is empty. initViews
 * sets its own views in place of the parent's. bindViewHolder fills them and then calls
 * setTimeLineViewInfo, and a portrait tap calls doAction.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.UnsupportMsgItem;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

/**
 * description: 旧版本无法支持的msg
 */
public class ReceiveUnsupportItemHolder extends BaseMessageItemHolder{

    public ReceiveUnsupportItemHolder(View rootView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(rootView, context, dataList, chatFragmentListener);
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        // With a null root view the fields stay unset.
        if (rootView != null) {
            mTimeLine = (TextView) rootView.findViewById(R.id.chat_time_line);
            mPortrait = (YKCircleImageView) rootView.findViewById(R.id.chat_receive_portrait);
            mContent = (TextView) rootView.findViewById(R.id.chat_content);
            mPortrait.setOnClickListener(this);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase item, int position) {
        super.bindViewHolder(item, position);
        if(item instanceof UnsupportMsgItem){
            String text = item.getContent();
            // The text is set as is, without the link styling used for text messages.
            mContent.setText(text);
            if (TextUtils.isEmpty(item.getBuddyIcon())) {
                mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
            } else {
                mPortrait.setImageUrl(item.getBuddyIcon());
            }
            setTimeLineViewInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the portrait is handled; clicks on other views do nothing here.
        if(v == mPortrait){
            doAction();
        }
    }
}

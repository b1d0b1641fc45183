/*
 * Binds a system text to the received-text row. Unlike the sent-side holder, initViews skips the
 * base lookup and finds the time line, portrait, content and warning views itself. On bind, the
 * text gets clickable links in the cb_1 color. The portrait falls back to a default drawable when
 * the icon URL is empty. The warning line shows the item's extend info only when the item has
 * some.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.SystemReceiveTextItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

/**
 * A system text shown on the receiver's side, in the received-text row: text with links, the
 * peer's portrait and the warning line when the message carries one.
 */
public class SystemReceiveTextHolder extends BaseMessageItemHolder {

    public SystemReceiveTextHolder(View rootView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(rootView, context, dataList, chatFragmentListener);
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        // The layout must contain the portrait view, or the click-listener line throws; a null
        // root view leaves every field unset.
        if (rootView != null) {
            mTimeLine = (TextView) rootView.findViewById(R.id.chat_time_line);
            mPortrait = (YKCircleImageView) rootView.findViewById(R.id.chat_receive_portrait);
            mContent = (TextView) rootView.findViewById(R.id.chat_content);
            tvWarnInfo = (TextView) rootView.findViewById(R.id.message_chat_warn_info);
            mPortrait.setOnClickListener(this);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase item, int position) {
        super.bindViewHolder(item, position);
        if (item instanceof SystemReceiveTextItem) {
            ChatUtil.setTextLinkContent(mContent, item.getContent(), itemView.getResources().getColor(R.color.cb_1));
            // A null or empty icon URL gets the default buddy drawable instead of a request.
            if (TextUtils.isEmpty(item.getBuddyIcon())) {
                mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
            } else {
                mPortrait.setImageUrl(item.getBuddyIcon());
            }
            // Visibility is set in both branches because holders are reused. A row that showed a
            // warning for one message must hide it when it is bound to the next.
            if (item.hasExtendInfo()) {
                tvWarnInfo.setVisibility(View.VISIBLE);
                tvWarnInfo.setText(item.getExtendInfoStr());
            } else {
                tvWarnInfo.setVisibility(View.GONE);
            }
        }
    }
}

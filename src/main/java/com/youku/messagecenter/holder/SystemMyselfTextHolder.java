/*
 * Binds a system text to the sent-text row. The base class's view lookup runs first, and then the
 * content and warning views are found here. The send-state mark is hidden once at creation and is
 * never shown again. On bind, the text gets clickable links in the cb_1 color and the portrait
 * shows the item's icon URL. The warning line is kept hidden, whatever the item carries.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.SystemMyselfTextItem;
import com.youku.messagecenter.util.ChatUtil;

import java.util.List;

/**
 * A system text shown on the sender's side, in the sent-text row: text with links and the own
 * portrait, with no send state (the failed/sending mark and the warning stay hidden).
 */
public class SystemMyselfTextHolder extends BaseMessageItemHolder {

    public SystemMyselfTextHolder(View itemView, Context context, List<MsgItemBase> dataList, IChatFragmentListener chatFragmentListener) {
        super(itemView, context, dataList, chatFragmentListener);
        initViews(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        // mPortrait is not looked up here, so the base lookup must set it; otherwise the
        // click-listener line below throws.
        super.initViews(itemView);
        if (itemView != null) {
            mContent = (TextView) itemView.findViewById(R.id.chat_content);
            tvWarnInfo = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            // The mark is hidden at creation because bind never touches it; a missing view is
            // simply skipped.
            View sendState = itemView.findViewById(R.id.send_error_img);
            if (sendState != null) {
                sendState.setVisibility(View.GONE);
            }
            mPortrait.setOnClickListener(this);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase msgItemBase, int position) {
        super.bindViewHolder(msgItemBase, position);
        // For any other item type, the row stays as the base bind left it.
        if (msgItemBase instanceof SystemMyselfTextItem) {
            ChatUtil.setTextLinkContent(mContent, msgItemBase.getContent(), itemView.getResources().getColor(R.color.cb_1));
            mPortrait.setImageUrl(msgItemBase.getBuddyIcon());
            // The warning is hidden even when the item has extend info.
            tvWarnInfo.setVisibility(View.GONE);
        }
    }
}

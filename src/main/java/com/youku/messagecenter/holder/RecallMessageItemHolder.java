/*
 * Shows a recalled chat message as a single line of text, with the shared time line above it. The
 * constructor finds both views by id. Each bind writes the item's content and lets the base class
 * fill in the time line.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;

import java.util.List;

public class RecallMessageItemHolder extends BaseMessageItemHolder {
    public RecallMessageItemHolder(View itemView, Context context, List<MsgItemBase> msgList,
            IChatFragmentListener listener) {
        super(itemView, context, msgList, listener);
        initViews(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        // Unlike the image holders, super.initViews is not called; only the two views this layout
        // needs are looked up.
        if (itemView != null) {
            mContent = (TextView) itemView.findViewById(R.id.chat_recall_text);
            mTimeLine = (TextView) itemView.findViewById(R.id.chat_time_line);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase dataItem,int position) {
        super.bindViewHolder(dataItem, position);
        mContent.setText(dataItem.getContent());
        setTimeLineViewInfo();
    }
}

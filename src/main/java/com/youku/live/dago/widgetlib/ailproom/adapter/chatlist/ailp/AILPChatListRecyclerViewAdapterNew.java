/*
 * Draws each chat line as one plain TextView cell. The base adapter keeps the lines; this class
 * only creates the text views and fills each from the bean's data map.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.ailp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.BaseChatListRecyclerViewAdapter;

/**
 * One text cell per chat line: the nick name, then the line's text, as the bean's fields give them.
 */
public class AILPChatListRecyclerViewAdapterNew extends BaseChatListRecyclerViewAdapter<AILPChatListRecyclerViewAdapterNew.ViewHolder> {

    private final Context mContext;

    public AILPChatListRecyclerViewAdapterNew(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // wrap_content in both directions, so each cell is only as wide and tall as its text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AILPChatBean bean = getItem(position);
        // Reads the map keys "nickName" and "data". For example, {nickName: "fan1", data: "hi"}
        // gives "fan1: hi". Without nickName it gives "hi", and with no data map the text is
        // empty.
        Object nickName = bean.data == null ? null : bean.data.get("nickName");
        Object text = bean.data == null ? null : bean.data.get("data");
        StringBuilder line = new StringBuilder();
        if (nickName != null) {
            line.append(nickName).append(": ");
        }
        if (text != null) {
            line.append(text);
        }
        // The text is set on every bind, even when empty, so a recycled cell never keeps an older
        // line.
        holder.textView.setText(line);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}

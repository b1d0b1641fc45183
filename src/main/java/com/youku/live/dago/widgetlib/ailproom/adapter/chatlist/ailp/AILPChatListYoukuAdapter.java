/*
 * A FrameLayout that wraps a vertical RecyclerView for the room's chat lines. addMessage and
 * updateLastMessage pass the bean to the adapter and then scroll to the last item, so the newest
 * line stays in sight. A subclass can override createAdapter to supply a different adapter.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.ailp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.BaseChatListRecyclerViewAdapter;

/**
 * The room's chat list view: a list of chat lines that keeps the newest in sight. Subclasses
 * choose the adapter through createAdapter().
 */
public class AILPChatListYoukuAdapter extends FrameLayout {

    protected RecyclerView mRecyclerView;
    protected BaseChatListRecyclerViewAdapter mAdapter;

    public AILPChatListYoukuAdapter(@NonNull Context context) {
        this(context, null);
    }

    public AILPChatListYoukuAdapter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AILPChatListYoukuAdapter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // createAdapter runs inside the constructor, before a subclass's own field initialisers
        // have run, so an override must not rely on its subclass's fields.
        mAdapter = createAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The default draws each line as plain text through AILPChatListRecyclerViewAdapterNew.
     */
    protected BaseChatListRecyclerViewAdapter createAdapter(Context context) {
        return new AILPChatListRecyclerViewAdapterNew(context);
    }

    public void addMessage(AILPChatBean bean) {
        mAdapter.addMessage(bean);
        // The scroll jumps rather than animates, because a LinearLayoutManager's scrollToPosition
        // moves without a smooth scroller.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    public void updateLastMessage(AILPChatBean bean) {
        mAdapter.updateLastMessage(bean);
        // An update replaces or adds the last line, so the last index is still the newest one.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }
}

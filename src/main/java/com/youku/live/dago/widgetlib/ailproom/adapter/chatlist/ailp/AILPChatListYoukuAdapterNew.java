/*
 * Chat-list view that plugs the AILPChatListRecyclerViewAdapterNew list adapter into the
 * AILPChatListYoukuAdapter behaviour and turns drawing on in every constructor.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.ailp;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.BaseChatListRecyclerViewAdapter;

public class AILPChatListYoukuAdapterNew extends AILPChatListYoukuAdapter {
    public AILPChatListYoukuAdapterNew(@NonNull Context context) {
        super(context);
        // Clears the will-not-draw flag so the framework calls onDraw for this view; the other two
        // constructors repeat it.
        setWillNotDraw(false);
    }

    public AILPChatListYoukuAdapterNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AILPChatListYoukuAdapterNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Overrides the superclass factory hook so the list is backed by the New recycler adapter.
     */
    @Override
    protected BaseChatListRecyclerViewAdapter createAdapter(Context context) {
        return new AILPChatListRecyclerViewAdapterNew(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

/*
 * Binds a session's message adapter to a RecyclerView with a vertical linear layout and drives its
 * scrolling. scrollToBottom either jumps to the last adapter position and sets needMove, so the
 * scroll listener later nudges the list by the last visible row's bottom edge, or nudges at once
 * when the last item is already visible. The same listener asks the session for older messages
 * when scrolling stops with the first item at the top. Touch-ups go back to the presenter.
 */
package com.youku.messagecenter.chat.msglist.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.msglist.presenter.MsgListPresenter;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.chat.vo.SessionBase;
import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.widget.YKRecyclerView;

public class MsgListView implements IMsgListView {
    private Context mContext;
    private SessionBase mSession;
    private YKRecyclerView mRecycleView;
    private View mRenderView;
    private MsgListPresenter msgListPresenter;

    /**
     * Used by scrollToBottom, mustScrollToBottom and the idle handler; the scroll listener instead
     * reads whichever manager the RecyclerView holds.
     */
    LinearLayoutManager linearLayoutManager = null;

    public MsgListView(Context context, MsgListPresenter msgListPresenter, View renderView) {
        this.mContext = context;
        this.msgListPresenter = msgListPresenter;
        this.mRenderView = renderView;

        this.mRecycleView = (YKRecyclerView) mRenderView.findViewById(R.id.message_center_chat_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleView.setLayoutManager(linearLayoutManager);
        this.mSession = msgListPresenter.getSession();
        mRecycleView.setAdapter(mSession.getChatMessageAdapter());
        // Returning false lets the RecyclerView still handle the gesture and scroll; the listener
        // only observes the finger lifting.
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onMessageRecycleViewTouchUp();
                }
                return false;
            }
        });
        mRecycleView.addOnScrollListener(onScrollListener);
    }

    /**
     * Set by scrollToBottom after a jump to the last position. Whichever of onScrolled, the idle
     * handler or scrollToBottom's else branch runs first clears it before nudging, so each jump
     * gets at most one nudge.
     */
    private boolean needMove = false;



    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private int firstVisibleItemPosition;
        private int lastVisibleItemPosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // With no laid-out children the whole block is skipped, so needMove stays set until a
            // later idle state that has rows.
            int visibleItemCount = layoutManager.getChildCount();
            //当屏幕停止滚动，加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0) {
                // Reaching the top loads older history instead of applying a pending nudge, and
                // that nudge is then cleared below.
                if (firstVisibleItemPosition == 0) {
                    //如果为firstItem, 等于0, 说明看到的是第一条消息，取更多历史消息
                        if (mSession != null) {
                            mSession.loadHistory(true, false);
                        }

                } else {
                    if (needMove) {
                        needMove = false;
                        scrollLastItemToBottom(linearLayoutManager);
                    }
                }

                // Clears the flag on every idle stop that has rows, so a nudge not used during
                // this scroll is discarded.
                needMove = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //判断是当前layoutManager是否为LinearLayoutManager
            // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                //获取第一个可见view的位置
                firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();

                // Consumes the flag on the first scroll callback after the jump, so the nudge runs
                // only once.
                if (needMove) {
                    needMove = false;
                    if (lastVisibleItemPosition != mRecycleView.getAdapter().getItemCount()-1) {
                        scrollLastItemToBottom((LinearLayoutManager)layoutManager);
                    }
                }
            }
        }


    };

    /**
     * Scrolls down by the bottom coordinate of the last visible row. For example, a row whose
     * bottom sits 120 px below the list top gives scrollBy(0, 120). The RecyclerView stops at the
     * end of its content, so the list lands fully at the bottom.
     */
    private void scrollLastItemToBottom(LinearLayoutManager linearManager ) {

        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        View viewByPosition =  linearManager.findViewByPosition(lastItemPosition);
        // There is no nudge when the last visible position has no laid-out view, such as
        // NO_POSITION for an empty list.
        if(viewByPosition != null) {
            int height = viewByPosition.getBottom();
            mRecycleView.scrollBy(0, height);
        }
    }

    private void smoothScroolToPosition() {
    }

    private boolean isLastPosition(int lastVisibleItemPosition) {
        return (mRecycleView != null && mRecycleView.getAdapter() != null && lastVisibleItemPosition == mRecycleView.getAdapter().getItemCount() - 1);
    }

    /**
     * 滚动到最后
     */
    @Override
    public void scrollToBottom(boolean isAll, ScrollBottomFromType fromType) {
        if (mRecycleView != null && mRecycleView.getAdapter() != null && mRecycleView.getAdapter().getItemCount() > 0) {

            if (mustScrollToBottom(isAll)) {
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                Log.i("kaola_2", "scrollToBottom, 22， lastVisibleItemPosition = " + lastVisibleItemPosition + "; adapterCount = " + (mRecycleView.getAdapter().getItemCount()-1));

                // If the last item is off screen, jump to it first and leave the fine adjustment
                // to the scroll listener; otherwise adjust now.
                if(lastVisibleItemPosition != mRecycleView.getAdapter().getItemCount()-1){
                    if (fromType != ScrollBottomFromType.ShowInput) {
                        //如果 键盘弹起 造成的移动，不需要最后将一条消息显示到最上面，仍然以总高度移动到底部即可
                        needMove = true;
                    }
                    mRecycleView.scrollToPosition(mRecycleView.getAdapter().getItemCount()-1);
                }else{
                    // The last item is already visible, so no listener follow-up is needed and the
                    // nudge runs directly.
                    needMove = false;
                    scrollLastItemToBottom(linearLayoutManager);
                }

            }
        }
    }

    /**
     * A request that is not forced scrolls only when the reader is within three items of the end.
     * With 20 items, a last visible position of 17 gives 20 - 17 = 3 and scrolls, while 16 gives 4
     * and leaves the reader in place.
     */
    private boolean mustScrollToBottom(boolean isAll) {
        if (isAll) {
            return true;
        } else {
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int adapterCount = (mRecycleView.getAdapter().getItemCount());

            int lastPadding = adapterCount - lastVisibleItemPosition;
            return lastPadding > 3 ? false : true;
        }
    }

    /**
     * 滚动到哪一个位置
     */
    @Override
    public void scrollTo(int position) {
        // Accepts only positions from 0 to itemCount - 1; anything else is ignored.
        if (mRecycleView != null && mRecycleView.getAdapter() != null && mRecycleView.getAdapter().getItemCount() > 0
                && mRecycleView.getAdapter().getItemCount() > position
                && position >= 0) {
            mRecycleView.scrollToPosition(position);
        }
    }

    /**
     * 快速根据position查找到对应的holder item
     */
    @Override
    public BaseMessageItemHolder findHolderByPosition(int position) {
        if(mRecycleView == null) {
            return null;
        }
        // Finds only holders currently laid out for that adapter position; off-screen rows and
        // holders of other types give null.
        RecyclerView.ViewHolder vh = mRecycleView.findViewHolderForAdapterPosition(position);
        if(vh instanceof BaseMessageItemHolder) {
            return  (BaseMessageItemHolder)vh;
        }
        return null;
    }

    /**
     * 消息列表手指离开屏幕
     */
    @Override
    public void onMessageRecycleViewTouchUp() {
        if (msgListPresenter != null) {
            msgListPresenter.onMessageRecycleViewTouchUp();
        }
    }

    private void hideSoftKeyBoard() {
        msgListPresenter.hideSoftKeyBoard();
    }

}

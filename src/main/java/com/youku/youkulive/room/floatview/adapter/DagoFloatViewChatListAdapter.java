/*
 * Keeps the chat cells shown in a floating-view RecyclerView and decides when new cells become
 * visible. Callers stage cells with notifyAddItem, then call notifyUpdateList: if the list sits at
 * its bottom, the staged cells are appended and the oldest trimmed, otherwise they go into a
 * cache. addCacheData later moves the cache into the visible list. Methods that change the lists
 * lock on the adapter instance. A remote config flag, read on attach, decides whether replacing
 * the newest cell also scrolls to the end.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.orange.OrangeConfig;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.OnCellClickListener;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;

import java.util.ArrayList;
import java.util.List;

public class DagoFloatViewChatListAdapter extends RecyclerView.Adapter<DagoFloatViewChatListAdapter.ViewHolder> {

    private static final String TAG = "DagoFloatViewChatListAdapter";

    /**
     * Backing list for the RecyclerView; adapter positions index straight into it.
     */
    private List<DagoCell> mLiveCommentItem = new ArrayList<>();

    /**
     * Static, so the caps are shared by every adapter instance, and setLimit on one instance
     * changes both for all of them.
     */
    protected static int MAX_CHAT_LIST_LENGTH = 100;
    protected static int MAX_CHAT_CACHE_LENGTH = 100;

    /**
     * Cells that arrived while the list was scrolled away from the bottom; they are shown only
     * when addCacheData runs.
     */
    private List<DagoCell> mCacheList = new ArrayList<>();
    /**
     * Staging buffer filled by notifyAddItem and emptied by every notifyUpdateList call.
     */
    private List<DagoCell> mChatMessage = new ArrayList<>();

    protected RecyclerView mRecyclerView;
    protected OnCellClickListener onCellClickListener;
    private int fontSize = 14;

    public DagoFloatViewChatListAdapter(OnCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        MyLog.i(TAG,"onAttachedToRecyclerView: "+recyclerView);
        mRecyclerView = recyclerView;
        // Read once per attach, so a config change takes effect only on the next attach.
        supportLastItemScrollToEnd = supportLastItemScrollToEnd();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        MyLog.i(TAG,"onDetachedFromRecyclerView: "+recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        DagoCell bean = mLiveCommentItem.get(position);
        // The view type comes from the cell, but onCreateViewHolder ignores it and always builds
        // the same item view.
        return bean.getCellType();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so after the head of the list is trimmed the same id refers
        // to a different cell.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new FloatDagoChatItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Any exception from a stale position or from drawing is printed, and the holder's view is
        // not redrawn.
        try {
            synchronized (this) {
                DagoCell bean = mLiveCommentItem.get(position);
                // Cells with an empty item list are skipped, and the view keeps whatever it last
                // drew.
                if (viewHolder != null && bean != null && !bean.cell.isEmpty()) {
                    viewHolder.chatItemView.setFontSize(fontSize);
                    viewHolder.chatItemView.setOnItemViewClick(onCellClickListener);
                    viewHolder.chatItemView.drawCell(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        synchronized (this) {
            return mLiveCommentItem == null ? 0 : mLiveCommentItem.size();
        }
    }

    /**
     * Number of cached cells not yet shown; returns 1 when the cache is null or reading it throws.
     */
    public int getNewCount() {
        if (mCacheList != null) {
            try {
                synchronized (this) {
                    MyLog.i(TAG,"getNewCount: "+mCacheList.size());
                    return mCacheList.size();
                }
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }
    public void scrollToEnd() {
        scrollToEnd(true);
    }
    public void scrollToEnd(boolean isSmooth) {
        try {
            synchronized (this) {
                if (mRecyclerView != null) {
                    MyLog.i(TAG,"scrollToEnd: "+mLiveCommentItem.size());
                    if (isSmooth) {
                        mRecyclerView.smoothScrollToPosition(mLiveCommentItem.size());
                    } else {
                        mRecyclerView.scrollToPosition(getItemCount() - 1);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    // Is slide recycle view to  bottom;
    public boolean isSlideToBottom() {
        // canScrollVertically(1) is false when nothing is left below, which counts as being at the
        // bottom; with no RecyclerView attached this returns false.
        return mRecyclerView != null ? (!mRecyclerView.canScrollVertically(1)) : false;
    }

    /**
     * Replaces the newest cell. When the cache is empty the newest cell is the last displayed one,
     * so it is replaced and redrawn; otherwise the newest cell is the last cached one, and only
     * the cache changes. With both lists empty nothing changes.
     */
    public void notifyUpdateLastItem(DagoCell cell) {
        synchronized (this) {
            if (mCacheList.size() == 0) {
                if (mLiveCommentItem.size() != 0) {
                    int index = mLiveCommentItem.size() - 1;
                    mLiveCommentItem.set(index, cell);
                    notifyItemChanged(index);
                    MyLog.i(TAG, "notifyItemChanged"+index);
                }
            } else {
                mCacheList.set(mCacheList.size()-1,cell);
            }
            // Follows the updated cell only if the list was already at the bottom and the remote
            // flag is on.
            if (isSlideToBottom() && supportLastItemScrollToEnd) {
                scrollToEnd();
            }
        }
    }

    public void clearData() {
        synchronized (this) {
            mLiveCommentItem.clear();
            notifyDataSetChanged();
            MyLog.i(TAG, "clearData notifyDataSetChanged");
        }
    }
    public void notifyUpdateList() {
        synchronized (this) {
            // Example with the cap at 100: 98 shown, 5 staged, at bottom gives 103 rows, an
            // inserted range of start 98 and count 5, then 3 removals at index 0.
            if (isSlideToBottom()) {
                int start = mLiveCommentItem.size();
                mLiveCommentItem.addAll(mChatMessage);
                if (mLiveCommentItem.size() != 0) {
                    notifyItemRangeInserted(start, mLiveCommentItem.size() - start);
                    MyLog.i(TAG,"notifyUpdateList notifyItemRangeInserted: start= "+start+", itemCount= "+(mLiveCommentItem.size() - start));
                }
                if (mLiveCommentItem.size() > MAX_CHAT_CACHE_LENGTH) {
                    int removeCount = mLiveCommentItem.size() - MAX_CHAT_CACHE_LENGTH;
                    for (int i = 0; i < removeCount; i++) {
                        mLiveCommentItem.remove(0);
                        // Each removal is reported only if the list is still at the bottom when
                        // notifyRemoveItem runs.
                        notifyRemoveItem(0);
                        MyLog.i(TAG,"notifyUpdateList notifyRemoveItem");
                    }
                }
                scrollToEnd();
            } else if (mCacheList.size() < MAX_CHAT_CACHE_LENGTH) {
                mCacheList.addAll(mChatMessage);
            }
            // Runs on both paths, so staged cells are dropped when the list is not at the bottom
            // and the cache is full.
            mChatMessage.clear();
        }
    }

    private void notifyRemoveItem(int index) {
        if (isSlideToBottom()) {
            MyLog.i(TAG,"notifyRemoveItem: "+index);
            notifyItemRemoved(index);
        }
    }

    public void setLimit(int limit) {
        synchronized (this) {
            // Sets both caps to the same value.
            MAX_CHAT_CACHE_LENGTH = MAX_CHAT_LIST_LENGTH = limit;
        }
    }

    protected int getMaxChatListLength() {
        return  MAX_CHAT_LIST_LENGTH;
    }

    protected int getMaxChatCacheLength() {
        return  MAX_CHAT_CACHE_LENGTH;
    }

    public void addCacheData() {
        try {
            synchronized (this) {
                // Needs an attached RecyclerView; without one the cache is kept as it is.
                if (mRecyclerView != null && mCacheList.size() != 0) {
                    int len = mCacheList.size();
                    DagoCell item;
                    for (int i = 0; i < len; i++) {
                        item = mCacheList.get(i);
                        // The size is checked before each add, so the list can end at cap plus
                        // one: with a cap of 100, 100 shown and 3 cached, the list goes 101, 101,
                        // 101.
                        if (mLiveCommentItem.size() > getMaxChatListLength()) {
                            mLiveCommentItem.remove(0);
                        }
                        mLiveCommentItem.add(item);
                    }
                    mCacheList.clear();
                    notifyDataSetChanged();
                    // Jumps without animation to the last item after the full refresh.
                    scrollToEnd(false);
                    MyLog.i(TAG,"addCacheData");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyAddItem(DagoCell data) {
        synchronized (this) {
            // Only stages the cell; nothing is displayed until notifyUpdateList runs.
            mChatMessage.add(data);
            MyLog.i(TAG,"notifyAddItem: "+data);
        }
    }

    public void refreshData() {
        try {
            synchronized (this) {
                notifyDataSetChanged();
                scrollToEnd();
                MyLog.i(TAG,"refreshData");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        FloatDagoChatItemView chatItemView;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a FloatDagoChatItemView.
            chatItemView = (FloatDagoChatItemView) itemView;
        }
    }

    private final String LIVE_DANMAKU_GROUP_NAME = "YKLiveDanmaku";

    public final String ENABLED_INT = "1";
    public final String DISABLE_INT = "0";


    /**
    true:"1"; false:"0"
     */
    private boolean supportLastItemScrollToEnd = false;

    //"YKLiveDanmaku"; "LAST_ITEM_SCROLL_END"; "0"
    private boolean supportLastItemScrollToEnd() {
        boolean supportLastItemScrollToEnd = false;
        // The key defaults to "0" when it is absent, and the comparison ignores case, so only a
        // value equal to "1" turns the flag on.
        String value =  OrangeConfig.getInstance().getConfig(LIVE_DANMAKU_GROUP_NAME, "LAST_ITEM_SCROLL_END", DISABLE_INT);
        if (value != null) {
            supportLastItemScrollToEnd = (value.compareToIgnoreCase(ENABLED_INT) == 0);
        }
        return supportLastItemScrollToEnd;
    }

    public void setFontSize(int fontSize) {
        // Passed to each item view in onBindViewHolder.
        this.fontSize = fontSize;
    }
}

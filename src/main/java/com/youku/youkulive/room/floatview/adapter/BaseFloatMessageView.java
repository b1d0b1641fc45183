/*
 * A FrameLayout that shows either a scrolling chat list or an empty-tips text. Cells passed to add
 * and updateLast are not applied at once. Each one is posted to a main-looper Handler at a
 * computed uptime, so consecutive messages are kept at least MESSAGE_DELAY_TIME apart.
 * handleMessage then calls updateChatData, which appends the cell to the
 * DagoFloatViewChatListAdapter and schedules a throttled list refresh. Scroll events pull cached
 * cells in once the bottom is reached and run a mask pass that fades rows near the top. All
 * pending messages are dropped when the view detaches.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.OnCellClickListener;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.SmoothScrollLayoutManager;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.youkulive.room.actor.R;

public class BaseFloatMessageView extends FrameLayout implements View.OnClickListener {

    /**
     * Message codes that mHandler.handleMessage switches on.
     */
    protected static final int CHAT_MSG = 1;
    protected static final int CHAT_MSG_LOCAL = 2;
    protected static final int CHAT_UPDATE = 3;
    protected static final int CHAT_MASK_LAYER_UPDATE = 4;
    protected static final int CHAT_MSG_UPDATE = 5;
    protected static final int CHAT_LAST_MSG_UPDATE = 6;
    protected static final int CHAT_MSG_CLEAR = 7;

    private static final String TAG = "DagoChatListView";

    /**
     * Minimum spacing in ms between scheduled messages. It is static, so a value set on one
     * instance applies to every instance, and setMessageDelay keeps it at 0 or above.
     */
    private static int MESSAGE_DELAY_TIME = 0;

    private OnCellClickListener onCellClickListener;

    private TextView mEmptyTips;

    public String title;


    /**
     * Fraction of the list height, in (0,1], over which top rows fade; any other value makes
     * updateMaskLayer return without changes.
     */
    public float topMaskHeightScale = 0;
    /**
     * Alpha of a row sitting exactly at the top edge; it must also be in (0,1] for the fade to
     * run.
     */
    public float topMaskStartAlpha = 0;


    private int fontSize = 14;

    private DagoFloatViewChatListAdapter mAdapter;
    private RecyclerView mChatRecyclerView;
    private boolean useLocal = false;
    private int mLastOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True while the empty-tips text replaces the list; the first add after that swaps the two
     * views back.
     */
    private boolean isEmptyLayout = true;

    public BaseFloatMessageView(@NonNull Context context, OnCellClickListener listener) {
        super(context);
        this.onCellClickListener = listener;
        initView(context);
    }

    protected void notifyUpdateLastItem(DagoCell data) {
        mAdapter.notifyUpdateLastItem(data);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lf_float_message_list_layout, this);
        mChatRecyclerView = (RecyclerView) findViewById(R.id.portrait_chat_recyclerview);
        mChatRecyclerView.setItemAnimator(null);
        mAdapter = new DagoFloatViewChatListAdapter(onCellClickListener);
        mChatRecyclerView.setAdapter(mAdapter);
        mChatRecyclerView.setLayoutManager(getLayoutManager(context));
        // Adds a 5 dp gap above every row except the first.
        mChatRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        mChatRecyclerView.addOnScrollListener(new OnScrollListener());
        // Replaces the null animator set above with 300 ms add and remove animations.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(300);
        itemAnimator.setRemoveDuration(300);
        mChatRecyclerView.setItemAnimator(itemAnimator);
        mEmptyTips = (TextView) findViewById(R.id.error_tips);
    }

    protected RecyclerView.LayoutManager getLayoutManager(Context context) {
        SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(context);
        // Rows fill from the top instead of being anchored to the bottom.
        smoothScrollLayoutManager.setStackFromEnd(false);
        smoothScrollLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        return smoothScrollLayoutManager;
    }

    private void addCacheData() {
        MyLog.i(TAG, "addCacheData");
        if (mChatRecyclerView != null) {
            // addCacheData is called from onScrolled, and RecyclerView rejects adapter changes
            // made inside a scroll callback, so the change is posted to run afterward.
            mChatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.addCacheData();
                    }
                }
            });
        }
    }


    public void setMessageDelay(String msgDelay) {
        MyLog.i(TAG, "setMessageDelay: " + msgDelay);
        // A non-numeric string is logged and keeps the previous delay; a negative one such as
        // "-50" is clamped to 0 below.
        try {
            MESSAGE_DELAY_TIME = Integer.parseInt(msgDelay);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        MESSAGE_DELAY_TIME = Math.max(MESSAGE_DELAY_TIME, 0);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        if (mAdapter != null) {
            mAdapter.setFontSize(fontSize);
        }
    }

    public void setLimitSize(String limitSize) {
        MyLog.i(TAG, "setLimitSize: " + limitSize);
        try {
            // Invalid text is logged and leaves the adapter limit unchanged.
            int limit = Integer.parseInt(limitSize);
            mAdapter.setLimit(limit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public void setEmptyTips(String tips) {
        if (mEmptyTips != null) {
            mEmptyTips.setText(tips);
        }
    }


    public void showEmptyMessageLayout() {
        isEmptyLayout = true;
        mChatRecyclerView.setVisibility(View.GONE);
        mEmptyTips.setVisibility(View.VISIBLE);
    }

    public void add(String title, DagoCell cell) {
        // The first cell after showEmptyMessageLayout brings the list back into view.
        if (isEmptyLayout) {
            isEmptyLayout = false;
            mChatRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTips.setVisibility(View.GONE);
        }
        if (mEmptyTips.getVisibility() == View.VISIBLE) {
            mEmptyTips.setVisibility(GONE);
        }
        MyLog.i(TAG, "add: " + cell);
        if (cell != null) {
            // keep consecutive messages at least MESSAGE_DELAY_TIME apart
            long now = SystemClock.uptimeMillis();
            // Example with a delay of 500: lastTime 1000 and now 1200 give a slot at 1500; a call
            // at 1300 then lands at 2000. If the gap already exceeds the delay, the message is
            // sent at now.
            if (now - lastTime < MESSAGE_DELAY_TIME) {
                now = lastTime + MESSAGE_DELAY_TIME;
            }
            lastTime = now;
            Message message = mHandler.obtainMessage();
            message.what = CHAT_MSG;
            message.obj = cell;
            mHandler.sendMessageAtTime(message, now);
        }

    }


    /**
     * Spaced on updateLastTime, the clock updateChatData also uses. Delivery is the computed slot
     * plus one more delay: with delay 200, updateLastTime 1000 and now 1100, the slot is 1200 and
     * delivery is at 1400.
     */
    public void updateLast(DagoCell cell) {
        MyLog.i(TAG, "updateLast: " + cell);
        if (cell != null && mAdapter != null) {
            long now = SystemClock.uptimeMillis();
            if (now - updateLastTime < MESSAGE_DELAY_TIME) {
                now = updateLastTime + MESSAGE_DELAY_TIME;
            }
            updateLastTime = now;
            Message message = mHandler.obtainMessage();
            message.what = CHAT_LAST_MSG_UPDATE;
            message.obj = cell;
            mHandler.sendMessageAtTime(message, now + MESSAGE_DELAY_TIME);
        }
    }

    public void clear() {
        MyLog.i(TAG, "clear");
        if (mAdapter != null) {
            mAdapter.clearData();
        }

    }

    protected void updateChatData(DagoCell cell, boolean isLocal) {
        MyLog.i(TAG, "updateChatData cell: " + cell + ", isLocal: " + isLocal);
        if (cell != null) {
            // Filtering applies only to non-local cells and only when isUseLocal is true;
            // isLocalRepetition returns false, so no cell is dropped here.
            if (!isLocal && isUseLocal() && isLocalRepetition(cell)) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.notifyAddItem(cell);
                // In landscape, the adapter also refreshes all its data after the add.
                if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mAdapter.refreshData();
                }

                // CHAT_UPDATE shares the updateLastTime clock with updateLast, so list refreshes
                // and last-item updates are spaced against each other.
                long now = SystemClock.uptimeMillis();
                if (now - updateLastTime < MESSAGE_DELAY_TIME) {
                    now = updateLastTime + MESSAGE_DELAY_TIME;
                }
                updateLastTime = now;
                mHandler.sendEmptyMessageAtTime(CHAT_UPDATE, now + MESSAGE_DELAY_TIME);
            }

        }

    }

    private boolean isLocalRepetition(DagoCell message) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public boolean isUseLocal() {
        return useLocal;
    }

    /**
     * Bound to the main looper, so every adapter and view change started by add or updateLast runs
     * on the UI thread, whatever thread the caller is on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Cast before the switch; for codes sent without an obj, such as CHAT_UPDATE and
            // CHAT_MASK_LAYER_UPDATE, cell is null and goes unused.
            DagoCell cell = (DagoCell) msg.obj;
            switch (msg.what) {
                case CHAT_MSG:
                    MyLog.v(TAG, "handleMessage CHAT_MSG");
                    updateChatData(cell, false);
                    break;
                case CHAT_MSG_LOCAL:
                    MyLog.v(TAG, "handleMessage CHAT_MSG_LOCAL");
                    updateChatData(cell, true);
                    break;
                case CHAT_MASK_LAYER_UPDATE:
                    MyLog.v(TAG, "handleMessage CHAT_MASK_LAYER_UPDATE");
                    updateMaskLayer();
                    break;
                case CHAT_UPDATE:
                    MyLog.v(TAG, "handleMessage CHAT_UPDATE");
                    mAdapter.notifyUpdateList();
                    break;
                case CHAT_MSG_UPDATE:
                    MyLog.v(TAG, "handleMessage CHAT_MSG_UPDATE");
                    // Re-enters updateLast, which schedules a CHAT_LAST_MSG_UPDATE for the same
                    // cell.
                    updateLast(cell);
                    break;
                case CHAT_LAST_MSG_UPDATE:
                    MyLog.v(TAG, "handleMessage CHAT_LAST_MSG_UPDATE");
                    notifyUpdateLastItem(cell);
                    break;
                case CHAT_MSG_CLEAR:
                    MyLog.v(TAG, "handleMessage CHAT_MSG_CLEAR");
                    mAdapter.clearData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears all queued chat, update and mask messages, so none of them touch a view that is
        // no longer attached.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // fades out the children that lie in the top mask area of the list
    private void updateMaskLayer() {
        MyLog.i(TAG, "updateMaskLayer");
        // Returns early while the list has no height yet, or when either mask setting is outside
        // (0,1].
        if (mChatRecyclerView == null || !(mChatRecyclerView.getHeight() > 0)) {
            return;
        } else if (topMaskHeightScale <= 0 || topMaskHeightScale > 1) {
            return;
        } else if (topMaskStartAlpha <= 0 || topMaskStartAlpha > 1) {
            return;
        }

        int count = mChatRecyclerView.getChildCount();
        // Example: a list height of 1000 and a scale of 0.2 give a fade band of 200 px.
        int drawHeight = (int) (mChatRecyclerView.getHeight() * topMaskHeightScale);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = mChatRecyclerView.getChildAt(i);
                if (view != null) {
                    // Rows scrolled partly above the top edge are hidden completely.
                    if (view.getY() < 0) {
                        view.setAlpha(0f);
                    } else if (view.getY() < drawHeight) {
                        // Alpha rises linearly from topMaskStartAlpha at y=0 to twice that value
                        // at drawHeight. Example: start 0.3, drawHeight 200 and y=100 give 0.3 +
                        // 100*0.3/200 = 0.45.
                        view.setAlpha(topMaskStartAlpha + view.getY() * topMaskStartAlpha / drawHeight);
                    } else {
                        view.setAlpha(1f);
                    }
                }
            }
        }

    }

    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        public SpaceItemDecoration(int space) {
            // Converted from dp to pixels once, at construction.
            mSpace = UIUtil.dip2px(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no top offset, so the gap appears only between rows.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = mSpace;
            }
        }
    }

    /**
     * Scheduling clocks in uptime ms: lastTime spaces add calls, and updateLastTime spaces both
     * updateLast and the CHAT_UPDATE refreshes.
     */
    private long lastTime = 0;
    private long updateLastTime = 0;

    public void scrollToEnd() {
        mChatRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private class OnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Last scroll state seen; it is -2 until the first state change.
         */
        int nNewState = -2;


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            nNewState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reaching the bottom pulls buffered cells into the list.
            if (mAdapter != null && mAdapter.isSlideToBottom()) {
                addCacheData();
            }
            // Every scroll step moves the rows, so the top fade is applied again.
            mHandler.sendEmptyMessage(CHAT_MASK_LAYER_UPDATE);
        }
    }
}

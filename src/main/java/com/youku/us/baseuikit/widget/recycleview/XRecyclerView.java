/*
 * Wraps the adapter it is given in a WrapAdapter that puts header views before the items and one
 * footer after them, shifting the inner adapter's change notices by the header count. When
 * scrolling stops with the last position visible, it sets mIsLoadingData, moves the footer to
 * loading and calls onLoadMore; onLoadComplete or setNoMore clear that flag again. Footer states
 * take effect only when the footer is a LoadingMoreFooter. setRefreshing(true) calls onRefresh,
 * and setRefreshing(false) ends the refresh.
 */
package com.youku.us.baseuikit.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.widget.LoadingMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list with header views and a loading-more footer: scrolling to the end asks the
 * LoadingListener for the next page while loading more is enabled and there is more.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Headers count down from here, one type per position (header 0 is -1000, header 1 is -1001);
     * the footer's -2000 sits below that range, so onCreateViewHolder can tell them apart.
     */
    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER = -2000;
    // footer states as LoadingMoreFooterForYouku names them
    private static final int STATE_LOADING = 0;
    /**
     * Passed to the footer's setState.
     */
    private static final int STATE_COMPLETE = 1;
    private static final int STATE_NOMORE = 2;

    private final List<View> mHeaderViews = new ArrayList<View>();
    private View mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    /**
     * When false, onScrollStateChanged never asks for more and the footer is set to complete.
     */
    private boolean mLoadingMoreEnabled = true;
    private boolean mPullRefreshEnabled = true;
    /**
     * Both this and mPullRefreshEnabled must be true for setRefreshing(true) to call onRefresh.
     */
    private boolean mCanRefresh = true;
    /**
     * Blocks a second onLoadMore while one is pending; set in onScrollStateChanged and cleared by
     * onLoadComplete or setNoMore.
     */
    private boolean mIsLoadingData;
    /**
     * Stops loading more until setNoMore(false) or a started refresh clears it.
     */
    private boolean mIsNoMore;
    private boolean mRefreshing;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        // Notifying makes an attached WrapAdapter recount positions with the new header.
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public void addFootView(View view) {
        // There is one footer; a new view replaces the previous one.
        mFootView = view;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            setFooterState(STATE_COMPLETE);
        }
    }

    public void setNoMore(boolean noMore) {
        // Also ends any pending load, so setNoMore alone is enough to close a load-more.
        mIsLoadingData = false;
        mIsNoMore = noMore;
        setFooterState(noMore ? STATE_NOMORE : STATE_COMPLETE);
    }

    public void onLoadComplete() {
        mIsLoadingData = false;
        // A no-more footer keeps its state; otherwise it goes back to complete.
        if (!mIsNoMore) {
            setFooterState(STATE_COMPLETE);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * true starts a refresh (when refreshing is allowed), false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        // A true request does nothing while already refreshing, when refreshing is switched off,
        // or with no listener.
        if (refreshing && !mRefreshing && mPullRefreshEnabled && mCanRefresh && mLoadingListener != null) {
            mRefreshing = true;
            // Cleared so loading more can start again once the new first page has arrived.
            mIsNoMore = false;
            mLoadingListener.onRefresh();
        } else if (!refreshing) {
            mRefreshing = false;
        }
    }

    private void setFooterState(int state) {
        // Any other footer view, or none, gets no state.
        if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(state);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper reads mHeaderViews live, so headers added before or after this call are both
        // shown.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more starts only once scrolling has stopped, and never while a load, a refresh or
        // the no-more state is in effect.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mIsLoadingData || mIsNoMore
                || !mLoadingMoreEnabled || mRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // The count includes headers and footer: 2 headers, 10 items and a footer give 13, so the
        // last visible position must reach 12.
        if (layoutManager instanceof LinearLayoutManager && layoutManager.getItemCount() > 0
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // The flag is set before calling the listener, so a completion called synchronously
            // inside onLoadMore clears it and is not overwritten afterwards.
            mIsLoadingData = true;
            setFooterState(STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Inner range notices are shifted past the headers: items inserted at position 3 with
            // 2 headers are reported at 5.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Headers, then the inner items, then one slot for the footer when it is set.
            return mHeaderViews.size() + mAdapter.getItemCount() + (mFootView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER_BASE - position;
            }
            // With 2 headers, position 4 is inner item 2; positions past the inner items are the
            // footer.
            int dataPos = position - mHeaderViews.size();
            if (dataPos >= mAdapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(dataPos);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(mFootView);
            }
            // Turns the header type back into its list index: -1001 gives header 1.
            if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER) {
                return new SimpleHolder(mHeaderViews.get(TYPE_HEADER_BASE - viewType));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer views are used as they are, with no binding.
            if (holder instanceof SimpleHolder) {
                return;
            }
            // The inner adapter binds with its own position, without the headers.
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    /**
     * Holds a header or footer view so onBindViewHolder can recognise it and skip binding.
     */
    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}

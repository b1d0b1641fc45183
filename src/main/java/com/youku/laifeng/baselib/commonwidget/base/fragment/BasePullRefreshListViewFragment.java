/*
 * Base fragment for a paged pull-to-refresh list. A subclass supplies the request, the parser, the
 * adapter and the has-next-page flag. requsetData sets the page index and calls requsetUrl with
 * mRequestListener. The listener parses the response and posts a result code to mWeakHandler,
 * whose callback replaces the adapter contents for page 1 or appends for later pages, then sets
 * the footer. Loads start from the visibility hint, afterCreate, a pull on the header, scrolling
 * near the end or middle, a tap on the failed footer, the empty-view retry button and connectivity
 * events. All of these share mPageIndex, mIsRequsetFirstPage, isPullEndRequesting and mDataList.
 */
package com.youku.laifeng.baselib.commonwidget.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.base.adapter.BaseListAdapter;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.storagedata.PushRefreshRecode;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.networkevent.NetWorkUtil;
import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.garbeto.baseutil.widget.AutoScrollHandler;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.pulltorefresh.Mode;

import java.util.List;

public abstract class BasePullRefreshListViewFragment<T> extends BaseListStateViewFragment {
    private static final String TAG = "BaseListFragment";
    /**
     * Message codes handled by mWeakHandler: a non-empty page, a failed first page, an empty first
     * page, and the refresh watchdog posted by onPrepareDataBeforeRefresh.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAILED = 2;
    private static final int GET_DATA_EMPTY = 3;
    private static final int REFRESH_TIME_OUT = 4;

    protected View mFooter;

    protected TextView mFooterText;
    protected ProgressBar mFooterProgress;

    protected List<T> mDataList;
    private BaseListAdapter<T> mAdapter;

    // 自动滚动
    private AutoScrollHandler mAutoScrollHandler;

    /**
     * Set when a pull refresh starts and cleared by any result message, so the watchdog closes the
     * header only if no result arrived first.
     */
    private boolean mIsRefreshing = false;

    /**
     * Makes setUserVisibleHint load at most once per view; onDestroyView resets it.
     */
    private boolean mIsFragmentLoaded;
    /**
     * When true, afterCreate loads at once and setUserVisibleHint skips loading, so set it before
     * afterCreate runs.
     */
    private boolean mIsFirstLoad = false;

    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any incoming message cancels a pending watchdog, so a result that arrives in time
            // keeps the timeout from firing later.
            mWeakHandler.removeMessages(BasePullRefreshListViewFragment.REFRESH_TIME_OUT);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    mIsRefreshing = false;
                    // With auto handling turned off, page 1 leaves the list untouched and the
                    // subclass must use mDataList itself; afterRefresh still runs below.
                    if (mPageIndex == 1 && !isAutoHandleFirstPageResponse()) {
                        MyLog.d(TAG, "touch deny AutoHandleResponse");
                        break;
                    }
                    showSuccessUI();
                    break;
                case GET_DATA_FAILED:
                    mIsRefreshing = false;
                    showEmptyView(true);
                    break;
                case GET_DATA_EMPTY:
                    mIsRefreshing = false;
                    showEmptyView(false);
                    break;
                case REFRESH_TIME_OUT:
                    if (mIsRefreshing) {
                        mIsRefreshing = false;
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, including the timeout, a denied first page and the what=0
            // message sent for an empty later page.
            afterRefresh();
            return false;
        }
    });

    protected Activity mParentActivity;

    protected String tag() {
        return getClass().getSimpleName();
    }

    protected void afterRefresh() {
    }

    /**
     * Does nothing while mSmartRefreshLayout is null. For a first-page request it replaces the
     * adapter data and stores the refresh time under the getPushRefreshRecode key. Otherwise it
     * appends the new page. The footer then shows either loading or no-more, depending on
     * getHasNextPage.
     */
    protected void showSuccessUI() {
        if (mSmartRefreshLayout != null) {
            showListContentView();
            if (mIsRequsetFirstPage) {
                onRefreshSuccessed();
                if (mAdapter != null) {
                    mAdapter.replace(mDataList);
                }
                MyLog.d("zc", "replace(mDataList) complete time =  " + System.currentTimeMillis());
                PushRefreshRecode.getInstance().updatePushTime(getPushRefreshRecode());
                if (mClassicsHeader != null) {
                    mClassicsHeader.setLastUpdateText(PushRefreshRecode.getInstance()
                            .getPushTimeFormatedString(getPushRefreshRecode()));
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.add(mDataList);
                }
            }
            if (mFooter != null) {
                if (!getHasNextPage()) {
                    setFooterViewNotNext();
                } else {
                    setFooterViewLoading();
                }
            }
        }
    }

    /**
     * Key under which PushRefreshRecode stores and formats this list's last refresh time.
     */
    protected abstract int getPushRefreshRecode();

    // 得到分页响应的数据，此响应必须包含是否有下一页数据

    /**
     * 解析响应数据
     *
     * @param response
     */
    protected abstract List<T> handleSuccessResponse(LFHttpClient.OkHttpResponse<String> response);

    /**
     * Read after each successful page and before any scroll-triggered load, so it must reflect the
     * most recently parsed response.
     */
    protected abstract boolean getHasNextPage();

    /**
     * 是否是从列表最后一个开始加载
     *
     * @return
     */
    protected boolean isSupportRefreshFromEnd() {
        return false;
    }

    /**
     * 是否是从列表中部开始加载
     *
     * @return
     */
    protected boolean isSupportRefreshFromMiddle() {
        return false;
    }

    /**
     * Hook called after the scroll and refresh listeners are set and before the adapter is
     * attached.
     */
    protected void configListView(SmartRefreshLayout mSmartRefreshLayout, ListView listView) {
    }

    /**
     * 创建对应的Adapter
     *
     * @return
     */
    protected abstract BaseListAdapter<T> createAdapter();

    protected void onRequestException(LFHttpClient.OkHttpResponse<String> response) {
    }

    // 默认仅支持下拉刷新
    protected Mode getPullListviewMode() {
        return Mode.PULL_FROM_START;
    }

    /**
     * Returning false makes the handler skip showSuccessUI for page 1 only; later pages are still
     * appended.
     */
    protected boolean isAutoHandleFirstPageResponse() {
        return true;
    }

    /**
     * 发起网络请求
     */
    protected abstract void requsetUrl(LFHttpClient.RequestListener<String> requestListener);

    protected void handleRetryEvent(View view) {
        requsetData(true);
    }

    /**
     * The text and color change only when UIUtil.setGone returns true for the progress bar call.
     */
    private void setFooterViewLoading() {
        if (UIUtil.setGone(mFooterProgress, false)) {
            mFooterText.setText(getActivityContext().getResources()
                    .getString(R.string.lf_found_footer_progress));
            mFooterText.setTextColor(getActivityContext().getResources()
                    .getColor(R.color.lf_TextColorBlack));
        }
    }

    private void setFooterViewNotNext() {
        if (UIUtil.setGone(mFooterProgress, true)) {
            mFooterText.setText(getActivityContext().getResources()
                    .getString(R.string.lf_found_footer_final));
            mFooterText.setTextColor(getActivityContext().getResources()
                    .getColor(R.color.lf_color_c6c6c6));
        }
    }

    private void setFooterViewFailed() {
        if (UIUtil.setGone(mFooterProgress, true)) {
            mFooterText.setText(getActivityContext().getResources()
                    .getString(R.string.lf_found_footer_faile));
            mFooterText.setTextColor(getActivityContext().getResources()
                    .getColor(R.color.lf_color_c6c6c6));
        }
    }

    /**
     * 当刷新请求成功之后
     */
    protected void onRefreshSuccessed() {
    }

    public boolean isFirstLoad() {
        return this.mIsFirstLoad;
    }

    public void setIsFirstLoad(boolean isFirstLoad) {
        this.mIsFirstLoad = isFirstLoad;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.d(TAG, "touch onCreate = " + tag());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; getActivityContext falls back to getActivity
        // when this is null.
        mParentActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLog.d(TAG, "touch onActivityCreated = " + tag() + ":" + isFirstLoad());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MyLog.d("zc", "setUserVisibleHint and tag =  " + tag() + ",isVisibleToUser =" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        mIsUserVisibleHint = isVisibleToUser;
        // Loads the first page the first time the fragment becomes visible. If isFirstLoad is set,
        // afterCreate does it instead.
        if (mIsUserVisibleHint && !isFirstLoad()) {
            if (!mIsFragmentLoaded) {
                requsetData(true);
                mIsFragmentLoaded = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Remembered from the last requsetData call so that showSuccessUI can choose between replace
     * and append when the result arrives.
     */
    private boolean mIsRequsetFirstPage;
    private boolean mIsUserVisibleHint;

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        super.afterCreate(view, savedInstanceState);
        // The adapter must exist before initListView, which hands it to the ListView.
        this.mAdapter = createAdapter();
        initView(view);
        initListView();
        MyLog.d(TAG, "touch afterCreate = " + tag() + ":" + mIsFirstLoad + ",mIsUserVisibleHint = " + mIsUserVisibleHint);

        // Loads immediately for a first-load fragment or for one already marked visible.
        if (isFirstLoad() || mIsUserVisibleHint) {
            requsetData(true);
        }
    }

    protected void initView(View rootView) {
    }

    @Override
    public void onDestroyView() {
        // Cleared so that the next visibility change loads data for a recreated view.
        mIsFragmentLoaded = false;
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mAutoScrollHandler != null) {
            mAutoScrollHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeakHandler != null) {
            // Drops queued results and the watchdog. After this the listener's null checks stop
            // any further posts.
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initListView() {
        if (mInflater != null) {
            // The footer is built only when mInflater is present. Without it, none of the list
            // setup in initRefreshListView runs either.
            mFooter = mInflater.inflate(R.layout.lf_found_listview_footer, null);
            // Footer height is 52 dp, converted to pixels.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.DpToPx(52));
            mFooter.setLayoutParams(lp);
            mFooterProgress = (ProgressBar) mFooter
                    .findViewById(R.id.found_listview_footer_progressBar);
            mFooterText = (TextView) mFooter.findViewById(R.id.found_listview_footer_text);
            mFooterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries only while the footer shows the failure text. requsetData(false)
                    // increments the page again, after doRequestException had decremented it.
                    if (getActivityContext().getResources()
                            .getString(R.string.lf_found_footer_faile)
                            .equals(mFooterText.getText().toString())) {
                        requsetData(false);
                    }
                }
            });
            initRefreshListView();
        }
    }

    private void initRefreshListView() {
        Mode mode = getPullListviewMode();
        if (mSmartRefreshLayout != null) {
            // Auto-load is enabled for every mode except DISABLED. Load-more is enabled only for
            // PULL_FROM_END and BOTH. Next pages are requested by mOnScrollListener, not by
            // onLoadMore.
            if (Mode.DISABLED.equals(mode)) {
                mSmartRefreshLayout.setEnableRefresh(false);
                mSmartRefreshLayout.setEnableLoadMore(false);
                mSmartRefreshLayout.setEnableAutoLoadMore(false);
            } else if (Mode.PULL_FROM_START.equals(mode)) {
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.setEnableLoadMore(false);
                mSmartRefreshLayout.setEnableAutoLoadMore(true);
            } else if (Mode.PULL_FROM_END.equals(mode)) {
                mSmartRefreshLayout.setEnableRefresh(false);
                mSmartRefreshLayout.setEnableLoadMore(true);
                mSmartRefreshLayout.setEnableAutoLoadMore(true);
            } else if (Mode.BOTH.equals(mode)) {
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.setEnableLoadMore(true);
                mSmartRefreshLayout.setEnableAutoLoadMore(true);
            }
        }
        if (mClassicsHeader != null) {
            mClassicsHeader.setLastUpdateText(PushRefreshRecode.getInstance()
                    .getPushTimeFormatedString(getPushRefreshRecode()));
        }
        if (isSupportRefreshFromEnd() || isSupportRefreshFromMiddle()) {
            if (mSmartRefreshLayout != null) {

            }

        } else {
            if (mSmartRefreshLayout != null) {

            }
        }

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // When offline it shows a toast and closes the header after 1000 ms without
                    // requesting, so no watchdog is started.
                    boolean isNetUseable = NetWorkUtil.isNetworkConnected(mParentActivity);
                    if (!isNetUseable) {
                        ToastUtil.showHeaderToast(UIUtil.getContext(), "数据请求失败");
                        mSmartRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishRefresh();
                            }
                        }, 1000);
                    } else {
                        // The watchdog and the refreshing flag are set before the request, so a
                        // quick result can cancel them.
                        onPrepareDataBeforeRefresh();
                        MyLog.d("zc", "request time = " + System.currentTimeMillis());
                        requsetData(true);
                    }
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }
            });
        }
        if (mListView != null) {
            // PauseOnScrollListener with both pause flags false keeps images loading while
            // scrolling or flinging, and forwards every event to mOnScrollListener.
            mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false, mOnScrollListener));
        }
        if (mListView != null) {
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        configListView(mSmartRefreshLayout, mListView);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    protected void onPrepareDataBeforeRefresh() {
        // 30 * 1000 ms gives a 30-second watchdog. If no result message arrives first,
        // REFRESH_TIME_OUT finishes the header. Overrides should call super to keep it.
        mWeakHandler.sendEmptyMessageDelayed(REFRESH_TIME_OUT, 30 * 1000);
        this.mIsRefreshing = true;
    }

    /**
     * Holds only one extra listener; a later call replaces the earlier one.
     */
    private AbsListView.OnScrollListener addOnScrollListener;

    /**
     * 给PauseOnScrollListener添加监听器
     *
     * @param onScrollListener
     */
    public void addOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.addOnScrollListener = onScrollListener;
    }

    /**
     * Updated on every scroll: first visible 10 plus 5 visible rows minus 1 gives index 14.
     */
    protected int mVisibleLastIndex = 0;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (addOnScrollListener != null) {
                addOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            // With 20 adapter items, itemsLastIndex is 19 and lastIndex is 20. Middle mode loads
            // once mVisibleLastIndex reaches 10. End mode needs row 20, the one after the last
            // data row. mAdapter must be non-null here.
            int itemsLastIndex = mAdapter.getCount() - 1; // 数据集最后一项的索引
            int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
            if (isSupportRefreshFromMiddle()) {
                // isPullEndRequesting blocks a second page request until the listener reports a
                // result or failure.
                if (!isPullEndRequesting && isMiddleVisibleState(scrollState)) {
                    if (mVisibleLastIndex >= (lastIndex / 2) && getHasNextPage()) {//超过一半，加载下一屏
                        onScrollMiddle(scrollState);
                    }
                }
                scrollStateChange(scrollState);
            } else if (isSupportRefreshFromEnd()) {
                // End mode checks only when scrolling stops. Middle mode also checks during a
                // touch scroll, as isMiddleVisibleState allows.
                if (!isPullEndRequesting && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (mVisibleLastIndex >= lastIndex && getHasNextPage()) {
                        setFooterViewLoading();
                        isPullEndRequesting = true;
                        requsetData(false);
                    }
                }
                scrollStateChange(scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (addOnScrollListener != null) {
                addOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };

    protected void scrollStateChange(int scrollState) {
    }

    // 处于静止或手指拖动滚动
    protected boolean isMiddleVisibleState(int scrollState) {
        return scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    }

    /**
     * The default shows the loading footer, marks a page request in flight and asks for the next
     * page.
     */
    protected void onScrollMiddle(int scrollState) {
        setFooterViewLoading();
        isPullEndRequesting = true;
        requsetData(false);
    }

    /**
     * Page numbers start at 1. requsetUrl receives no page argument, so implementations read the
     * current page from here.
     */
    protected int mPageIndex = 1;

    private boolean isPullEndRequesting = false;
    private LFHttpClient.RequestListener<String> mRequestListener = new LFHttpClient.RequestListener<String>() {
        @Override
        public void onException(LFHttpClient.OkHttpResponse<String> errorResponse) {
            // Clears the in-flight flag on failure so scrolling can trigger another page request.
            isPullEndRequesting = false;
            MyLog.d(TAG, "result Failed src:" + errorResponse.url);
            MyLog.d(TAG, "result Failed errCode:" + errorResponse.code);
            MyLog.d(TAG, "result Failed body:" + errorResponse.responseBody);
            doRequestException(errorResponse);
            onRequestException(errorResponse);
        }

        @Override
        public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {
            isPullEndRequesting = false;
            MyLog.d(TAG, "response = " + response.responseBody.toString());
            Message message = new Message();
            if (response.isSuccess()) {
                // The parsed page overwrites mDataList, which showSuccessUI then replaces into or
                // appends to the adapter.
                mDataList = handleSuccessResponse(response);
                MyLog.d("zc", "parse json complete time = " + System.currentTimeMillis());
                if (mDataList != null && mDataList.size() > 0) {
                    message.what = GET_DATA_SUCCESS;
                } else {
                    // An empty page 1 reports GET_DATA_EMPTY. An empty later page undoes the page
                    // increment and shows the no-more footer. In that case message.what stays 0,
                    // so the handler only cancels the watchdog and calls afterRefresh.
                    if (mPageIndex <= 1) {
                        message.what = GET_DATA_EMPTY;
                    } else {
                        decreasePageIndex();
                        doPullEndEmptyData();
                    }
                }
                MyLog.d(TAG, "touch onCompleted tag = " + tag() + ",message.what = " + message.what);
                if (mWeakHandler != null) {
                    mWeakHandler.sendMessage(message);
                }
            } else {
                // A completed but unsuccessful response takes the failure path with a null
                // response, and onRequestException is not called for it.
                doRequestException(null);
            }
        }
    };

    protected void clearSavedHistoryData() {
    }

    /**
     * A failure on page 1 posts GET_DATA_FAILED. A failure on a later page marks the footer failed
     * and shows a toast. The index is then stepped back: a failed page 3 leaves mPageIndex at 2,
     * so a footer retry asks for 3 again.
     */
    private void doRequestException(LFHttpClient.OkHttpResponse<String> errorResponse) {
        if (mPageIndex == 1) {
            Message mess = new Message();
            mess.what = GET_DATA_FAILED;
            mess.obj = errorResponse;
            if (mWeakHandler != null) {
                mWeakHandler.sendMessage(mess);
            }
        } else {
            doPullEndFail();
        }
        decreasePageIndex();

    }

    private void doPullEndFail() {
        if (mWeakHandler != null) {
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    setFooterViewFailed();
                    ToastUtil.showToast(LFBaseWidget.getApplicationContext(), "数据加载失败");
                }
            });
        }
    }

    // 说明没有下一页呢
    private void doPullEndEmptyData() {
        if (mWeakHandler != null) {
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    setFooterViewNotNext();
                }
            });
        }
    }

    /**
     * Never drops below 1: page 1 minus one is clamped back to 1.
     */
    private void decreasePageIndex() {
        mPageIndex--;
        if (mPageIndex < 1) {
            mPageIndex = 1;
        }
    }

    /**
     * A first-page request resets mPageIndex to 1 and calls clearSavedHistoryData. Any other
     * request increments it, for example from 2 to 3, before requsetUrl reads it.
     */
    protected void requsetData(boolean isRequsetFirstPage) {
        mIsRequsetFirstPage = isRequsetFirstPage;
        if (mIsRequsetFirstPage) {
            mPageIndex = 1;
            clearSavedHistoryData();
        } else {
            mPageIndex++;
        }

        MyLog.d(TAG, "touch requsetData = " + tag() + ",isRequsetFirstPage = "
                + isRequsetFirstPage + ",mPageIndex = " + mPageIndex);
        requsetUrl(mRequestListener);
    }

    protected Activity getActivityContext() {
        return mParentActivity == null ? getActivity() : mParentActivity;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyLog.d(TAG, "--onHiddenChanged--");
    }

    /**
     * 滚动到Listview top
     */
    public void scrollToTop() {
        if (mListView != null) {
            if (mAutoScrollHandler == null) {
                mAutoScrollHandler = new AutoScrollHandler(mListView);
            }
            mAutoScrollHandler.startAutoScrollToTop();
        }
    }

    /**
     * 列表为空时直接请求首页，否则滚动到第一项并自动刷新
     */
    public void refreshListView() {
        // An empty adapter requests page 1 directly with no header animation. Otherwise the list
        // jumps to the top and autoRefresh runs the pull-refresh listener path, which includes the
        // network check and the watchdog.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            requsetData(true);
        } else if (mListView != null && mSmartRefreshLayout != null) {
            mListView.setSelection(0);
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void configEmptyView(View emptyView, boolean isRequestFailed) {
        super.configEmptyView(emptyView, isRequestFailed);
        TextView textViewTitle = (TextView) emptyView.findViewById(R.id.textLoadEmpty);
        TextView textViewSummary = (TextView) emptyView.findViewById(R.id.textLoadEmptySummary);
        final Button retryButton = (Button) emptyView.findViewById(R.id.buttonLoadEmpty);
        // Both branches wire the button to handleRetryEvent, which by default reloads page 1; only
        // the texts differ.
        if (isRequestFailed) {
            //请求失败重试交互
            textViewTitle.setText(R.string.lf_text_net_exception);
            textViewSummary.setText(R.string.lf_text_retry_summary);
            retryButton.setText(R.string.lf_text_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleRetryEvent(view);
                }
            });
        } else {
            textViewTitle.setText(R.string.lf_text_no_content_title);
            textViewSummary.setText(R.string.lf_text_no_content_summary);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(R.string.lf_text_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleRetryEvent(view);
                }
            });
        }
        UIUtil.addClickEffect(retryButton);
    }

    public void onEventMainThread(ConnectivityChangedEvent event) {
        // Reloads page 1 when the connection comes back over mobile or Wi-Fi while mViewState
        // equals 1.
        if (isNetworkOnLine(event) && mViewState == 1) {
            requsetData(true);
        }
    }

    private boolean isNetworkOnLine(ConnectivityChangedEvent event) {
        NetworkState.ConnectivityType connectivityType = event.getConnectivityType();
        // Any connectivity type other than MOBILE or WIFI counts as offline.
        return connectivityType == NetworkState.ConnectivityType.MOBILE
                || connectivityType == NetworkState.ConnectivityType.WIFI;
    }

}

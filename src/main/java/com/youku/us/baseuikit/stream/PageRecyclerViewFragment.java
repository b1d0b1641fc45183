/*
 * Builds a FrameLayout holding the list and, drawn over it, the state view; onViewCreated then
 * wires an adapter over mDataList and calls loadData. Answers arrive through onLoadComplete on any
 * thread and are moved to the main thread before fillData. The mLoadingFirstPage flag, set by
 * loadData, decides whether fillData replaces the list or appends to it. Subclasses supply the
 * presenter, an adapter built on the shared list, and the state view.
 */
package com.youku.us.baseuikit.stream;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.us.baseuikit.widget.recycleview.XRecyclerView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that shows a presenter's paged list: loadData asks for the first page, scrolling to the end
 * for the next one; each answer reaches fillData, and the state view shows loading, empty or error.
 */
public abstract class PageRecyclerViewFragment extends Fragment implements IPaginationContract.IPaginationView,
        XRecyclerView.LoadingListener {
    protected Context mContext;
    protected View rootView;
    protected XRecyclerView xRecyclerView;
    protected ARecyclerViewAdapter mAdapter;
    protected IStateView mStateView;
    protected boolean mIsLoadData;
    /**
     * The adapter is built on this one list, so fillData changes it in place and notifies instead
     * of handing over a new list.
     */
    protected final List mDataList = new ArrayList();
    /**
     * Set by loadData and cleared by the next fillData, so only the answer that follows a
     * first-page request clears the list.
     */
    private boolean mLoadingFirstPage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract IPagePresenter getPresenter();

    public abstract ARecyclerViewAdapter getRecycleViewAdapter(List list);

    protected abstract IStateView onCreateStateView();

    /**
     * A page's own layout; 0 gives a bare list. The list is the layout's XRecyclerView, or a new one
     * when the layout holds none.
     */
    protected int getRootLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Children added later draw on top, so the state view added below covers the list.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Cleared so a list from an earlier onCreateView is never reused when the view is created
        // again.
        xRecyclerView = null;
        if (getRootLayoutId() != 0) {
            // With attachToRoot true, inflate returns root, so the search starts at the
            // FrameLayout and walks the inflated layout.
            xRecyclerView = findRecyclerView(inflater.inflate(getRootLayoutId(), root, true));
        }
        if (xRecyclerView == null) {
            xRecyclerView = new XRecyclerView(inflater.getContext());
            root.addView(xRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mStateView = onCreateStateView();
        if (mStateView != null && mStateView.getView() != null) {
            root.addView(mStateView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Kept hidden until loadData or fillData shows a state.
            mStateView.hide();
        }
        rootView = root;
        return root;
    }

    /**
     * Depth-first in child order; the first XRecyclerView found wins.
     */
    private static XRecyclerView findRecyclerView(View view) {
        if (view instanceof XRecyclerView) {
            return (XRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                XRecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so xRecyclerView is already set when the adapter is attached.
        mAdapter = getRecycleViewAdapter(mDataList);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(this);
        loadData();
    }

    @Override
    public Object[] getQueryParams() {
        return new Object[0];
    }

    /**
     * Asks the presenter for the first page.
     */
    protected void loadData() {
        IPagePresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        // The loading state shows only over an empty list; a refresh with items keeps the list
        // visible.
        if (isEmptyPage() && mStateView != null) {
            mStateView.showLoading();
        }
        mLoadingFirstPage = true;
        presenter.loadFirst(getQueryParams());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        IPagePresenter presenter = getPresenter();
        // With no next page the presenter is not called, and the footer is switched to no-more
        // instead.
        if (presenter != null && presenter.hasNext()) {
            presenter.loadNext(getQueryParams());
        } else if (xRecyclerView != null) {
            xRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void onLoadComplete(final List result, final Throwable error) {
        // Already on the main thread the result is used directly; otherwise it is posted. Either
        // way isAdded skips answers that arrive after the fragment has left its activity.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isAdded()) {
                fillData(result, error);
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        fillData(result, error);
                    }
                }
            });
        }
    }

    /**
     * A first page replaces the list, a later one is appended.
     */
    @SuppressWarnings("unchecked")
    protected void fillData(List result, Throwable error) {
        // Read and cleared before anything else, so a later next-page answer is appended even when
        // this one failed.
        boolean firstPage = mLoadingFirstPage;
        mLoadingFirstPage = false;
        // An error or a null result leaves the list as it was, but the loading states below still
        // end.
        if (error == null && result != null) {
            if (firstPage) {
                mDataList.clear();
            }
            mDataList.addAll(result);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            fillDateCheckHasNext(result);
        }
        if (xRecyclerView != null) {
            // The footer's loading and the refresh end on success and on failure alike, so
            // scrolling can ask again.
            xRecyclerView.onLoadComplete();
            xRecyclerView.setRefreshing(false);
        }
        // Any items hide the state view; an empty list shows the error when there is one, else the
        // empty state. An error on page 2 with 20 items already shown shows no error.
        if (!isEmptyPage()) {
            hideStateView();
        } else if (error != null && mStateView != null) {
            mStateView.showError(error);
        } else {
            showEmptyView();
        }
    }

    protected void fillDateCheckHasNext(List result) {
        IPagePresenter presenter = getPresenter();
        if (xRecyclerView != null && presenter != null) {
            // setNoMore also clears the list's loading flag, so a further load can start while
            // more pages exist.
            xRecyclerView.setNoMore(!presenter.hasNext());
        }
    }

    protected boolean getIsRefreshing() {
        return false;
    }

    protected boolean isEmptyPage() {
        // Counts the adapter's items rather than mDataList, so a null adapter counts as empty.
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }

    protected void showEmptyView() {
        if (mStateView != null) {
            mStateView.showEmpty();
        }
    }

    protected void hideStateView() {
        if (mStateView != null) {
            mStateView.hide();
        }
    }
}

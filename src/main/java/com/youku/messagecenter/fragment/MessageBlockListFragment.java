/*
 * Shows a paged list of blocked buddies loaded by BlockListPresenter and lets the user unblock
 * them. Unblock requests come in two ways, from an item click on a view tagged with a BuddyInfo or
 * from a CLICK_UNBLOCK event sent by the adapter, and both call the presenter's unblock. The
 * presenter reports back through onAction with UNBLOCK_SUCCESS; the buddy is then dropped from the
 * adapter's list, and the empty view is shown once none are left. The fragment registers itself as
 * the action listener on both the presenter and the adapter, so both kinds of event reach
 * onAction.
 */
package com.youku.messagecenter.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.BlockListAdapter;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.holder.LoadingMoreFooterForIM;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.presenter.BlockListPresenter;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.MessageStateView;
import com.youku.us.baseuikit.stream.IPagePresenter;
import com.youku.us.baseuikit.stream.IStateView;
import com.youku.us.baseuikit.stream.PageRecyclerViewFragment;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.List;

public class MessageBlockListFragment extends PageRecyclerViewFragment implements AdapterView.OnItemClickListener,OnActionListener{

    private BlockListAdapter mAdapter;

    private LoadingMoreFooterForIM footer;

    public boolean mIsRefresh;

    private BlockListPresenter mBlockListPresenter;

    @Override
    protected IPagePresenter getPresenter() {
        // Created lazily and only once a context exists; registering this fragment here is what
        // routes unblock results to onAction.
        if (mBlockListPresenter == null && getContext() != null) {
            mBlockListPresenter = new BlockListPresenter(getContext(), this);
            mBlockListPresenter.setOnActionListener(this);
        }
        return mBlockListPresenter;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_private_message, null);
        // A plain LayoutParams height of 1 is in pixels, so the inflated header takes up only a
        // one-pixel strip at full width.
        ViewGroup.LayoutParams headerLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        headerView.setLayoutParams(headerLP);
        xRecyclerView.addHeaderView(headerView);

        rootView.setBackgroundResource(R.color.ykn_primary_background);
    }


    private void enableLoadingMore() {
        if (footer == null) {
            footer = new LoadingMoreFooterForIM(getContext());
        }
        xRecyclerView.addFootView(footer);
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public Object[] getQueryParams() {
        return new Object[0];
    }

    @Override
    public ARecyclerViewAdapter getRecycleViewAdapter(@Nullable List list) {
        // The fragment is passed in the constructor and also set as the action listener, so
        // CLICK_UNBLOCK events from rows reach onAction.
        mAdapter = new BlockListAdapter(getContext(), list, this);
        mAdapter.setActionListener(this);
        return mAdapter;
    }

    @Override
    protected IStateView onCreateStateView() {
        MessageStateView messageStateView = new MessageStateView(getContext());
        messageStateView.setNoResultTips("受到打扰, 可在聊天右上角屏蔽Ta哦~", "");
        return messageStateView;
    }

    @Override
    protected boolean getIsRefreshing() {
        return mIsRefresh;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void fillData(List result, Throwable error) {
        super.fillData(result, error);

        // hasNext from the presenter switches the footer between "no more" and loading more; the
        // presenter must exist by the time data is filled.
        xRecyclerView.setNoMore(!mBlockListPresenter.hasNext());
        xRecyclerView.setLoadingMoreEnabled(mBlockListPresenter.hasNext());

        xRecyclerView.onLoadComplete();
        xRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on views without a BuddyInfo tag are ignored.
        if (view != null && view.getTag() instanceof BuddyInfo) {
            BuddyInfo buddyInfo = (BuddyInfo) view.getTag();
            if (mBlockListPresenter != null) {
                mBlockListPresenter.unblock(buddyInfo);
            }
        }

    }

    @Override
    public void onAction(ActionEventBean event) {
        if(null == event){
            return ;
        }
        // event.data is cast to BuddyInfo without a check.
        if (event.getAction() == ActionEventType.UNBLOCK_SUCCESS) {//解除拉黑回调
            BuddyInfo buddyInfo = (BuddyInfo) event.data;
            if (mAdapter != null) {
                List<BuddyInfo> buddyInfoList = mAdapter.getDataList();
                if (!ChatUtil.isCollectEmpty(buddyInfoList)) {
                    // List.remove matches by equals and returns false when the buddy is not in the
                    // list, so nothing is redrawn in that case.
                    if (buddyInfoList.remove(buddyInfo)) {
                        mAdapter.notifyDataSetChanged();
                        // Removing the last buddy swaps the list for the empty-state view.
                        if (buddyInfoList.isEmpty()) {
                            showEmptyView();
                        }
                    }
                }
            }
        } else if (event.getAction() == ActionEventType.CLICK_UNBLOCK) { //点击解除拉黑
            // Same handling as an item click: the presenter does the unblock, and the row is
            // removed only when UNBLOCK_SUCCESS arrives.
            BuddyInfo buddyInfo = (BuddyInfo) event.data;
            if (mBlockListPresenter != null) {
                mBlockListPresenter.unblock(buddyInfo);
            }
        }
    }
}

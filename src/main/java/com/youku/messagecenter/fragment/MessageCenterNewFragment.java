package com.youku.messagecenter.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.MessagePageNewAdapter;
import com.youku.messagecenter.presenter.IPaginationCacheView;
import com.youku.messagecenter.presenter.MessageCenterNewPresenter;
import com.youku.messagecenter.vo.MessageCenterHomeBean;
import com.youku.messagecenter.widget.MessageStateView;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.YoukuService;
import com.youku.us.baseuikit.stream.IPagePresenter;
import com.youku.us.baseuikit.stream.IStateView;
import com.youku.us.baseuikit.stream.PageRecyclerViewFragment;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message center's feed page: the nodes of MessageCenterNewPresenter's pages (each page comes
 * as one MessageCenterHomeBean) shown by MessagePageNewAdapter, the cached first page shown while
 * the first answer is on its way.
 */
public class MessageCenterNewFragment extends PageRecyclerViewFragment implements IPaginationCacheView<List<MessageCenterHomeBean>> {

    private MessageCenterNewPresenter mPresenter;
    private MessagePageNewAdapter mFeedAdapter;
    private boolean mHasReadAll;

    @Override
    protected IPagePresenter getPresenter() {
        if (mPresenter == null && getContext() != null) {
            mPresenter = new MessageCenterNewPresenter(getContext(), this);
            mPresenter.setCacheView(this);
            mPresenter.initParams(YoukuService.getService(IYoukuDataSource.class).getYtid());
        }
        return mPresenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MessagePageNewAdapter counts one row before the nodes (a node's position is its adapter
        // position less one): a 1 px header, as the message center's other lists have.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_private_message, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        xRecyclerView.addHeaderView(header);
        rootView.setBackgroundResource(R.color.ykn_primary_background);
    }

    @Override
    public ARecyclerViewAdapter getRecycleViewAdapter(@Nullable List list) {
        mFeedAdapter = new MessagePageNewAdapter(getContext(), list);
        return mFeedAdapter;
    }

    @Override
    protected IStateView onCreateStateView() {
        MessageStateView messageStateView = new MessageStateView(getContext());
        messageStateView.setNoResultTips("\u8fd8\u6ca1\u6709\u6536\u5230\u65b0\u6d88\u606f\u54e6", "");
        return messageStateView;
    }

    /** A page arrives as one MessageCenterHomeBean; its nodes are the rows. */
    @Override
    protected void fillData(List result, Throwable error) {
        super.fillData(nodesOf(result), error);
    }

    /** The cached first page shows until the first answer replaces it. */
    @Override
    public void onCacheComplete(List<MessageCenterHomeBean> cache) {
        List<MessageCenterHomeBean.NodesBean> nodes = nodesOf(cache);
        if (nodes != null && !nodes.isEmpty() && mFeedAdapter != null) {
            mFeedAdapter.notifyDataSetChanged(nodes);
            hideStateView();
        }
    }

    @Override
    public void onReadMessageResult(boolean isSuccess) {
    }

    public void setHasReadAll(boolean hasReadAll) {
        mHasReadAll = hasReadAll;
    }

    public boolean hasReadAll() {
        return mHasReadAll;
    }

    private static List<MessageCenterHomeBean.NodesBean> nodesOf(List pages) {
        if (pages == null) {
            return null;
        }
        List<MessageCenterHomeBean.NodesBean> nodes = new ArrayList<>();
        for (Object page : pages) {
            if (page instanceof MessageCenterHomeBean && ((MessageCenterHomeBean) page).getNodes() != null) {
                nodes.addAll(((MessageCenterHomeBean) page).getNodes());
            }
        }
        return nodes;
    }
}

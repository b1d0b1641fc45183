/*
 * Lazily builds a MessageCenterImPresenter and wires this fragment into it as its list listener
 * and its cache view. The presenter's answers feed the base page's list through SessionAdapter,
 * which getRecycleViewAdapter(list) creates and attaches to the recycler view. The presenter also
 * hands over the pinned accounts, which this fragment keeps for other code to read. When a
 * read-all request reports success, every ChatItem row is set to zero unread and the list is
 * redrawn. The hasReadAll flag is only stored here for callers.
 */
package com.youku.messagecenter.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.SessionAdapter;
import com.youku.messagecenter.chat.interfaces.IMessageCenterIMFragmentListener;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.presenter.IPaginationCacheView;
import com.youku.messagecenter.presenter.MessageCenterImPresenter;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.messagecenter.widget.MessageStateView;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.YoukuService;
import com.youku.us.baseuikit.stream.IPagePresenter;
import com.youku.us.baseuikit.stream.IStateView;
import com.youku.us.baseuikit.stream.PageRecyclerViewFragment;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.List;

/**
 * The message center's list page: notice accounts and single chats in one list (MessageCenterImPresenter
 * puts them together), the pinned accounts kept apart for the page above it, and the rows marked
 * read once "read all" went through.
 */
public class MessageCenterIMFragment extends PageRecyclerViewFragment implements IPaginationCacheView<Object>,
        IMessageCenterIMFragmentListener {

    private MessageCenterImPresenter mPresenter;
    private SessionAdapter mSessionAdapter;
    private List<MessageCenterNewItem> mHeadMessageList;
    private boolean mHasReadAll;

    @Override
    protected IPagePresenter getPresenter() {
        // The presenter is created once, and only after the fragment has a context; before that
        // this returns null. The current user's ytid is passed to it for its requests.
        if (mPresenter == null && getContext() != null) {
            mPresenter = new MessageCenterImPresenter(getContext(), this);
            mPresenter.setMessageCenterIMFragmentListener(this);
            mPresenter.setCacheView(this);
            mPresenter.initParams(YoukuService.getService(IYoukuDataSource.class).getYtid());
        }
        return mPresenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.setBackgroundResource(R.color.ykn_primary_background);
    }

    @Override
    public ARecyclerViewAdapter getRecycleViewAdapter(@Nullable List list) {
        // Each call replaces the stored adapter, so the no-argument getter returns the latest one.
        // The adapter is attached only if the recycler view already exists.
        mSessionAdapter = new SessionAdapter(getContext(), list);
        if (xRecyclerView != null) {
            mSessionAdapter.attachToRecyclerView(xRecyclerView);
        }
        return mSessionAdapter;
    }

    /** The list's adapter, null until the list was made. */
    public ARecyclerViewAdapter getRecycleViewAdapter() {
        return mSessionAdapter;
    }

    @Override
    protected IStateView onCreateStateView() {
        MessageStateView messageStateView = new MessageStateView(getContext());
        // Two lines of empty-list tips, a title and a hint.
        messageStateView.setNoResultTips("\u8fd8\u6ca1\u6709\u6536\u5230\u79c1\u4fe1\n",
                "\u5feb\u5bfb\u627e\u4e00\u4f4d\u597d\u53cb\u5f00\u59cb\u804a\u5929\u5427\uff01");
        return messageStateView;
    }

    @Override
    public void onHeadMessageListComplete(List<MessageCenterNewItem> headMsgList) {
        // The list is stored as given, and each later answer overwrites the previous one.
        mHeadMessageList = headMsgList;
    }

    /** The pinned notice accounts of the last answer, null when it had none or failed. */
    public List<MessageCenterNewItem> getHeadMessageList() {
        return mHeadMessageList;
    }

    /**
     * Nothing is done with cached content on this page.
     */
    @Override
    public void onCacheComplete(Object cache) {
    }

    /** "Read all" went through: no row keeps an unread count. */
    @Override
    public void onReadMessageResult(boolean isSuccess) {
        // This runs only on success and once the adapter holds data. Only ChatItem rows are
        // zeroed, and other row types are skipped. A single notifyDataSetChanged after the loop
        // redraws every row.
        if (isSuccess && mSessionAdapter != null && mSessionAdapter.getDataList() != null) {
            for (Object item : mSessionAdapter.getDataList()) {
                if (item instanceof ChatItem) {
                    ((ChatItem) item).setUnreadNum(0);
                }
            }
            mSessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This class never reads the flag itself; it is only kept for callers.
     */
    public void setHasReadAll(boolean hasReadAll) {
        mHasReadAll = hasReadAll;
    }

    public boolean hasReadAll() {
        return mHasReadAll;
    }
}

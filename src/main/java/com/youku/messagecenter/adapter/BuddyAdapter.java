/*
 * Lists buddies and group titles for starting a chat, choosing each row's layout from the bean
 * type of the item at that position. Row type values come from SessionAdapter.ViewType:
 * getItemViewType reads them off BaseBean items, and onCreateViewHolder maps them back to a title
 * holder or a buddy row holder. Each holder reports actions to this adapter, not to the listener
 * stored by setOnActionListener.
 */
package com.youku.messagecenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.BaseBean;
import com.youku.messagecenter.fragment.BuddyListFragment;
import com.youku.messagecenter.holder.BaseHolder;
import com.youku.messagecenter.holder.BuddyGroupTitleViewHolder;
import com.youku.messagecenter.holder.BuddyViewHolder;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.us.baseuikit.widget.recycleview.XRecyclerView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.List;

public class BuddyAdapter extends ARecyclerViewAdapter<Object> implements OnActionListener {

    private OnActionListener onActionListener;

    private XRecyclerView xRecyclerView;

    private BuddyListFragment mFragment;
    /**
     * Source tag handed to every buddy row holder; it is read only when a holder is created, so
     * set it before the list first lays out rows.
     */
    private String mFrom;

    public BuddyAdapter(@NonNull BuddyListFragment fragment, List dataList) {
        // The context is taken from the fragment, so the fragment should already be attached when
        // the adapter is built.
        super(fragment.getContext(), dataList);
        mFragment = fragment;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SessionAdapter.ViewType type = SessionAdapter.ViewType.getFromValue(viewType);
        BaseHolder holder;
        // Only BUDDY_GROUP_TITLE gets the title layout; every other value, including EMPTY,
        // becomes a buddy row.
        switch (type) {
            case BUDDY_GROUP_TITLE:
                View buddyTitleItemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.header_private_message_start_talk, parent, false);
                holder = new BuddyGroupTitleViewHolder(buddyTitleItemView, mContext);
                break;
            default:
                View sessionItemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_private_message_start_talk, parent, false);
                holder = new BuddyViewHolder(sessionItemView, mFragment, mFrom);
                break;
        }
        holder.setOnActionListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        List<Object> list = getDataList();
        // A missing list, a position past the end of the list or a null item all defer to the base
        // adapter's type.
        if (list == null || position >= list.size() || list.get(position) == null) {
            return super.getItemViewType(position);
        }
        Object object = list.get(position);
        // Only a BaseBean with a non-null bean type picks its own row type; any other object is
        // reported as EMPTY, which onCreateViewHolder still turns into a buddy row.
        if (object instanceof BaseBean && ((BaseBean) object).getBeanType() != null) {
            return ((BaseBean) object).getBeanType().viewType;
        }

        return SessionAdapter.ViewType.EMPTY.getViewType();
    }

    @Override
    public void onAction(ActionEventBean data) {

    }

    private int getRealPosition(int dataPos){
        return xRecyclerView != null ? dataPos + xRecyclerView.getHeaderCount() : dataPos;
    }

    public void attachToRecyclerView(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
    }

}

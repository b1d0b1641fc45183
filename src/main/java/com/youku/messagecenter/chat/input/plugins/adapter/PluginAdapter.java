/*
 * Binds a caller-supplied list of plugin entries to RecyclerView rows, showing each entry's icon
 * and name, and reports the tapped row's entry to the listener. The list is kept by reference, so
 * changes the caller makes to it appear after a notify call. A tap looks up the entry by the
 * holder's position at click time, not by the position passed when the row was bound.
 */
package com.youku.messagecenter.chat.input.plugins.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.input.plugins.IPluginAdapterListener;
import com.youku.messagecenter.chat.input.plugins.holder.PlugInHolder;
import com.youku.messagecenter.chat.vo.PluginInfoBean;
import com.youku.messagecenter.util.ChatUtil;

import java.util.ArrayList;

public class PluginAdapter extends RecyclerView.Adapter<PlugInHolder> {
    private Context mContext;
    private ArrayList<PluginInfoBean> mPluginItems;
    private LayoutInflater mLayoutInflater;
    private IPluginAdapterListener mPluginAdapterListener;

    public PluginAdapter(Context context, ArrayList<PluginInfoBean> pluginInfoBeans,
                         IPluginAdapterListener pluginAdapterListener) {
        mContext = context;
        mPluginItems = pluginInfoBeans;
        mLayoutInflater = LayoutInflater.from(context);
        mPluginAdapterListener = pluginAdapterListener;
    }


    @Override
    @NonNull
    public PlugInHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlugInHolder(mLayoutInflater.inflate(R.layout.message_center_chat_plugin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PlugInHolder holder, final int position) {

        // A null or empty list, or an out-of-range position, leaves the holder unbound, so a
        // recycled holder keeps its previous icon, name and click listener.
        if(!ChatUtil.isCollectEmpty(mPluginItems) && position >= 0 && position < mPluginItems.size()){
            PluginInfoBean pluginInfoBean = mPluginItems.get(position);
            if(pluginInfoBean != null){
                holder.pluginIcon.setImageResource(pluginInfoBean.getIconFontResource());
                holder.tvPluginName.setText(pluginInfoBean.getName());
                holder.mContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A position captured at bind time can be stale once items move.
                        // NO_POSITION means the holder no longer maps to an item. The size check
                        // covers a list that has shrunk since binding.
                        int currentPosition = holder.getAdapterPosition();
                        if(mPluginAdapterListener != null && currentPosition != RecyclerView.NO_POSITION
                                && mPluginItems != null && currentPosition < mPluginItems.size()){
                            // Reads the entry at the holder's current adapter position, at the time
                            // of the click.
                            mPluginAdapterListener.onChannelSelected(mPluginItems.get(currentPosition));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mPluginItems != null ? mPluginItems.size() : 0;
    }
}

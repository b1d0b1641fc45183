/*
 * Caches the container, icon and name views of one plugin row, so the adapter can fill them
 * without looking them up again on each bind.
 */
package com.youku.messagecenter.chat.input.plugins.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.messagecenter.R;

public class PlugInHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mContainerView;
    public ImageView pluginIcon;
    public TextView tvPluginName;

    public PlugInHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemRootView) {
        // With a null root view, all three fields stay null.
        if (itemRootView != null) {
            mContainerView = itemRootView.findViewById(R.id.im_plugin_item_container);
            pluginIcon = itemRootView.findViewById(R.id.im_plugin_item_icon);
            tvPluginName = itemRootView.findViewById(R.id.im_plugin_item_name);
        }
    }
}

/*
 * A grid adapter that always holds a single cell, the camera entry, with no backing data: getCount
 * is 1 and getItem is null. getView inflates one of two cell layouts depending on
 * LFBaseWidget.isSdk and caches the cell's views in a ViewHolder through the view tag. It sizes
 * the cell from the width given at construction and the type given to setChooseType.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.UIUtil;

/**
 * Camera GridView Adapter
 */
public class CameraBaseAdapter extends BaseAdapter {

    protected final LayoutInflater mLayoutInflater;
    protected int type;
    protected int itemWidth;

    public CameraBaseAdapter(Context context, int itemWidth) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
    }

    /**
     * Read on each getView, so a change shows only after the grid redraws its cell, for example
     * through notifyDataSetChanged.
     */
    public void setChooseType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public PhotoUpload getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            if (LFBaseWidget.isSdk) {
                view = mLayoutInflater.inflate(
                        R.layout.lf_item_grid_multi_image_sel_camera_sdk, viewGroup, false);
            } else {
                view = mLayoutInflater.inflate(R.layout.lf_item_grid_multi_image_sel_camera,
                        viewGroup, false);
            }
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.lf_base_layout_camera);
            holder.textView = (TextView) view.findViewById(R.id.tv_choose);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast needs layout params made by an AbsListView parent such as a GridView.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.linearLayout
                .getLayoutParams();
        // Type 1 gives a wide cell with the label shown: an itemWidth of 240 yields a cell 240
        // wide and UIUtil.dip2px(92) tall. Any other type, including the default 0, gives a square
        // 240 by 240 cell with the label gone.
        if (type == 1) {
            layoutParams.width = itemWidth;
            layoutParams.height = UIUtil.dip2px(92);
            holder.textView.setVisibility(View.VISIBLE);
            holder.linearLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            holder.textView.setVisibility(View.GONE);
            holder.linearLayout.setLayoutParams(layoutParams);
        }
        return view;
    }

    public static final class ViewHolder {
        public ImageView imageView;
        public LinearLayout linearLayout;
        public TextView textView;
    }
}

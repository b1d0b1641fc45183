/*
 * Gives a list of ShareTypeBean to an AdapterView. Each cell is one TextView built in code, and
 * its icon is the top compound drawable. Padding and gravity are set once per new cell; on reuse
 * only the text and icon change.
 */
package com.youku.youkulive.room.widgets.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youku.laifeng.baselib.utils.UIUtil;

import java.util.List;

/**
 * The share targets of the grid: each cell is the target's icon with its name below.
 */
class ShareWindowAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ShareTypeBean> mList;

    public ShareWindowAdapter(Context context, List<ShareTypeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getItem is never reached.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ShareTypeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter creates is a TextView.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, UIUtil.dip2px(10), 0, UIUtil.dip2px(10));
            cell.setCompoundDrawablePadding(UIUtil.dip2px(6));
        }
        ShareTypeBean bean = getItem(position);
        cell.setText(bean.name);
        // A null icon passes resource id 0, which clears the drawable, so a recycled cell drops
        // the icon it showed before.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, bean.icon == null ? 0 : bean.icon, 0, 0);
        return cell;
    }
}

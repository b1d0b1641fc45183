/*
 * Shows each GiftPropBean in a single grid layout holding a PropItemView that receives the bean on
 * bind. The selection helpers change isChecked in mDatas and then refresh only the matching
 * on-screen child, turning an adapter position into a child index by subtracting the grid's first
 * visible position.
 */
package com.youku.live.interactive.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.youku.live.interactive.gift.bean.GiftPropBean;
import com.youku.live.interactive.gift.view.GiftCheckableImageView;
import com.youku.live.interactive.gift.view.PropItemView;
import com.youku.live.interactsdk.R;

import java.util.List;

public class GiftPropAdapter extends MultiItemCommonAdapter<GiftPropBean> {

    public GiftPropAdapter(Context context, List<GiftPropBean> datas) {
        super(context, datas, new MultiItemTypeSupport<GiftPropBean>() {

            @Override
            public int getLayoutId(int position, GiftPropBean propBean) {
                return R.layout.ykl_send_prop_sel_item;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position, GiftPropBean propBean) {
                return 0;
            }
        });
    }


    @Override
    public void convert(CommonViewHolder holder, int position, GiftPropBean bean) {
        if (holder.getLayoutId() == R.layout.ykl_send_prop_sel_item) {
            PropItemView giftPropView = (PropItemView) holder.getView(R.id.id_prop_item_view);
            giftPropView.setData(bean);
        }

    }

    // 选择 给定位置item
    public void selected(AdapterView<?> parent, int position) {
        // The parent is cast to GridView, so callers must pass the grid this adapter backs.
        GridView gridView = (GridView) parent;
        mDatas.get(position).isChecked = true;
        // Children exist only for visible rows: position 12 with first visible position 8 maps to
        // child 4.
        PropItemView propItem = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        propItem.updateSelectState(mDatas.get(position));
    }

    // 更新效果
    public void updateItem(AdapterView<?> parent, int position) {
        // With a null parent nothing is refreshed.
        if (parent != null) {
            GridView gridView = (GridView) parent;
            PropItemView propItem = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
            propItem.setData(mDatas.get(position));
        }
    }

    // 更新道具剩余数量
    public void updateCount(AdapterView<?> parent, int position) {
        if (parent != null) {
            GridView gridView = (GridView) parent;
            PropItemView propItem = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
            propItem.updateData(mDatas.get(position));
        }
    }

    // 取消选切指定位置 gift id
    public void unSelected(AdapterView<?> parent, String lastSelectedGid) {
        // Every item is scanned, so all beans sharing the id are unchecked, not just the first;
        // beans with an empty id are skipped.
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(mDatas.get(i).id) && mDatas.get(i).id.equals(lastSelectedGid)) {
                int index = i;
                mDatas.get(index).isChecked = false;
                updateItem(parent, lastSelectedGid, index);
            }
        }
    }

    // 更新指定id item
    private void updateItem(AdapterView<?> parent, String lastSelectedGid, int index) {
        // An index outside the list returns before any view is touched.
        if (index == -1 || index >= getCount()) {//没有找到，不做处理
            return;
        }
        int c_index = index - parent.getFirstVisiblePosition();
        // A negative child index means the row is above the visible window; only the data flag
        // changes then.
        if (c_index >= 0) {
            View v = parent.getChildAt(c_index);
            if (v instanceof PropItemView) {
                PropItemView itemView = (PropItemView) v;
                if (itemView != null) {
                    GiftCheckableImageView etCheckState = (GiftCheckableImageView) itemView.findViewById(R.id.id_iv_prop_check_state);
                    String checkStateTag = (String) etCheckState.getTag();
                    // Refreshes only when the check-state view's tag equals the id, so a child now
                    // showing another item is left alone.
                    if (checkStateTag.equals(lastSelectedGid)) {
                        itemView.updateSelectState(mDatas.get(index));
                    }
                }
            }
        }
    }
}

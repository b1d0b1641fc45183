/*
 * Binds gift-panel prop items to a GridView, using one layout whose PropItemView draws each
 * GiftPropBean. Besides normal binding, the public helpers change a bean's checked state or counts
 * and push that change straight into the matching on-screen child. They find the child by
 * subtracting the grid's first visible position from the adapter position. unSelected scans the
 * whole list for a prop id and refreshes only children that are visible and tagged with that id.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.youku.live.dago.widgetlib.R;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.view.GiftCheckableImageView;
import com.youku.live.dago.widgetlib.interactive.gift.view.PropItemView;

import java.util.List;

/**
 * 礼物页道具的Adapter
 */
public class GiftPropAdapter extends MultiItemCommonAdapter<GiftPropBean> {

    public GiftPropAdapter(Context context, List<GiftPropBean> datas) {
        super(context, datas, new MultiItemTypeSupport<GiftPropBean>() {
            @Override
            public int getLayoutId(int position, GiftPropBean giftPropBean) {
                return R.layout.dago_pgc_ykl_send_prop_sel_item;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position, GiftPropBean giftPropBean) {
                return 0;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, int position, GiftPropBean giftPropBean) {
        // Only one layout exists, so this check matches every item.
        if (holder.getLayoutId() == R.layout.dago_pgc_ykl_send_prop_sel_item){
            PropItemView giftPropView = holder.getView(R.id.id_prop_item_view);
            giftPropView.setData(giftPropBean);
        }
    }

    /**
     * 选中指定位置的道具
     */
    public void selected(AdapterView<?> parent, int position) {
        // The caller must pass the GridView itself and a position that is currently on screen,
        // because the child is found by its visible offset. For example, position 7 with first
        // visible position 4 reads child 3.
        GridView gridView = (GridView) parent;
        // The bean flag is set before the view refresh so that updateSelectState reads the new
        // state.
        mDatas.get(position).isChecked = true;
        PropItemView view = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        view.updateSelectState(mDatas.get(position));
    }

    /**
     * update item view
     */
    public void updateItem(AdapterView<?> parent, int position) {
        if (parent == null) {
            return;
        }
        GridView gridView = (GridView) parent;
        // Rebinds the whole item through setData, while updateCount below calls updateData
        // instead.
        PropItemView view = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        view.setData(mDatas.get(position));
    }

    /**
     * update count text
     */
    public void updateCount(AdapterView<?> parent, int position) {
        if (parent == null) {
            return;
        }
        GridView gridView = (GridView) parent;
        PropItemView view = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        view.updateData(mDatas.get(position));
    }

    /**
     * 取消最后一次选中的状态
     */
    public void unSelected(AdapterView<?> parent, String lastSelectedGid) {
        for (int i = 0; i < getCount(); i++) {
            // Every bean with the matching id is cleared, not only the first one, and each is
            // refreshed if it is on screen.
            if (!TextUtils.isEmpty(mDatas.get(i).id) && mDatas.get(i).id.equals(lastSelectedGid)) {
                mDatas.get(i).isChecked = false;
                updateItem(parent, lastSelectedGid, i);
            }
        }
    }

    /**
     * 刷新可见区域内对应位置的选中状态
     */
    private void updateItem(AdapterView<?> parent, String lastSelectedGid, int lastPosition) {
        // Positions of -1 or past the end of the list are ignored.
        if ((lastPosition == -1) || (lastPosition >= getCount())) {
            return;
        }
        // A negative offset means the item is above the first visible row, so there is no child to
        // refresh. For example, item 2 with first visible position 5 gives -3.
        int c_index = lastPosition - parent.getFirstVisiblePosition();
        if (c_index >= 0) {
            View child = parent.getChildAt(c_index);
            // The instanceof test also passes over a null result when the offset is beyond the
            // last visible child.
            if (child instanceof PropItemView) {
                PropItemView view = (PropItemView) child;
                if (view != null) {
                    GiftCheckableImageView imageView = view.findViewById(R.id.id_iv_prop_check_state);
                    String tag = (String) imageView.getTag();
                    // The view is refreshed only when the check image's tag holds the same prop
                    // id, so a child now showing another prop is left unchanged.
                    if (tag.equals(lastSelectedGid)) {
                        view.updateSelectState(mDatas.get(lastPosition));
                    }
                }
            }
        }
    }
}

/*
 * Shows each GiftInfoBean in one grid layout holding a GiftItemView that receives the bean on
 * bind. Selecting sets isChecked on the bean and refreshes its visible child; unselecting clears
 * isChecked on every bean with the given id and refreshes the child only when it is on screen and
 * still shows that gift.
 */
package com.youku.live.interactive.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.youku.live.interactive.gift.bean.GiftInfoBean;
import com.youku.live.interactive.gift.view.GiftItemView;
import com.youku.live.interactsdk.R;

import java.util.List;

public class GiftShowAdapter extends MultiItemCommonAdapter<GiftInfoBean> {

    public GiftShowAdapter(Context context, List<GiftInfoBean> datas) {
        super(context, datas, new MultiItemTypeSupport<GiftInfoBean>() {

            @Override
            public int getLayoutId(int position, GiftInfoBean infoBean) {
                int layoutId = R.layout.ykl_send_gift_sel_item;

                // Both branches choose the same layout, so girdViewType does not change what is
                // inflated, and only view type 0 is reported.
                switch (infoBean.girdViewType) {
                    case 0:
                        layoutId = R.layout.ykl_send_gift_sel_item;
                        break;
                    default:
                        layoutId = R.layout.ykl_send_gift_sel_item;
                        break;
                }

                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position, GiftInfoBean infoBean) {
                return 0;
            }
        });
    }


    @Override
    public void convert(CommonViewHolder holder, int position, GiftInfoBean bean) {
        if (holder.getLayoutId() == R.layout.ykl_send_gift_sel_item) {
            GiftItemView giftItemView = (GiftItemView) holder.getView(R.id.id_gift_item_view);
            giftItemView.setData(bean);
        }
    }

    // 选择 给定位置item
    public void selected(AdapterView<?> parent, int position) {
        GridView gridView = (GridView) parent;
        mDatas.get(position).isChecked = true;
        int giftType = mDatas.get(position).girdViewType;
        // Position minus the first visible position gives the child index, e.g. position 10 with
        // first visible 6 maps to child 4.
        GiftItemView giftItemView = (GiftItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        giftItemView.updateSelectState(mDatas.get(position));
    }

    // 取消选切指定位置 gift id
    public void unSelected(AdapterView<?> parent, String lastSelectedGid) {
        for (int i = 0; i < getCount(); i++) {
            // Every matching bean is unchecked, not only the first one.
            if (mDatas.get(i).id.equals(lastSelectedGid)) {
                int index = i;
                mDatas.get(index).isChecked = false;
                updateItem(parent, lastSelectedGid, index);
            }
        }
    }

    private void updateItem(AdapterView<?> parent, String lastSelectedGid, int index) {
        if (index == -1 || index >= getCount()) {//没有找到，不做处理
            return;
        }
        // A negative child index means the row is scrolled out above; only its data flag was
        // changed.
        int c_index = index - parent.getFirstVisiblePosition();
        if (c_index >= 0) {
            View v = parent.getChildAt(c_index);
            if (v instanceof GiftItemView) {
                GiftItemView itemView = (GiftItemView) v;
                if (itemView != null) {
                    // The gift id shown by the child must match, so a child recycled for another
                    // gift is not updated.
                    String checkStateTag = itemView.getGiftId();
                    if (checkStateTag.equals(lastSelectedGid)) {
                        itemView.updateSelectState(mDatas.get(index));
                    }
                }
            }
        }
    }
}

/*
 * Maps a list of GiftNumBean onto three row layouts chosen by each bean's type field. Type 0 shows
 * the number and the name, type 1 shows only the name, and any other type uses the third layout,
 * which gets no data bound. Layout choice and view-type choice follow the same rule, so reported
 * view types stay within 0 to 2.
 */
package com.youku.live.interactive.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.youku.live.interactive.gift.bean.GiftNumBean;
import com.youku.live.interactsdk.R;

import java.util.List;

public class GiftNumSelectPAdapter extends MultiItemCommonAdapter<GiftNumBean> {

    public GiftNumSelectPAdapter(Context context, List<GiftNumBean> datas) {
        super(context, datas, new MultiItemTypeSupport<GiftNumBean>() {

            @Override
            public int getLayoutId(int position, GiftNumBean numBean) {
                // Any type other than 0 or 1, such as 5 or -1, falls to the third layout.
                return numBean.type == 0 ? (R.layout.ykl_gift_sel_num_0) : (numBean.type == 1 ? R.layout.ykl_gift_sel_num_1 : R.layout.ykl_gift_sel_num_2);
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getItemViewType(int position, GiftNumBean numBean) {
                return numBean.type == 0 ? (0) : (numBean.type == 1 ? 1 : 2);
            }
        });
    }


    @Override
    public void convert(CommonViewHolder holder, int position, GiftNumBean bean) {
        // Binding branches on the holder's inflated layout, not on the bean type, so the two must
        // agree through getLayoutId.
        if (holder.getLayoutId() == R.layout.ykl_gift_sel_num_0) {
            TextView numTv = (TextView) holder.getView(R.id.id_tv_num);
            numTv.setText(String.valueOf(bean.num));
            TextView descTv = (TextView) holder.getView(R.id.id_tv_desc);
            // A null or empty name is shown as an empty string.
            descTv.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        } else if (holder.getLayoutId() == R.layout.ykl_gift_sel_num_1) {
            TextView descTv = (TextView) holder.getView(R.id.id_tv);
            descTv.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        } else if (holder.getLayoutId() == R.layout.ykl_gift_sel_num_2) {

        }
    }


}

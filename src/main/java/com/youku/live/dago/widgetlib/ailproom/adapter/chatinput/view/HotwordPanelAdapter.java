/*
 * Binds hotword labels to grid cells that all use one layout. Each cell shows the label image from
 * its content and a check image whose source is the shared vipIconSelected string. The check image
 * is visible only when the label's isChecked flag is set. The selection helpers change isChecked
 * in mDatas first and then redraw only the check mark of the matching on-screen child, and convert
 * applies the same flags when cells are rebound.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.youku.live.dago.widgetlib.R;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.interactive.gift.adapter.CommonViewHolder;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword.HotwordLabel;

import java.util.List;

public class HotwordPanelAdapter extends MultiItemCommonAdapter<HotwordLabel> {

    /**
     * Image source for every cell's check mark. convert reads it at bind time, so cells that are
     * already drawn keep the old image until they are rebound.
     */
    private String vipIconSelected = "";

    public interface OnItemClickListener<T> {
        /**
         * 某项被点击到的时候执行
         */
        void onItemClick(int position, List<T> data);
    }

    public HotwordPanelAdapter(Context context, List<HotwordLabel> datas) {
        // Every position maps to the same layout and view type 0, so one view type is reported.
        super(context, datas, new MultiItemTypeSupport<HotwordLabel>() {
            @Override
            public int getLayoutId(int position, HotwordLabel giftPropBean) {
                return R.layout.dago_pgc_hotword_panel_item_view;
            }

            @Override
            public int getViewTypeCount() {
                return 1; // 有几种类型的样式
            }

            @Override
            public int getItemViewType(int position, HotwordLabel hotwordLabel) {
                return 0;
            }
        });
    }


    public void setVipIconSelected(String vipIconSelected) {
        this.vipIconSelected = vipIconSelected;
    }

    @Override
    public void convert(CommonViewHolder holder, int position, HotwordLabel itemData) {

        // Only holders inflated from this layout are filled, since only they are expected to
        // contain iv and checkIv.
        if (holder.getLayoutId() == R.layout.dago_pgc_hotword_panel_item_view) {
            ImageView iv = (ImageView) holder.getView(R.id.iv);
            ImageView checkIv = (ImageView) holder.getView(R.id.checkIv);
            AILPImageLoader.getInstance().showDefault(AppContextUtils.getApp(), itemData.content, iv);
            AILPImageLoader.getInstance().showDefault(AppContextUtils.getApp(), vipIconSelected, checkIv);
            updateState(checkIv, itemData.isChecked);
        }
    }


    /**
     * GONE rather than INVISIBLE, so an unchecked mark is removed from the cell's layout.
     */
    public void updateState(ImageView checkIv, boolean isChecked) {
        if (isChecked) {
            checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.GONE);
        }
    }


    /**
     * Marks the item at an adapter position as checked and redraws its mark. The child index is
     * the adapter position minus the first visible position: position 6 with first visible 4 gives
     * child 2. The parent must be a GridView for the cast to succeed.
     */
    public void selected(AdapterView parent, int position) {
        GridView gridView = (GridView) parent;
        mDatas.get(position).isChecked = true;
        View view = parent.getChildAt(position - gridView.getFirstVisiblePosition());
        ImageView checkIv = (ImageView) view.findViewById(R.id.checkIv);
        updateState(checkIv, mDatas.get(position).isChecked);
    }


    /**
     * Clears every item whose content equals lastSelectedUrl, not just the first match, and
     * refreshes each matching item's cell. Items with empty content are skipped.
     */
    public void unSelected(AdapterView<?> parent, String lastSelectedUrl) {
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(mDatas.get(i).content) && mDatas.get(i).content.equals(lastSelectedUrl)) {
                int index = i;
                mDatas.get(index).isChecked = false;
                updateItem(parent, lastSelectedUrl, index);
            }
        }
    }


    /**
     * 更新item
     */
    private void updateItem(AdapterView<?> parent, String lastSelectedGid, int index) {
        // Rejects -1 and positions past the end before any view lookup.
        if (index == -1 || index >= getCount()) {
            return;
        }
        // 计算该位置相对于第一个可见位置的偏移
        int c_index = index - parent.getFirstVisiblePosition();
        // 判断c_index是否在可见范围内
        if (c_index >= 0) {
            // 获取该选中项的View对象
            View child = parent.getChildAt(c_index);
            // An offset past the last visible child makes getChildAt return null, so off-screen
            // items are left for convert to redraw when they scroll back in.
            if (child != null) {
                // 按数据刷新选中状态
                ImageView checkIv = (ImageView) child.findViewById(R.id.checkIv);
                updateState(checkIv, mDatas.get(index).isChecked);
            }
        }
    }
}

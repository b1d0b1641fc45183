/*
 * Base RecyclerView adapter for a gift target list. Subclasses supply selection and click
 * handling, while this class holds the target list and a dp-to-pixel unit they share. setData
 * swaps the list and forces a full redraw, and updateTheme does nothing unless a subclass
 * overrides it.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.config.GiftTheme;
import com.youku.live.dago.widgetlib.interactive.utils.DensityUtil;

import java.util.List;

public abstract class AbsTargetAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Pixel size of one dp, set in the constructor so subclasses can scale their sizes by
     * multiplying it.
     */
    protected int basePx = 1;
    protected int bgRingColor = Color.parseColor("#b3000000");

    public AbsTargetAdapter(Context mContext) {
        basePx = DensityUtil.dip2px(mContext, 1.0F);
    }

    public abstract void setSelectedPosition(int selectedPosition);

    public abstract GiftTargetInfoBean getSelectedItem();

    /**
     * Stays null until setData is first called.
     */
    protected List<GiftTargetInfoBean> mData;

    public abstract void setOnItemClickListener(OnTargetItemClickListener onItemClickCallBack);

    /**
     * 更新主题
     */
    public void updateTheme(GiftTheme theme) {

    }

    /**
     * 更新数据
     */
    public void setData(List<GiftTargetInfoBean> mDatas) {
        this.mData = mDatas;
        // The list is replaced wholesale with no per-item change information, so every bound item
        // is redrawn.
        this.notifyDataSetChanged();
    }


}

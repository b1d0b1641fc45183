/*
 * An adapter base for lists whose items use more than one layout. The MultiItemTypeSupport decides
 * each item's layout id and view type, and the subclass's convert fills the holder. The list
 * recycles views by view type.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.live.interactive.gift.adapter.CommonViewHolder;

import java.util.List;

/**
 * A CommonAdapter whose items may use several layouts: the MultiItemTypeSupport picks each item's
 * layout and view type.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected final MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        // The list requires every value from getItemViewType to be between 0 and this count minus
        // 1.
        return mMultiItemTypeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = mDatas.get(position);
        // The list passes back a convertView only from the same view type. A recycled view
        // therefore has this item's layout as long as the support maps layout and type the same
        // way for each item.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mMultiItemTypeSupport.getLayoutId(position, item));
        convert(holder, position, item);
        return holder.getConvertView();
    }
}

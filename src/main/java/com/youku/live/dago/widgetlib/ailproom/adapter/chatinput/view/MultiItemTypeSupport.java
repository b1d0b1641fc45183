package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view;

/**
 * 多布局支持接口
 */
public interface MultiItemTypeSupport<T> {

    /***
     * 根据数据和位置返回布局的ID
     */
    int getLayoutId(int position, T t);

    /***
     * 返回布局样式的数量
     */
    int getViewTypeCount();

    /**
     * 根据数据和位置返回数据类型值
     */
    int getItemViewType(int position, T t);
}

package com.youku.laifeng.widgets.wheelview.interfaces;

/**
 * 为选项提供文字
 */
public interface IPickerViewData {

    /**
     * 获取格式化后的字符串
     */
    String getPickerViewText();

}

package com.youku.live.widgets.protocol;

/**
 * What a widget is made with: the properties of its layout node.
 */
public interface IWidgetData {

    IProps getProps();
}

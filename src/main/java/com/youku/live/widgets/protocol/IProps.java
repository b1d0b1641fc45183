package com.youku.live.widgets.protocol;

/**
 * The properties a widget's layout node gives it.
 */
public interface IProps {
}

package com.youku.live.widgets.protocol;

/**
 * The styles a widget's layout node gives it.
 */
public interface IStyles {
}

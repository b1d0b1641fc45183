package com.youku.live.widgets.protocol;

/**
 * A non-visual part of a widget engine (a message channel, ...), found by its name.
 */
public interface IPlugin {
}

package com.youku.live.widgets.protocol;

/**
 * Told when a key of an engine's data center is put: the key, the new value and the extra given
 * with it (null when none was given).
 */
public interface IDataHandler {

    void onDataChanged(String key, Object value, Object extra);
}

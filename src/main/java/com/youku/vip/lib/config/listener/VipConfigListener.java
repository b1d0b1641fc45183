package com.youku.vip.lib.config.listener;

/**
 * Told when a config namespace the caller registered for has new values (already stored locally).
 */
public interface VipConfigListener {
    void onConfigUpdate(String namespace, boolean fromCache);
}

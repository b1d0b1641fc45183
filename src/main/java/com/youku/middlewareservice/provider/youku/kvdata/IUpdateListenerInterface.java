package com.youku.middlewareservice.provider.youku.kvdata;

/**
 * Told when an ApsProvider namespace changes.
 */
public interface IUpdateListenerInterface {
}

package com.youku.middlewareservice.provider.youku.subscribe;

/**
 * Answers of SubscribeProvider's bind and change calls.
 */
public interface ISubscribeCallBack {
    interface ISubscribeStatusOnBindListener {
    }

    interface ISubscribeStatusOnChangeListener {
    }

    interface ISubscribeStatusOnChangeExListener {
    }
}

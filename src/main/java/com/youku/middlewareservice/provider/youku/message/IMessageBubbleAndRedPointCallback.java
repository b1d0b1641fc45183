package com.youku.middlewareservice.provider.youku.message;

/**
 * Answer of MessageProvider.checkMessageBubbleAndRedPoint.
 */
public interface IMessageBubbleAndRedPointCallback {
}

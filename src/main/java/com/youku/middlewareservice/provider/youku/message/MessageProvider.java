package com.youku.middlewareservice.provider.youku.message;

import android.app.Activity;

/**
 * What MessageProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface MessageProvider {
    void checkMessageBubbleAndRedPoint(Activity activity, IMessageBubbleAndRedPointCallback callback);
}

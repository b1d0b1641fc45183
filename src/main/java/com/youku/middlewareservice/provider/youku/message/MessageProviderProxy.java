/*
 * Forwards a single check, which reports through a callback, to one provider created by inject;
 * with no provider the call is dropped and this class never invokes the callback.
 */
package com.youku.middlewareservice.provider.youku.message;

import android.app.Activity;

public class MessageProviderProxy {
    private static MessageProvider sProxy;

    public static void inject(Class clazz) {
        if (null == sProxy && MessageProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (MessageProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static MessageProvider getProxy() {
        return sProxy;
    }

    public static void checkMessageBubbleAndRedPoint(Activity activity, IMessageBubbleAndRedPointCallback callback) {
        if (null != sProxy) {
            sProxy.checkMessageBubbleAndRedPoint(activity, callback);
        }
    }
}

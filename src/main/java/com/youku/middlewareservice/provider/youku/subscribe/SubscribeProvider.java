/*
 * Declares the subscription operations of an injected provider, built around a handle.
 * bindSubscribeSource ties a view to a SubscribeInstance, and the other methods take that handle
 * back to change or set the subscription state, reporting through listener callbacks.
 */
package com.youku.middlewareservice.provider.youku.subscribe;

import android.content.Context;
import android.view.View;

public interface SubscribeProvider {
    /**
     * Wrapper around the provider's own object. The value is set once in the constructor and only
     * read back through getSubscribeInstance.
     */
    public class SubscribeInstance<INSTANCETYPE> {

        private INSTANCETYPE subscribeInstance;

        public SubscribeInstance(INSTANCETYPE instance) {
            subscribeInstance = instance;
        }

        public INSTANCETYPE getSubscribeInstance() {
            return subscribeInstance;
        }
    }
    public SubscribeInstance bindSubscribeSource(Context context, View view, ISubscribeCallBack.ISubscribeStatusOnBindListener listener);
    /**
     * Two overloads that differ only in the listener type; the compiler picks one from the
     * listener's declared type.
     */
    public void changeSubscribeStatus(SubscribeInstance subscribeInstance, ISubscribeCallBack.ISubscribeStatusOnChangeListener listener);
    public void changeSubscribeStatus(SubscribeInstance subscribeInstance, ISubscribeCallBack.ISubscribeStatusOnChangeExListener listener);
    /**
     * The boolean-typed targetType overload has no isPay flag; the int-typed overload adds one.
     */
    public void setSubscribeTargetInfo(SubscribeInstance subscribeInstance, String targetId, boolean targetType, boolean newState);
    public void setSubscribeTargetInfo(SubscribeInstance subscribeInstance, String targetId, int targetType, boolean newState, boolean isPay);
}

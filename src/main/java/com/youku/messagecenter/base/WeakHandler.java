/*
 * Handler that forwards messages to a target held only through a weak reference, so a pending
 * message does not keep an activity or fragment alive. Once the target has been collected,
 * messages are no longer forwarded and postRunnale no longer posts.
 */
package com.youku.messagecenter.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    /**
     * Shared message codes for callers to put in Message.what; this class never reads them.
     */
    public static final int MSG_WHAT_ON_GET_DATA_SUCCESS = 100;
    public static final int MSG_WHAT_ON_GET_DATA_FAIL = 101;
    public static final int MSG_WHAT_ON_GET_DATA_COMPLETE = 102;
    public static final int MSG_WHAT_DEAL_REQUEST_SUCCESS = 103;
    public static final int MSG_WHAT_DEAL_REQUEST_FAIL = 104;

    private WeakReference<IWeakHandler> weakReference;

    public WeakHandler(IWeakHandler handler) {
        weakReference = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        IWeakHandler handler = weakReference.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public void postRunnale(Runnable runnable){
        if(weakReference != null){
            IWeakHandler handler = weakReference.get();
            if(handler != null){
                this.post(runnable);
            }
        }
    }

    public interface IWeakHandler {
        void handleMessage(Message msg);
    }
}

package com.youku.laifeng.baselib.support.msg;

import android.content.Context;

/**
 * An object whose @Receiver methods MessageSender calls; messages sent to a context reach the
 * receivers whose getContext() is that context.
 */
public interface MReceiver {
    Context getContext();
}

/*
 * Wraps Android logging behind the log interface, handing out one shared instance and writing a
 * placeholder word in place of an empty message.
 */
package com.youku.live.dsl.log;

import android.text.TextUtils;
import android.util.Log;

public class ILogImp implements ILog {

    /**
     * Placeholder written whenever the message is null or empty, so the log still records that the
     * call happened.
     */
    private final static String EMPTY = "empty";

    private static ILog sInstance = null;

    /**
     * Creates the instance lazily on the first call, checking again inside the lock on the
     * interface class; later calls return the same object.
     */
    public static ILog getInstance() {
        if (sInstance == null) {
            synchronized (ILog.class) {
                if (sInstance == null) {
                    sInstance = new ILogImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void i(String tag, String message) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the logger as the
        // message.
        if (TextUtils.isEmpty(message)) {
            Log.i(tag, EMPTY);
        } else {
            Log.i(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.i(tag, EMPTY);
        } else {
            Log.w(tag, message);
        }
    }

    @Override
    public void e(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.i(tag, EMPTY);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * The Throwable variants follow the same placeholder rule and pass the exception on with the
     * message.
     */
    @Override
    public void i(String tag, String message, Throwable e) {
        if (TextUtils.isEmpty(message)) {
            Log.i(tag, EMPTY, e);
        } else {
            Log.i(tag, message, e);
        }
    }

    @Override
    public void w(String tag, String message, Throwable e) {
        if (TextUtils.isEmpty(message)) {
            Log.i(tag, EMPTY, e);
        } else {
            Log.w(tag, message, e);
        }
    }

    @Override
    public void e(String tag, String message, Throwable e) {
        if (TextUtils.isEmpty(message)) {
            Log.i(tag, EMPTY, e);
        } else {
            Log.e(tag, message, e);
        }
    }

}

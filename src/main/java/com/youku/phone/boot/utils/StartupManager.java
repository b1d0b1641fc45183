/*
 * Finds the intent of the activity being launched by walking the calling thread's MessageQueue
 * through reflection on the hidden mMessages and next fields, handing each message to a
 * version-specific subclass. create() picks the subclass by SDK level, and the Lazy holder builds
 * it once, on first use.
 */
package com.youku.phone.boot.utils;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

public abstract class StartupManager {
    StartupManager() {
    }

    static StartupManager create() {
        // Below API 28 launch messages are decoded by StartupManagerUnder9; 28 and above use
        // StartupManager9OrAbove.
        if (Build.VERSION.SDK_INT < 28) {
            return new StartupManagerUnder9();
        }
        return new StartupManager9OrAbove();
    }

    protected abstract StartupContext resolveMessage(Message message);

    private static class Lazy {
        static final StartupManager param = create();
    }

    private static Field sMessagesField = null;
    private static Field sMessageNextField = null;

    static {
        // If either hidden field is not found it stays null, the later get throws, and
        // resolveStartupContext catches that and returns null.
        try {
            sMessagesField = MessageQueue.class.getDeclaredField("mMessages");
            sMessagesField.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            sMessageNextField = Message.class.getDeclaredField("next");
            sMessageNextField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    // Walks the pending messages of the current looper until one describes the launching activity.
    public static StartupContext resolveStartupContext() {
        StartupContext context = null;
        try {
            // Looper.myQueue() reads the calling thread's queue; activity launch messages are
            // queued on the main thread, so callers elsewhere get null.
            final MessageQueue mainQueue = Looper.myQueue();
            Message msg = (Message) sMessagesField.get(mainQueue);
            // Stops at the first message the subclass turns into a context; a reflection failure
            // mid-walk ends the search, and since nothing was found yet the result is null.
            while (msg != null) {
                context = Lazy.param.resolveMessage(msg);
                if (context != null) {
                    break;
                }
                msg = (Message) sMessageNextField.get(msg);
            }
        } catch (Exception e) {
        }
        return context;
    }
}

/*
 * startTask gives each item one timer: it cancels any earlier one for the same item, then
 * schedules a new task on a daemon Timer. When a task fires, it leaves mTasks under the manager's
 * lock, and the outer listener is called after that lock is released. cancelTimerTask and destroy
 * detach and cancel tasks. destroy also cancels the Timer, so a later startTask throws
 * IllegalStateException.
 */
package com.youku.messagecenter.chat.manager;

import com.youku.messagecenter.chat.interfaces.ISendMessageTimerTaskListener;
import com.youku.messagecenter.chat.vo.SendMessageTimerTask;
import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Times the messages being sent: a message not answered within the timeout is handed to the
 * listener (which marks it failed); an answer cancels its timer.
 */
public class SendMessageManager {
    /**
     * 30 × 1000 = 30000 ms, that is 30 seconds.
     */
    public static final long SEND_TIMEOUT_MS = 30 * 1000L;

    private final Timer mTimer = new Timer("send-message-timeout", true);
    private final List<SendMessageTimerTask> mTasks = new ArrayList<>();
    private final ISendMessageTimerTaskListener mListener;

    public SendMessageManager(ISendMessageTimerTaskListener aListener) {
        mListener = aListener;
    }

    public synchronized void startTask(SendMsgItemBase aItem) {
        // Cancelling first keeps at most one pending timer for items that isEqual matches.
        cancelTimerTask(aItem);
        SendMessageTimerTask task = new SendMessageTimerTask(aItem, new ISendMessageTimerTaskListener() {
            @Override
            public void timeout(SendMsgItemBase aMsgItem) {
                synchronized (SendMessageManager.this) {
                    removeTask(aMsgItem);
                }
                if (mListener != null) {
                    mListener.timeout(aMsgItem);
                }
            }
        });
        mTasks.add(task);
        mTimer.schedule(task, SEND_TIMEOUT_MS);
    }

    public synchronized void cancelTimerTask(SendMsgItemBase aItem) {
        for (Iterator<SendMessageTimerTask> it = mTasks.iterator(); it.hasNext(); ) {
            SendMessageTimerTask task = it.next();
            if (task.isEqual(aItem)) {
                task.removeListener();
                task.cancel();
                it.remove();
            }
        }
    }

    private void removeTask(SendMsgItemBase aItem) {
        for (Iterator<SendMessageTimerTask> it = mTasks.iterator(); it.hasNext(); ) {
            if (it.next().isEqual(aItem)) {
                it.remove();
            }
        }
    }

    public synchronized void destroy() {
        for (SendMessageTimerTask task : mTasks) {
            task.removeListener();
            task.cancel();
        }
        mTasks.clear();
        mTimer.cancel();
    }
}

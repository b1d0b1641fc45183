/*
 * TimerTask that reports a pending outgoing message as timed out. When the Timer fires run, it
 * passes the stored item to the listener's timeout callback. Calling removeListener before that
 * turns run into a no-op. isEqual lets callers find the task for a given message by its id.
 */
package com.youku.messagecenter.chat.vo;

import android.text.TextUtils;
import android.util.Log;

import com.youku.messagecenter.chat.interfaces.ISendMessageTimerTaskListener;
import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;

import java.util.TimerTask;

/**
 * 发送消息任务
 */

public class SendMessageTimerTask extends TimerTask {
    private SendMsgItemBase sendMsgItemBase;
    private volatile ISendMessageTimerTaskListener listener;

    public SendMessageTimerTask(SendMsgItemBase sendMsgItemBase, ISendMessageTimerTaskListener listener) {
        this.sendMsgItemBase = sendMsgItemBase;
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.i("kaola_2", "SendMessageTimerTask.be called, Thread = " + Thread.currentThread().getName());
        // Reading the volatile field once into a local means a removeListener call from another
        // thread, made between the null check and the call, cannot cause a NullPointerException.
        ISendMessageTimerTaskListener currentListener = listener;
        if (currentListener != null) {
            currentListener.timeout(sendMsgItemBase);
        }
    }

    public SendMsgItemBase getSendMsgItemBase() {
        return sendMsgItemBase;
    }

    public boolean isEqual(SendMsgItemBase sendMsgItem) {
        // Matches only when both items exist and share the same non-empty id, so items with empty
        // ids never match.
        if (this.sendMsgItemBase != null && sendMsgItem != null && !TextUtils.isEmpty(this.sendMsgItemBase.getMsgId()) && !TextUtils.isEmpty(sendMsgItem.getMsgId())
                && this.sendMsgItemBase.getMsgId().equals(sendMsgItem.getMsgId())) {
            return true;
        }
        return false;
    }

    public void removeListener() {
        listener = null;
    }
}

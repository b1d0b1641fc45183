/*
 * Records when each sent message id was registered and later reports the milliseconds elapsed
 * since then, returning -1 when the id is empty, was never registered, or the elapsed time is not
 * positive.
 */
package com.youku.messagecenter.chat.vo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UTHelper {
    private final int DEFAULT_DURATION = -1;
    private Map<String, Long> sentMsgList = new HashMap<>();

    public UTHelper() {

    }

    public void appendMsg(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        sentMsgList.put(msgId, System.currentTimeMillis());
    }

    public int getMsgSendDuration(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return DEFAULT_DURATION;
        }

        Long startTime = sentMsgList.get(msgId);
        if (startTime == null) {
            return DEFAULT_DURATION;
        }

        long endTime = System.currentTimeMillis();
        // The elapsed time is narrowed to int; an id checked in the same millisecond it was
        // registered gives 0 and so returns -1.
        int duration = (int)(endTime - startTime);

        return duration <= 0 ? DEFAULT_DURATION : duration;
    }
}

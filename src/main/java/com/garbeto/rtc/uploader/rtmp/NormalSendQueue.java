/*
 * Holds frames waiting to be sent in a bounded first-in, first-out list guarded by the object's
 * lock. putFrame appends while the list is under capacity and drops frames beyond it, and
 * takeFrame removes from the head. intervalMs reports the time between the oldest and newest
 * queued frame. deleteAllExpiredFrame trims the head up to a frame of type 2 that lies far enough
 * behind the newest one. The capacity and expiry limits are static, so the second constructor
 * changes them for every instance.
 */
package com.garbeto.rtc.uploader.rtmp;

import com.garbeto.lfrtmpengine.data.Frame;

import java.util.ArrayList;

public class NormalSendQueue {
    private static int NORMAL_FRAME_BUFFER_SIZE = 3000;
    private static int LIST_EXPIRED_TIME_MS = 15000;

    private ArrayList<Frame> mFrameBuffer;

    public NormalSendQueue() {
        mFrameBuffer = new ArrayList<Frame>();
    }

    public NormalSendQueue(int listCapacity, int expiredTimeMS) {
        NORMAL_FRAME_BUFFER_SIZE = listCapacity;
        LIST_EXPIRED_TIME_MS = expiredTimeMS;
        mFrameBuffer = new ArrayList<Frame>();
    }

    public synchronized void start() {
    }

    public synchronized void stop() {
        mFrameBuffer.clear();
    }

    public synchronized int getBufferListCount() {
        return mFrameBuffer.size();
    }

    public synchronized void putFrame(Frame frame) {
        if (mFrameBuffer == null) {
            return;
        }

        try {
            // Once capacity is reached, incoming frames are discarded rather than older ones, so
            // the queue keeps its oldest content.
            if (mFrameBuffer.size() < NORMAL_FRAME_BUFFER_SIZE) {
                mFrameBuffer.add(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取出队首帧，没有数据时返回 null
     */
    public synchronized Frame takeFrame() {

        if (mFrameBuffer == null) {
            return null;
        }
        Frame frame = null;
        try {
            // On an empty list, get(0) throws IndexOutOfBoundsException, which is swallowed here;
            // that is how the null result arises.
            frame = mFrameBuffer.get(0);
            mFrameBuffer.remove(0);
        } catch (Exception exception) {
        }

        return frame;
    }

    public synchronized void deleteAllFrame() {
        if (mFrameBuffer == null) {
            return;
        }

        try {
            mFrameBuffer.clear();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public synchronized void deleteAllExpiredFrame() {
        if (mFrameBuffer == null) {
            return;
        }

        if (mFrameBuffer.size() <= 0) {
            return;
        }

        try {
            // Scans back from the newest frame for the newest frame that is of frameType 2 and
            // older than the newest by more than LIST_EXPIRED_TIME_MS. For example, with a newest
            // time of 40000 and an expiry of 15000, a type-2 frame at 20000 qualifies with a gap
            // of 20000, but one at 30000 does not.
            long lastFrameTimeMs = mFrameBuffer.get(mFrameBuffer.size() - 1).time;
            int firstKeyframeIndexAfterExpiredFrame = 0;
            for (int index = mFrameBuffer.size() - 1; index >= 0; index--) {
                Frame frame = mFrameBuffer.get(index);
                long nowFrameTimeMs = frame.time;
                if (lastFrameTimeMs - nowFrameTimeMs > LIST_EXPIRED_TIME_MS
                        && frame.frameType == 2) {
                    firstKeyframeIndexAfterExpiredFrame = index;
                    break;
                }
            }

            // Removes (found index) frames from the head: a found index of 5 removes five. If
            // nothing is found, the index stays 0 and nothing is removed.
            for (int index = firstKeyframeIndexAfterExpiredFrame; index > 0; index--) {
                mFrameBuffer.remove(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public synchronized long intervalMs() {
        if (mFrameBuffer == null) {
            return 0;
        }

        long timeMsInterval = 0;
        try {
            if (mFrameBuffer.size() > 0) {
                // The span is the last frame's time minus the first frame's, so it matches the
                // queued duration when frames arrive in time order; an empty queue gives 0.
                timeMsInterval = mFrameBuffer.get(mFrameBuffer.size() - 1).time - mFrameBuffer.get(0).time;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return timeMsInterval;
    }
}

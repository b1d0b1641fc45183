/*
 * Tests NormalSendQueue's pruning of stale frames. Seven key, inter and audio frames are queued
 * with times from 0 to 20000, and deleteAllExpiredFrame is run once. The queue must then hold four
 * frames, with the key frame at 1000 next in line.
 */
package com.garbeto.lfrtmpengine.uploader;

import static org.junit.Assert.assertEquals;

import com.garbeto.lfrtmpengine.data.Frame;

import org.junit.Test;

public class NormalSendQueueTest {

    /**
     * Builds a one-byte frame whose time goes both to the media payload, narrowed to int, and to
     * the Frame wrapper.
     */
    private static Frame<LFLibRtmpMediaFrame> frame(int frameType, long time) {
        return new Frame<LFLibRtmpMediaFrame>(new LFLibRtmpMediaFrame(new byte[1], 1, (int) time, 1), 0, frameType, time);
    }

    @Test
    public void pruningExpiredFramesLeavesTheExpiredKeyFrameFirstInLine() {
        NormalSendQueue queue = new NormalSendQueue();
        queue.putFrame(frame(Frame.FRAME_TYPE_KEY_FRAME, 0));
        queue.putFrame(frame(Frame.FRAME_TYPE_INTER_FRAME, 40));
        queue.putFrame(frame(Frame.FRAME_TYPE_AUDIO, 60));
        Frame<LFLibRtmpMediaFrame> expiredKeyFrame = frame(Frame.FRAME_TYPE_KEY_FRAME, 1000);
        queue.putFrame(expiredKeyFrame);
        queue.putFrame(frame(Frame.FRAME_TYPE_INTER_FRAME, 1040));
        queue.putFrame(frame(Frame.FRAME_TYPE_KEY_FRAME, 18000));
        queue.putFrame(frame(Frame.FRAME_TYPE_INTER_FRAME, 20000));

        // The three frames at 0, 40 and 60 must go; the four that remain start with the key frame
        // at 1000, which the test name calls expired but which must stay at the head.
        queue.deleteAllExpiredFrame();

        assertEquals(4, queue.getBufferListCount());
        assertEquals(expiredKeyFrame, queue.takeFrame());
    }
}

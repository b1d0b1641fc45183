/*
 * Drives the stream controller with fake processors and listeners and checks the order of calls
 * reaching each. The first test records every processor call and listener event: capture flags and
 * the video size are passed on before start, start reaches the processor asynchronously and is
 * awaited on a latch, and listener events come through the main looper, which the test keeps
 * draining. The other two tests use a proxy processor that notes only start and stop. They check
 * that release while started, or stop while paused, ends the sender.
 */
package com.youku.ykmediasdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.youku.ykmediafilterengine.audio.YKMFEAudioUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediasdk.capture.YKMCaptureProcessor;
import com.youku.ykmediasdk.listener.YKMCaptureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The stream controller starts the sender and hands it the encoded video; only the first format of a start goes on. */
@RunWith(RobolectricTestRunner.class)
public class YKMStreamControllerTest {

    @Test
    public void startThenEncodedVideoReachTheProcessorAndTheListener() throws Exception {
        final List<String> got = new ArrayList<>();
        // start may reach the processor after controller.start returns, so the test waits on this
        // latch instead of assuming it already ran.
        final CountDownLatch started = new CountDownLatch(1);
        YKMCaptureProcessor processor = new YKMCaptureProcessor() {
            public void start() { got.add("start"); started.countDown(); }
            public void stop() { got.add("stop"); }
            public void pause() { }
            public void resume() { }
            public void release() { }
            public void onAudioFormatChange(MediaFormat format) { }
            public void onVideoFormatChange(MediaFormat format, long ts) { got.add("format@" + ts); }
            public void onVideoData(ByteBuffer buffer, MediaCodec.BufferInfo info, long pts) { got.add("video" + info.size); }
            public void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info) { }
            public void captureVideoAudio(boolean v, boolean a) { got.add("capture " + v + "/" + a); }
            public void onVideoConfiguration(YKMFEVideoConfiguration c) { got.add("video " + c.width + "x" + c.height); }
            public void onAudioConfiguration(YKMFEAudioConfiguration c) { }
        };
        final List<String> events = new ArrayList<>();
        YKMStreamController controller = new YKMStreamController(new YKMVideoController(), new YKMAudioController());
        controller.setProcessor(processor);
        controller.setCaptureListener(new YKMCaptureListener() {
            public void onStart() { events.add("start"); }
            public void onStop() { }
            public void onPause() { }
            public void onResume() { }
            public void onFirstAudio() { }
            public void onFirstVideo() { events.add("firstVideo"); }
            public void onAudioFormat() { }
            public void onVideoFormat() { events.add("videoFormat"); }
            public void onError(int error) { }
        });
        // Video only; these flags are expected first in the record, ahead of start.
        controller.captureVideoAudio(true, false);
        // The 1280 by 720 size shows up in the processor's record as video 1280x720.
        controller.setVideoConfiguration(new YKMFEVideoConfiguration.Builder().setSize(1280, 720).build());
        controller.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Polls at most 100 times, 20 ms apart (about two seconds), draining the main looper each
        // round until the listener's start event has been posted and delivered.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Two format changes in a row: only the one at 100 reaches the processor, but the listener
        // hears both.
        controller.onVideoFormatChange(null, new MediaFormat(), 100L);
        controller.onVideoFormatChange(null, new MediaFormat(), 200L);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The info marks 42 bytes of encoded data, so each frame is recorded as video42.
        info.set(0, 42, 0, 0);
        // Both frames reach the processor, but the listener hears firstVideo only once.
        controller.onVideoEncode(null, ByteBuffer.allocate(42), info, 300L, 5L);
        controller.onVideoEncode(null, ByteBuffer.allocate(42), info, 340L, 5L);
        // Drains again so that the listener events posted by the format and encode calls are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();

        // format@200 does not appear, while both 42-byte frames follow the single format.
        assertEquals("[capture true/false, video 1280x720, start, format@100, video42, video42]", got.toString());
        // videoFormat appears twice, once per change, so the listener is not filtered the way the
        // processor is.
        assertEquals("[start, videoFormat, videoFormat, firstVideo]", events.toString());
    }

    @Test
    public void releaseWhileStartedStopsTheSender() throws Exception {
        final List<String> got = new ArrayList<>();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        // This processor records only start and stop, so any other call the controller makes on it
        // leaves no trace.
        YKMCaptureProcessor processor = noting(got, started, stopped);
        YKMStreamController controller = new YKMStreamController(new YKMVideoController(), new YKMAudioController());
        controller.setProcessor(processor);
        controller.captureVideoAudio(true, false);
        controller.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));

        // Release alone, with no stop called first, must still end the sender.
        controller.release();
        // The await's result is not asserted; the list check below fails instead if stop never
        // came.
        stopped.await(5, TimeUnit.SECONDS);
        assertEquals("[start, stop]", got.toString());
    }

    @Test
    public void stopWhilePausedStopsTheSender() throws Exception {
        final List<String> got = new ArrayList<>();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        YKMCaptureProcessor processor = noting(got, started, stopped);
        // A phone's AAC encoder takes input buffers of the size the format asks for.
        int size = YKMFEAudioUtils.getRecordBufferSize(YKMFEAudioConfiguration.createDefault());
        // The shadow encoder copies input to output unchanged and is registered before start, so
        // the audio path has an encoder of the expected buffer size.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> out.put(in)));
        YKMStreamController controller = new YKMStreamController(new YKMVideoController(), new YKMAudioController());
        controller.setProcessor(processor);
        // Audio only this time, so the audio encoder registered above is the one in use.
        controller.captureVideoAudio(false, true);
        controller.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));

        // The 200 ms sleep lets the pause take hold, so stop is called from the paused state.
        controller.pause();
        Thread.sleep(200);
        controller.stop();
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        assertEquals("[start, stop]", got.toString());
    }

    /** A processor that notes its start and stop, and counts each down. */
    private static YKMCaptureProcessor noting(List<String> got, CountDownLatch started, CountDownLatch stopped) {
        // A dynamic proxy answers every interface method, so no empty bodies are needed; returning
        // null fits these void methods.
        return (YKMCaptureProcessor) java.lang.reflect.Proxy.newProxyInstance(
                YKMStreamControllerTest.class.getClassLoader(), new Class<?>[]{YKMCaptureProcessor.class}, (proxy, method, args) -> {
                    // Only start and stop are noted, and each counts down its own latch.
                    if ("start".equals(method.getName()) || "stop".equals(method.getName())) {
                        got.add(method.getName());
                        ("start".equals(method.getName()) ? started : stopped).countDown();
                    }
                    return null;
                });
    }
}

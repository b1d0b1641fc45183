/*
 * Measures stalls through Track's loading start and end callbacks, using Robolectric's shadow
 * clock so each stall lasts exactly the requested time.
 */
package com.youku.rtc.statistics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Stalls of a playback: only after real video started, and only those of 100 ms or more count. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    /**
     * Opens a loading period, advances the shadowed system clock by ms and closes it, so Track
     * sees a stall of exactly ms.
     */
    private static void stall(Track track, long ms) {
        track.onStartLoading();
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        track.onEndLoading("tag");
    }

    @Test
    public void onlyStallsAfterVideoStartAndOfAtLeast100msAreCounted() {
        Track track = new Track();
        stall(track, 500);
        track.mIsRealVideoStarted = true;
        stall(track, 50);
        // Trace: the 500 ms stall came before video start and is ignored, and 50 ms is under 100,
        // so only the 300 ms stall counts, giving a frequency of 1 and a duration of 300.
        stall(track, 300);

        assertEquals(1, track.getImpairmentFrequency());
        assertEquals(300.0, track.getImpairmentDuration(), 0.001);
    }
}

/*
 * Builds a StreamList whose only entry is one RTP stream, asks PlayerStreamHelper.getPlayData for
 * a play data with false as the last argument, and expects the result to be marked invalid.
 */
package com.youku.garbeto.playerwidget.helper;

import static org.junit.Assert.assertFalse;

import com.youku.garbeto.playerwidget.model.PlayData;
import com.youku.laifeng.playerwidget.model.StreamData;
import com.youku.laifeng.playerwidget.model.StreamList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayerStreamHelperTest {

    @Test
    public void rtpOnlyStreamsWithoutRtpSupportGiveAnInvalidPlayData() {
        StreamData rtp = new StreamData();
        rtp.Url = "rtp://stream.example/live?app_id=1&alias=a";
        rtp.AV = "AV";
        rtp.Format = "Sdp";
        StreamList streamList = new StreamList();
        streamList.Rtp = Collections.singletonList(rtp);

        // Only the isValid outcome is checked; the room id 1L and the other PlayData fields are
        // not asserted.
        PlayData playData = PlayerStreamHelper.getPlayData(streamList, 1L, false);

        assertFalse(playData.isValid);
    }
}

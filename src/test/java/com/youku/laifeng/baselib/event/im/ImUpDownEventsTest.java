/*
 * Checks that an ActiveLevelGetEvent built with false and a JSON string holding only roomid and
 * targetuserid still builds, and that checkOPT matches those two ids.
 */
package com.youku.laifeng.baselib.event.im;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImUpDownEventsTest {

    @Test
    public void anAnswerWithoutABodyStillBuildsItsEvent() {
        ImUpDownEvents.ActiveLevelGetEvent event =
                new ImUpDownEvents.ActiveLevelGetEvent(false, "{\"roomid\":\"7\",\"targetuserid\":\"9\"}");

        assertTrue(event.checkOPT("7", "9"));
    }
}

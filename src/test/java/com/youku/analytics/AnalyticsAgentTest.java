/*
 * Tests how AnalyticsAgent keeps control clicks and hands them to play tracking. utControlClick
 * records a click's arguments as the last control args map, read back through UtSdkTools. onPlay
 * copies click data into a Vv recorder, and onDestroy clears the utparam it set. Clicks and plays
 * within a test depend on the clicks made before them, so their order matters.
 */
package com.youku.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.youku.analytics.utils.UtSdkTools;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {

    /**
     * Implements UtVVTrackInterface by saving each setter's value under a short key, and the
     * last-args map in last, so the tests can read what AnalyticsAgent set.
     */
    static class Vv implements UtVVTrackInterface {
        Map<String, String> v = new HashMap<String, String>();
        Map<String, String> last;
        public void setSpm_urlForVV(String s) { v.put("spm", s); }
        public void setTrack_info_urlForVV(String s) { v.put("track", s); }
        public void setScgid(String s) { v.put("scg", s); }
        public void setScm(String s) { v.put("scm", s); }
        public void setUtParamUrl(String s) { v.put("utparam", s); }
        public String getVvlink() { return v.get("vvlink"); }
        public void setVvlink(String s) { v.put("vvlink", s); }
        public void setLastControlArgsMap(Map<String, String> m) { last = m; }
    }

    private static HashMap<String, String> click(String spmUrl) {
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("spm-url", spmUrl);
        m.put("arg1", "from_map");
        return m;
    }

    @Test
    public void clicksBecomeLastControlArgsAndFeedThePlay() {
        // A click with an empty page name is not recorded, so the map holds no spm-url afterwards.
        AnalyticsAgent.utControlClick("", "a", click("ignored"));
        assertFalse(UtSdkTools.getLastControlArgsMap().containsKey("spm-url"));

        // Of two clicks on the same page, the map keeps the second's spm-url, drops arg1 and adds
        // a utparam containing abtest.
        AnalyticsAgent.utControlClick("page_a", "a", click("a.b.c.1"));
        AnalyticsAgent.utControlClick("page_a", "a", click("a.b.c.2"));
        assertEquals("a.b.c.2", UtSdkTools.getLastControlArgsMap().get("spm-url"));
        assertFalse(UtSdkTools.getLastControlArgsMap().containsKey("arg1"));
        assertTrue(UtSdkTools.getLastControlArgsMap().get("utparam").contains("abtest"));

        Vv vv = new Vv();
        vv.setVvlink("link1");
        // With true, the recorder gets the click before the latest one (a.b.c.1) together with the
        // play's vvlink, and no spm is set.
        AnalyticsAgent.onPlay(vv, true);
        assertEquals("a.b.c.1", vv.last.get("spm-url"));
        assertEquals("link1", vv.last.get("vvlink"));
        assertEquals(null, vv.v.get("spm"));

        // With false, spm comes from the latest click (a.b.c.2) and vvlink is reset to an empty
        // string.
        AnalyticsAgent.onPlay(vv, false);
        assertEquals("a.b.c.2", vv.v.get("spm"));
        assertEquals("", vv.v.get("vvlink"));
    }

    @Test
    public void clickWithASortedMapIsTracked() {
        // A TreeMap checks that a map other than HashMap is tracked as well.
        Map<String, String> m = new TreeMap<String, String>();
        m.put("scm", "a.b.c.3");
        AnalyticsAgent.utControlClick("page_a", "a", m);
        assertEquals("a.b.c.3", UtSdkTools.getLastControlArgsMap().get("scm"));
    }

    @Test
    public void destroyClearsTheClickedPlaysUtparam() {
        Vv vv = new Vv();
        Map<String, String> m = new HashMap<String, String>();
        m.put("utparam", "{\"a\":1}");
        AnalyticsAgent.onPlay(vv, false, m);
        assertEquals("{\"a\":1}", vv.v.get("utparam"));

        // onDestroy resets the recorder's utparam to an empty string instead of leaving the value
        // set by onPlay.
        AnalyticsAgent.onDestroy(vv);
        assertEquals("", vv.v.get("utparam"));
    }
}

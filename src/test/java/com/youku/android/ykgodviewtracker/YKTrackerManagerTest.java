/*
 * Tests YKTrackerManager's view tagging and click reporting with an IDataCommit that captures what
 * it receives. A view whose params lack spm gets no tag under -9001. A view tagged with spm, arg1,
 * pagename and index "3" carries the indexed spm under -9002. Clicking it commits the page name,
 * arg1 and the plain spm.
 */
package com.youku.android.ykgodviewtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.youku.android.ykgodviewtracker.track.IDataCommit;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YKTrackerManagerTest {

    @Test
    public void taggedViewCommitsItsParamsOnClickAndViewWithoutSpmIsNotTagged() {
        final Map<String, String> sent = new HashMap<String, String>();
        YKTrackerManager.getInstance().setCommitImpl(new IDataCommit() {
            @Override
            public void commitClickEvent(String pageName, String arg1, Map<String, String> params) {
                sent.put("page", pageName);
                sent.put("arg1", arg1);
                sent.putAll(params);
            }
        });
        View noSpm = new View(RuntimeEnvironment.application);
        YKTrackerManager.getInstance().setTrackerTagParam(noSpm, new HashMap<String, String>(), "default_click_only");
        assertNull(noSpm.getTag(-9001));

        View v = new View(RuntimeEnvironment.application);
        // The view gets a click listener before it is tagged, and performClick must still lead to
        // commitClickEvent.
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("spm", "a2h09.1.card.2");
        params.put("arg1", "click_me");
        params.put("pagename", "page_test");
        YKTrackerManager.getInstance().setTrackerTagParamWithIndex(v, "3", params, "default_click_only");
        // The tag joins spm and index with an underscore: "a2h09.1.card.2" and "3" give
        // "a2h09.1.card.2_3".
        assertEquals("a2h09.1.card.2_3", v.getTag(-9002));

        v.performClick();
        assertEquals("page_test", sent.get("page"));
        assertEquals("click_me", sent.get("arg1"));
        // The committed spm has no index suffix, unlike the tag.
        assertEquals("a2h09.1.card.2", sent.get("spm"));
    }
}

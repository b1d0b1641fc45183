/*
 * Checks that SharedHelper gives default tab settings before any config is stored, then reads a
 * stored server tab config back when withContext is called again.
 */
package com.youku.messagecenter.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedHelperTest {

    /** withContext as MainProcess's IM step calls it; the tab config the server sends is kept for the next start. */
    @Test
    public void tabConfigIsReadBackOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        SharedHelper helper = SharedHelper.getInstance();
        helper.withContext(app);
        // Before any config: not two tabs, tab 1 titled with the built-in default, and tab 0
        // showing a number badge.
        assertFalse(helper.isTwoTab());
        assertEquals("私信", helper.getTabTitle(1));
        assertEquals(MessageConstrant.TYPE_DISPLAY_NUM, helper.getRedType(0));

        // Two valid tabs are stored, and true is returned.
        assertTrue(helper.setTabConfigs("[{\"text\":\"A\",\"noticeType\":2,\"badgeCount\":3},{\"text\":\"B\",\"noticeType\":1}]"));
        // Text that is not JSON returns false, and the reads below show the stored config from the
        // call before is still in place.
        assertFalse(helper.setTabConfigs("not json"));
        // Calling withContext again reloads from storage, as at the next start.
        helper.withContext(app);
        assertTrue(helper.isTwoTab());
        assertEquals("B", helper.getTabTitle(1));
        // Tab 0's noticeType 2 becomes its red type, and its badgeCount 3 becomes its red count.
        assertEquals(2, helper.getRedType(0));
        assertEquals(3, helper.getRed(0));
    }
}

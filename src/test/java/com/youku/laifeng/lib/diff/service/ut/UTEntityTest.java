/*
 * Checks the tracking entities built by two page singletons, passing each call an int and a
 * parameter map. With a null map, the returned entity's public args map still holds the spm value
 * and, for the user card, its spm-name. With an empty map, the arg1 field holds the event name
 * that each page assigns.
 */
package com.youku.laifeng.lib.diff.service.ut;

import static org.junit.Assert.assertEquals;

import com.youku.garbeto.baselib.ut.page.UTPagePreShow;
import com.youku.laifeng.baselib.ut.page.UTPageUserCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UTEntityTest {

    @Test
    public void anEventWithoutParamsStillCarriesItsSpm() {
        assertEquals("a2ha4.livepreview.livepreview.home",
                UTPagePreShow.getInstance().getDisplayEntity(2201, null).args.get("spm"));
        // The user card entity is kept in a local so that two of its args entries can be read from
        // the same instance.
        UTEntity card = UTPageUserCard.getInstance().getHalfPersonalComplainEntity(2101, null);
        assertEquals("a2ha4.13588230.interaction.1", card.args.get("spm"));
        assertEquals("halfpersonal_complain", card.args.get("spm-name"));
    }

    @Test
    public void anEventCarriesTheNameItsPageGivesIt() {
        assertEquals("livepreview_home_display",
                UTPagePreShow.getInstance().getDisplayEntity(2201, new HashMap<String, String>()).arg1);
        assertEquals("page_garbeto_halfpersonal_complain",
                UTPageUserCard.getInstance().getHalfPersonalComplainEntity(2101, new HashMap<String, String>()).arg1);
    }
}

package com.youku.usercenter.passport.util;

import android.content.Context;

import com.youku.usercenter.passport.fragment.RegionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mobile number check the SMS and register pages run before a request. */
@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest {
    @Test
    public void phoneNumbersAreCheckedByRegion() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(MiscUtil.validatePhoneNumber(context, "13800000000", null));
        assertFalse(MiscUtil.validatePhoneNumber(context, "", null));
        assertFalse(MiscUtil.validatePhoneNumber(context, "1380000000", null));
        assertFalse(MiscUtil.validatePhoneNumber(context, "23800000000", null));
        RegionListFragment.RegionModel hongKong = new RegionListFragment.RegionModel();
        hongKong.regionCode = "HK";
        assertTrue(MiscUtil.validatePhoneNumber(context, "91234567", hongKong));
        assertFalse(MiscUtil.validatePhoneNumber(context, "9123a567", hongKong));
    }
}

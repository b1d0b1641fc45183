/*
 * Checks that text-size and dimension tokens follow the device type set on the
 * TokenStrategyManager singleton. A phone gives px2dip(42) for button_text, and resource id 0
 * gives -1. A pad gives px2dip(32) for button_text, a car gives 0 for head_m1, and an unknown
 * token name gives null. The device type is set back to phone at the end, because the singleton
 * keeps it for later tests.
 */
package com.youku.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenStrategyManagerTest {

    @Test
    public void textSizeFollowsTheTokenOfTheDeviceType() {
        Context c = RuntimeEnvironment.application;
        // Looked up by resource id, while the later checks look tokens up by name through the
        // strategy managers.
        int phone = TokenUtil.getDeviceTextSizePX(c, com.youku.resource.R.dimen.button_text);
        assertEquals(TokenUtil.px2dip(c, 42), phone);
        // Resource id 0 yields -1.
        assertEquals(-1, TokenUtil.getDeviceTextSizePX(c, 0));

        // Changing the device type on the shared manager changes what the font and dimension
        // managers return.
        TokenStrategyManager.getInstance(c).setDeviceType(TokenStrategyManager.DEV_PAD);
        assertEquals(TokenUtil.px2dip(c, 32), (int) FontStrategyTokenManager.getInstance().getToken(c, "button_text"));
        TokenStrategyManager.getInstance(c).setDeviceType(TokenStrategyManager.DEV_CAR);
        assertEquals(0, (int) DimenStrategyTokenManager.getInstance().getToken(c, "head_m1"));
        assertNull(DimenStrategyTokenManager.getInstance().getToken(c, "no_such_token"));
        // Puts the shared device type back to phone.
        TokenStrategyManager.getInstance(c).setDeviceType(TokenStrategyManager.DEV_PHONE);
    }
}

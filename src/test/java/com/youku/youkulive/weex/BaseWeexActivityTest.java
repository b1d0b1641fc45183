/*
 * Opens WeexActivity from a yklive weex link whose query parameters set the screen's chrome. It
 * checks that the action bar is hidden and that the navigation and status bars take the colours
 * the link names.
 */
package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWeexActivityTest {

    /** The link's own settings for the weex screen: no action bar, the bar colours it names. */
    @Test
    public void linkHidesTheActionBarAndColoursTheSystemBars() {
        // The navigation colour is given as bare hex digits and the status colour with a
        // percent-encoded '#', so both forms must parse; the bundle URL is percent-encoded as a
        // whole.
        Uri link = Uri.parse("yklive://weex?_bar=false&_navbar_color=102030&_statusbar_color=%23FF0000"
                + "&_url=http%3A%2F%2F127.0.0.1%2Fcenter.js");
        WeexActivity activity = Robolectric.buildActivity(WeexActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();

        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(Color.parseColor("#102030"), activity.getWindow().getNavigationBarColor());
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
    }
}

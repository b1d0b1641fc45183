/*
 * Opens a half-screen weex popup through the router and also builds the popup's container view
 * directly. The first test registers the planet preprocessor, then routes a popup link whose url
 * parameter is an encoded page address. The popup must land in its container inside the same
 * activity, and that activity must stay open.
 */
package com.youku.weex.pandora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.view.View;

import com.draralor.utils.Profile;
import com.taobao.android.nav.Nav;
import com.taobao.application.common.ApmManager;
import com.youku.core.context.YoukuContext;
import com.youku.weex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WXPopupFragmentTest {

    @Test
    public void planetPopupLinkOpensTheWeexPageHalfScreenOverTheTopActivity() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(RuntimeEnvironment.getApplication());
        Profile.mContext = RuntimeEnvironment.getApplication();
        ApmManager.getTopActivity();
        // The preprocessor is registered before routing, because it is what turns the popup link
        // into a fragment over the top activity.
        Nav.registerPreprocessor(new PlanetGlobalPreprocessor());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String page = "https://h5.m.youku.com/planet/comment.js";

        // The page address is encoded so its own characters do not mix with the popup link's
        // query.
        Nav.from(activity).toUri("youku://planet/popup_weex_page?height=400&url=" + Uri.encode(page));
        ShadowLooper.idleMainLooper();

        Fragment popup = activity.getSupportFragmentManager().findFragmentById(R.id.planet_half_weex_container);
        assertEquals(WXPopupFragment.class, popup.getClass());
        // The popup link's height parameter is appended to the page address as its query.
        assertEquals(page + "?height=400", popup.getArguments().getString("url"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void popupWithAShortHexBlankColorGetsItsContainer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // A three-digit colour in blankColor must still produce the container; the hash sign is
        // percent-encoded in the link.
        View container = WXPopup.createView(Uri.parse("youku://planet/popup_weex_page?blankColor=%23fff"), activity);

        assertEquals(R.id.planet_half_weex_container, container.getId());
    }
}

/*
 * Tests the bottom navigation built from an Orange config file. initNav writes
 * home_bottom_nav.json with a HOME entry routed to the given class and a NEW_UCENTER entry routed
 * to a.Mine. It points OrangeConfig at that folder through a system property, forces a reload and
 * runs MainPageNavUtils.initNav. The tests check that the home activity gets the nav bar, that
 * MainPageNavActivity forwards tab links and unknown links to the matching main page, and that a
 * new intent is routed again. tearDown clears the property.
 */
package com.youku.android.homepagemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.orange.OrangeConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainPageNavActivityTest {

    @After
    public void tearDown() {
        System.clearProperty(OrangeConfig.DIR_PROPERTY);
    }

    private static void initNav(String home) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "orange-nav");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "home_bottom_nav.json"));
        // The config value is a JSON array held inside a string, which is why the quotes are
        // escaped twice; each entry has a type and an androidClickRouteFullClassName.
        out.write(("{\"config\":\"[{\\\"type\\\":\\\"HOME\\\",\\\"androidClickRouteFullClassName\\\":\\\"" + home + "\\\"},"
                + "{\\\"type\\\":\\\"NEW_UCENTER\\\",\\\"androidClickRouteFullClassName\\\":\\\"a.Mine\\\"}]\"}").getBytes("UTF-8"));
        out.close();
        System.setProperty(OrangeConfig.DIR_PROPERTY, dir.getPath());
        // The reload follows setting the property, so the file just written is the one read before
        // initNav runs.
        OrangeConfig.getInstance().forceCheckUpdate();
        MainPageNavUtils.initNav(app); // as the boot's MainPageNavTask does
    }

    public static class Home extends Activity {
    }

    @Test
    public void firstMainPageResumeAttachesTheNavBar() throws Exception {
        initNav(Home.class.getCanonicalName());

        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        // Idling the main looper runs the posted work, after which the nav view is expected in the
        // home layout.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(home.findViewById(R.id.home_bottom_nav));
    }

    @Test
    public void tabLinkOpensItsMainPageAndUnknownLinkTheFirst() throws Exception {
        initNav("a.Home");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://root/tab/My?from=push"));
        ActivityController<MainPageNavActivity> c = Robolectric.buildActivity(MainPageNavActivity.class, link).setup();
        Intent started = Shadows.shadowOf(c.get()).getNextStartedActivity();
        assertEquals("a.Mine", started.getComponent().getClassName());
        assertEquals("youku://root/tab/My?from=push", started.getDataString());
        // Once paused, the activity is finishing, so it only forwards the link and does not stay
        // open.
        c.pause();
        assertTrue(c.get().isFinishing());

        // A link that matches no tab falls back to the first entry, the HOME route a.Home.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://nowhere"));
        c = Robolectric.buildActivity(MainPageNavActivity.class, link).setup();
        assertEquals("a.Home", Shadows.shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newLinkWhileOpenOpensItsOwnMainPage() throws Exception {
        initNav("a.Home");

        ActivityController<MainPageNavActivity> c = Robolectric.buildActivity(MainPageNavActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://nowhere"))).setup();
        assertEquals("a.Home", Shadows.shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

        // The new intent is routed by itself and starts a.Mine, even though the activity was first
        // opened for a.Home.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("youku://root/tab/My")));
        assertEquals("a.Mine", Shadows.shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

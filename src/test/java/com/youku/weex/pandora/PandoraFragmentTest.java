/*
 * Installs the pandora container fragment into an activity twice and checks which child page it
 * picks for each link: a weex page for the weex link, a web page otherwise. The helper drains the
 * main looper after installing so the fragment transactions run, then looks the child up by its
 * tag in the container's own child manager.
 */
package com.youku.weex.pandora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.widget.FrameLayout;

import com.draralor.utils.Profile;
import com.youku.core.context.YoukuContext;
import com.youku.weex.pandora.web.WVFragment;
import com.youku.weex.pandora.weex.WXFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PandoraFragmentTest {

    private static Fragment open(AppCompatActivity activity, String url) {
        // 42 is the id given to the root view in the test, so the two must agree for the container
        // to find its view.
        Fragment pandora = PandoraFragment.installFragment(activity, activity.getSupportFragmentManager(), url, 42, null, true);
        ShadowLooper.idleMainLooper();
        // The child lives in the container's child fragment manager, not the activity's.
        return pandora.getChildFragmentManager().findFragmentByTag(PandoraFragment.FRAGMENT_TAG_CHILD);
    }

    /** A weex link opens in the weex page, any other link in the web page. */
    @Test
    public void weexLinkOpensAWeexPageAndAWebLinkAWebPage() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(RuntimeEnvironment.getApplication());
        Profile.mContext = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // This id is the container id passed to the helper when installing.
        root.setId(42);
        activity.setContentView(root);

        // This link ends in a script and carries the wh_weex flag; the web link below has neither.
        String weex = "https://h5.m.youku.com/planet/card.js?wh_weex=true";
        Fragment page = open(activity, weex);
        assertTrue(page instanceof WXFragment);
        assertEquals(weex, ((WXFragment) page).getUrl());

        Fragment web = open(activity, "https://h5.m.youku.com/planet/card.html");
        assertTrue(String.valueOf(web), web instanceof WVFragment);
        // The web page exposes its address through its arguments, not through an accessor.
        assertEquals("https://h5.m.youku.com/planet/card.html", web.getArguments().getString("url"));
    }
}

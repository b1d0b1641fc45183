package com.youku.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.draralor.utils.Profile;
import com.youku.core.context.YoukuContext;
import com.youku.phone.Youku;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Youku.class)
public class WXPageBaseInfoActivityTest {

    @Before
    public void startWeex() {
        // Both contexts are set before YKWXSDKEngine.init, which runs with the same application.
        YoukuContext.setApplication(RuntimeEnvironment.getApplication());
        Profile.mContext = RuntimeEnvironment.getApplication();
        // the boot (WeexTask) has the Weex engine up before a page opens
        YKWXSDKEngine.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void weexLinkOpensItsTrustedPageInTheContainerAndAnUntrustedPageCloses() {
        String page = "https://h5.m.youku.com/star/show.js?title=Star";
        // The page URL is encoded, so its own query stays inside the url parameter rather than
        // joining the outer link.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://weex?url=" + Uri.encode(page)));

        WXPageBaseInfoActivity activity = Robolectric.buildActivity(WXPageBaseInfoActivity.class, open).setup().get();
        // Runs the pending main-looper work, so the fragment is in the container before it is
        // looked up.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.weex_container);
        assertTrue(fragment instanceof YoukuWeexFragment2);
        // The fragment gets the full page URL, query included.
        assertEquals(page, ((WeexPageFragment) fragment).getUrl());

        WXPageBaseInfoActivity empty = Robolectric.buildActivity(WXPageBaseInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://weex?url=" + Uri.encode("https://pages.example.test/show.js")))).create().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pageThatAsksToResizeForTheKeyboardGetsThatMode() {
        String page = "https://h5.m.youku.com/star/reply.js?softInputMode=resize";

        WXPageBaseInfoActivity activity = Robolectric.buildActivity(WXPageBaseInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://weex?url=" + Uri.encode(page)))).setup().get();

        // softInputMode also holds state bits, so only the adjust part is masked out and compared.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
    }
}

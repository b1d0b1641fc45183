/*
 * Opens the weex screens from yklive links. The first test starts a local HTTP server on a
 * system-chosen port and names it in the weex.server system property. It then opens WeexActivity
 * and polls until the weex instance has a root component, and checks the title, the fragment type,
 * the bundle URL and which frames are shown. The second test opens WeexActionActivity and checks
 * that the space above the page is exactly as tall as the system status bar.
 */
package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.sun.net.httpserver.HttpServer;
import com.youku.youkulive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {

    @Test
    public void weexLinkOpensThePageItNamesWithItsTitle() throws Exception {
        // the page's bundle comes from a local server (the weex.server setting)
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The bundle path is answered with status 200 and an empty body.
        server.createContext("/anchor.js", x -> {
            x.sendResponseHeaders(200, 0);
            x.close();
        });
        server.start();
        // Port 0 above lets the system pick a free port, which is read back here to build the
        // server address.
        System.setProperty("weex.server", "http://127.0.0.1:" + server.getAddress().getPort());
        String url = "http://127.0.0.1/anchor.js";
        Uri link = new Uri.Builder().scheme("yklive").authority("weex")
                .appendQueryParameter("_title", "主播中心")
                .appendQueryParameter("_url", url).build();
        WeexActivity activity = Robolectric.buildActivity(WeexActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        WeexPageFragment page = (WeexPageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root_layout);
        // Rendering finishes asynchronously, so the loop sleeps 20 ms and idles the main looper up
        // to 250 times, about five seconds, until a root component exists; on timeout it falls
        // through, and the assertion below reports the failure.
        for (int i = 0; i < 250 && page.getWXSDKInstance().getRootComponent() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The property and the server are cleared before the assertions, so a failing assertion
        // does not leave them behind for later tests.
        System.clearProperty("weex.server");
        server.stop(0);

        assertEquals("主播中心", activity.getSupportActionBar().getTitle());
        assertTrue(page instanceof WeexFragment);
        assertNotNull(page.getWXSDKInstance().getRootComponent());
        assertEquals(url, page.getWXSDKInstance().getBundleUrl());
        // The error frame is expected to be INVISIBLE, not GONE, while the bottom navigation is
        // GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_root_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_Navigation).getVisibility());
    }

    @Test
    public void actionLinkOpensThePageBelowAStatusBarSpace() {
        Uri link = Uri.parse("yklive://weex_action?_url=http%3A%2F%2F127.0.0.1%2Fguide.js");
        WeexActionActivity activity = Robolectric.buildActivity(WeexActionActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowLooper.idleMainLooper();

        // status_bar_height is the platform's own dimen resource, looked up by name in the android
        // package.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(activity.getResources().getDimensionPixelSize(id),
                activity.findViewById(R.id.frame_root_space).getLayoutParams().height);
        WeexPageFragment page = (WeexPageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root_layout);
        // The percent-encoded _url is expected to arrive decoded as the bundle URL.
        assertEquals("http://127.0.0.1/guide.js", page.getWXSDKInstance().getBundleUrl());
    }
}

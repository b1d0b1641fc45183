/*
 * Tests TeenagerVideoActivity in three ways: loading the short-video list from the getVideoList
 * api, opening a video by tapping it, and the watch-time limit that sends the user to the password
 * screen. The list tests serve fixed JSON from a JDK HttpServer or LocalMtop, both found through
 * mtop.gateway. The timer test stores its starting state in SharedPreferencesUtil and advances the
 * main looper's clock instead of waiting in real time. Tap results arrive as AppProtocolEvent on
 * EventBus and are collected into links by onEvent.
 */
package com.youku.laifeng.baselib.teenager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.teenager.widget.TeenagerRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TeenagerVideoActivityTest {

    @Test
    public void listsTheShortVideosTheServerSends() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        AtomicReference<String> asked = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.laifeng.shortVideo.getVideoList/", ex -> {
            // Keeps the decoded query string so the test can check which page was requested.
            asked.set(ex.getRequestURI().getQuery());
            // Two result entries, so the adapter should end up holding exactly two items.
            byte[] b = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":["
                    + "{\"nickName\":\"小明\",\"anchorId\":1,\"playNumStr\":\"12\"},"
                    + "{\"nickName\":\"小红\",\"anchorId\":2,\"playNumStr\":\"34\"}]}}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            TeenagerVideoActivity a = Robolectric.buildActivity(TeenagerVideoActivity.class).setup().get();
            RecyclerView list = ((TeenagerRefreshRecyclerView) a.findViewById(R.id.pull_recycler_view)).getRefreshableView();
            // Polls up to 5 s, idling the main looper, until both items are in the adapter.
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getItemCount());
            // The request parameters are expected in the query as JSON text, with offset as the
            // string "0" for the first page.
            assertEquals(true, asked.get().contains("\"offset\":\"0\""));
        } finally {
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }
    @Test
    public void tappingAVideoWithoutImageDataOpensIt() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        // Registered so onEvent records the link sent when the item is tapped.
        de.greenrobot.event.EventBus.getDefault().register(this);
        try (LocalMtop server = new LocalMtop("mtop.youku.laifeng.shortVideo.getVideoList", "SUCCESS::ok",
                "{\"result\":[{\"nickName\":\"小明\",\"anchorId\":1,\"type\":1,\"link\":\"lf://shortvideo/55\"}]}")) {
            TeenagerVideoActivity a = Robolectric.buildActivity(TeenagerVideoActivity.class).setup().get();
            RecyclerView list = ((TeenagerRefreshRecyclerView) a.findViewById(R.id.pull_recycler_view)).getRefreshableView();
            // Waits for a laid-out child view, not only for the adapter count, because a view is
            // needed to click.
            for (int i = 0; i < 100 && list.getChildCount() < 1; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.getChildAt(0).performClick(); // the item has no background or cover images
            // Exactly one link, the one from the item, must have been sent.
            assertEquals(java.util.Arrays.asList("lf://shortvideo/55"), links);
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void fortyMinutesOfWatchingAskForThePassword() {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        // Points list requests at a fixed loopback port rather than at any configured gateway.
        System.setProperty("mtop.gateway", "http://127.0.0.1:9");
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.putBoolean("teenager", "needShowAntiAddiction", false); // not the night-time prompt
        // already re-armed today, so a resume at any hour keeps the prompt off
        prefs.putString("teenager", "anti_show_date", new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date()));
        prefs.putInt("teenager", "watch_time", 2390); // saved from an earlier visit
        try {
            TeenagerVideoActivity a = Robolectric.buildActivity(TeenagerVideoActivity.class).setup().get();
            // Five seconds of looper time take watch_time from 2390 to 2395, one unit per second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(2395, prefs.getInt("teenager", "watch_time", 0));
            // At 2395 seconds the limit has not been reached, so no activity may have started yet.
            assertNull(shadowOf(a).getNextStartedActivity());
            // Five more seconds bring the total to 2400 seconds, which is 40 × 60, and the
            // password screen must open with TYPE_AT_PROHIBIT.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(TeenagerPswActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(TeenagerPswActivity.TYPE_AT_PROHIBIT, next.getIntExtra("startType", 0));
        } finally {
            System.clearProperty("mtop.gateway");
        }
    }

    /**
     * Filled by onEvent with every protocolStr posted while this test is registered.
     */
    private final java.util.List<String> links = new java.util.ArrayList<>();

    public void onEvent(com.youku.garbeto.baselib.event.AppEvents.AppProtocolEvent event) {
        links.add(event.protocolStr);
    }
}

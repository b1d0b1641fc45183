/*
 * Drives a broadcaster room from start to live and then calls the page modules registered by
 * YKLSWeex through a bare WXSDKInstance, checking the share panel, the rank dialog, the stream
 * callback and the end-live prompt. Each test gets a fresh HttpServer on a free loopback port, and
 * the mtop.gateway system property is pointed at it. Every request is answered from the canned
 * payloads in answer, keyed by API name. The until helper alternates real sleeps with virtual
 * main-looper time, so both gateway replies and posted UI work get a chance to land before the
 * next step.
 */
package com.youku.youkulive.room.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.weex.module.Answers;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.room.dialog.GoldTotalDialog;
import com.youku.youkulive.room.host.ShadowFaceDetection;
import com.youku.youkulive.room.host.ShadowMediaEngineJNI;
import com.youku.youkulive.room.host.ShadowRtmpSender;
import com.youku.youkulive.room.host.ShadowRtmpUploaderJni;
import com.youku.youkulive.room.widgets.share.SharePanel;
import com.youku.youkulive.weex.YKLSWeex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The live page's show-room modules (YKLSWeex) called in a room that went live against a local MTop gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaEngineJNI.class, ShadowFaceDetection.class, ShadowRtmpSender.class, ShadowRtmpUploaderJni.class})
public class LiveRoomWeexModulesTest {
    private HttpServer server;
    // Filled on the HttpServer's dispatcher thread rather than the test thread, hence a concurrent
    // list.
    private final List<String> asked = new CopyOnWriteArrayList<>();

    // Inner business payload per API; null means an unknown API, which the handler answers with an
    // empty data object instead of failing.
    private static String answer(String api) {
        switch (api) {
            case "mtop.youku.yklive.yk.youlb.getBizInfo":
                return "{\"auth\":true,\"liveId\":777,\"name\":\"周末一起唱歌\",\"imgUrl\":\"http://127.0.0.1:1/c169.jpg\","
                        + "\"img11BUrl\":\"http://127.0.0.1:1/c11.jpg\",\"imgW9H16Url\":\"http://127.0.0.1:1/c916.jpg\","
                        + "\"mode\":{\"camera\":[{\"categoryId\":3,\"categoryName\":\"唱歌\",\"gear\":2,\"landscape\":[0]}]},\"gearDes\":[{\"gear\":2,\"gearName\":\"高清\","
                        + "\"width\":720,\"height\":1280,\"fps\":20}]}";
            case "mtop.youku.yklive.common.pugc.identification.list":
                return "[]";
            case "mtop.youku.yklive.yk.youlb.instanceRoom":
                return "{\"liveId\":777}";
            case "mtop.youku.live.com.pushStreamInfo":
                return "{\"liveId\":777,\"pushStreamDtoList\":[{\"streamType\":\"rtmp\",\"name\":\"s777\","
                        + "\"rtmpStreamUrl\":\"rtmp://127.0.0.1:1/live/s777\"}]}";
            case "mtop.youku.live.com.start":
                return "{\"screenId\":9001,\"startTime\":1700000000000}";
            case "mtop.youku.yklive.yk.youlb.getShareInfo":
                return "{\"name\":\"来听歌\",\"url\":\"https://live.example/777\"}";
            default:
                return null;
        }
    }

    @Before
    public void gateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", ex -> {
            // Paths look like /gw/<api>/..., so splitting on "/" yields "", "gw", api; for example
            // "/gw/mtop.youku.live.com.start/1.0/" gives "mtop.youku.live.com.start".
            String api = ex.getRequestURI().getPath().split("/")[2];
            asked.add(api);
            String data = answer(api);
            // Wraps the payload in a success envelope,
            // {"api":..,"v":"1.0","ret":["SUCCESS::ok"],"data":{"status":200,"msg":"ok","data":<payload>}},
            // and sends exact UTF-8 bytes so the Chinese names keep their length.
            byte[] b = ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":"
                    + (data == null ? "{}" : "{\"status\":200,\"msg\":\"ok\",\"data\":" + data + "}") + "}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        // Port 0 made the OS choose the port, so it is read back from the bound address.
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        // Camera and microphone are granted up front so going live is not blocked by a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        // Cleared after every test so no gateway address leaks into another test class.
        server.stop(0);
        System.clearProperty("mtop.gateway");
    }

    // Polls at most 200 times, each round 25 ms of real sleep plus 100 ms of virtual looper time
    // (about 5 s real, 20 s virtual); it returns silently on timeout, leaving the following
    // assertion to fail.
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void livePageSharesShowsRanksReadsTheStreamAndAsksToEnd() throws Exception {
        ActorRoomActivity room = ActorRoomTest.open();
        // Start-live needs the biz info from getBizInfo loaded first.
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> room.getWidgetFragment() != null);
        // Modules must be registered before the instance calls them by name.
        YKLSWeex.registerAll();
        WXSDKInstance page = new WXSDKInstance(room);

        page.callModuleMethod("ykls-share", "share");
        until(() -> room.getSupportFragmentManager().findFragmentByTag("SharePanel") != null);
        SharePanel panel = (SharePanel) room.getSupportFragmentManager().findFragmentByTag("SharePanel");
        assertEquals("https://live.example/777", ((ShareInfo) panel.getArguments().getSerializable("shareData")).getUrl());

        page.callModuleMethod("ykls-toolBar", "showRankList");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoldTotalDialog);

        // Counts callbacks by adding one entry per invoke, so a size of 1 proves the result
        // arrived exactly once and synchronously.
        Answers stream = new Answers() {
            @Override
            public void invoke(Object data) {
                assertEquals("s777", ((PushStreamInfo2.Result.DataData) data).pushStreamDtoList.get(0).name);
                add(null);
            }
        };
        page.callModuleMethod("ykls-user", "pushStreamInfo", stream);
        assertEquals(1, stream.size());

        page.callModuleMethod("ykls-stream", "stopPush");
        // The end-live confirmation is found by its text anywhere in the latest dialog's view
        // tree.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定结束直播吗？"));
    }

    // Depth-first search over the view tree; contentEquals compares the CharSequence itself, so
    // styled text also matches.
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}

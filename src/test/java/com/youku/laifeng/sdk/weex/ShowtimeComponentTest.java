/*
 * Covers ShowtimeComponent and ShowtimePlayerController against one local HttpServer that answers
 * room info for room 8001 and every /gw/ gateway call. serve configures the app, points RestAPI
 * and the mtop.gateway property at the server, marks Wi-Fi as connected, and returns the list of
 * requested paths. showtime builds a component whose schedule puts room 8001 in the current time
 * slot. Tests poll the main looper in sleep loops because HTTP answers arrive on other threads.
 * They then check what the host view shows, which paths were requested, and which thread sent the
 * event report.
 */
package com.youku.laifeng.sdk.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.playerwidget.controller.ShowtimePlayerController;
import com.youku.laifeng.sdk.playerwidget.model.ShowtimeData;
import com.youku.laifeng.sdk.playerwidget.view.LFShowtimePlayerView;
import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowtimeComponentTest {
    /**
     * Set only by serve, so it stays null in tests that never call it; tearDown checks for that
     * before stopping it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("mtop.gateway");
    }

    /** Answers the room-info request for room 8001 with roomData, and a gateway call with gatewayBody. */
    private List<String> serve(final String roomData, final String gatewayBody) throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1", "lf", false);
        SharedPreferenceUtil.getInstance().init(RuntimeEnvironment.getApplication());
        EnvConfig.setHttp(true);
        // Paths are appended on the server's handler thread while tests read them on the test
        // thread. The counting helper copies the list before counting.
        final List<String> asked = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // Only room 8001's info path receives roomData. Any other non-gateway path receives an
            // empty data object inside the same SUCCESS envelope.
            String data = path.equals("/room/8001/get_room_info/v2") ? roomData : "{}";
            // Gateway paths receive gatewayBody unwrapped, because that reply has its own ret and
            // data shape.
            byte[] body = (path.startsWith("/gw/") ? gatewayBody
                    : "{\"response\":{\"code\":\"SUCCESS\",\"message\":\"\",\"data\":" + data + "}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        RestAPI.PROTOCOL_HEAD = "http://"; // the class may have been loaded before setHttp
        RestAPI.getInstance().setBASE("127.0.0.1:" + server.getAddress().getPort(), false);
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi, so code that checks connectivity before
        // playing sees a usable network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return asked;
    }

    /** A showtime component whose current slot is room 8001, built as the script side would. */
    private static ShowtimeComponent showtime(String width) {
        long now = System.currentTimeMillis();
        // getTimeArea turns now into its slot value. The list pairs that slot with room 8001 under
        // a timeStamp of now, so 8001 is the room for the current slot.
        String slot = ShowtimeData.getTimeArea(now);
        String list = "[{\"timeStamp\":" + now + ",\"orderActInfoList\":[{\"actTime\":" + slot + ",\"roomId\":8001}]}]";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are strings, as a script would pass them. Width is the one the decimal
        // test varies.
        BasicComponentData<View> data = new BasicComponentData<>("1", "showtime", "0");
        data.getAttrs().put("width", width);
        data.getAttrs().put("height", "200");
        data.getAttrs().put("showtimelist", list);
        data.getAttrs().put("routerurl", "lfsdk://showtime");
        // The parent is null, so the component is built without a container above it.
        ShowtimeComponent component = new ShowtimeComponent(new WXSDKInstance(activity), null, data);
        component.createView();
        return component;
    }

    @Test
    public void scheduledStarsRoomPlaysInTheComponentAndATapOpensTheRoom() throws Exception {
        List<String> asked = serve("{\"room\":{\"id\":8001,\"status\":1,\"horizontalScreen\":false},\"screen\":{\"id\":3}}", "{}");
        ShowtimeComponent component = showtime("360");
        final FrameLayout root = component.getHostView();

        // Polls up to 300 times at 30 ms, about nine seconds in all, until the first child is the
        // player view. The room info answer arrives on the server thread and takes effect only
        // when the main looper is idled.
        for (int i = 0; i < 300 && !(root.getChildCount() > 0 && root.getChildAt(0) instanceof LFShowtimePlayerView); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/room/8001/get_room_info/v2", asked.get(0));
        assertTrue(root.getChildAt(0) instanceof LFShowtimePlayerView);

        // A tap on the player starts an activity from the application, with the lfsdk room uri for
        // 8001 and type 0 as its data.
        root.getChildAt(0).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("lfsdk://room/8001?type=0", room.getDataString());
        // Destroying the component ends the test before tearDown stops the server.
        component.onActivityDestroy();
    }

    @Test
    public void widthGivenAsADecimalStillBuildsTheComponent() throws Exception {
        // A width of 360.5 must still build the component. serve is not called here, so only a
        // non-null host view is required.
        ShowtimeComponent component = showtime("360.5");
        assertTrue(component.getHostView() != null);
        component.onActivityDestroy();
    }

    @Test
    public void stoppedRoomWithAnEmptySubstituteListPlaysNothing() throws Exception {
        // Status 0 marks room 8001 as stopped, and the gateway reply lists no substitute rooms.
        List<String> asked = serve("{\"room\":{\"id\":8001,\"status\":0,\"horizontalScreen\":false},\"screen\":{\"id\":3}}",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[]}}");
        ShowtimeComponent component = showtime("360");

        // the substitute answer reaches the main thread after the gateway has been asked
        for (int i = 0, after = 0; i < 300 && after < 20; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            if (asked.size() > 1) {
                after++;
            }
        }
        assertEquals("/room/8001/get_room_info/v2", asked.get(0));
        assertTrue(asked.get(1), asked.get(1).startsWith("/gw/"));
        FrameLayout root = component.getHostView();
        // Passes if nothing was added or if the first child is something other than the player
        // view.
        assertTrue(root.getChildCount() == 0 || !(root.getChildAt(0) instanceof LFShowtimePlayerView));
        component.onActivityDestroy();
    }

    /** Room 8001 is stopped and is also the first substitute; answers how often its room info was asked for. */
    private int roomInfoRequestsWhenTheFirstSubstituteIsStopped(Runnable start) throws Exception {
        List<String> asked = serve("{\"room\":{\"id\":8001,\"status\":0,\"horizontalScreen\":false},\"screen\":{\"id\":3}}",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[8001]}}");
        start.run();
        // A fixed 100 rounds of 30 ms, about three seconds, rather than a stop condition. The
        // point is to see whether room info requests keep repeating.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list is copied so frequency counts a snapshot while the server thread may still
        // append.
        return Collections.frequency(new ArrayList<>(asked), "/room/8001/get_room_info/v2");
    }

    @Test
    public void stoppedRoomThatIsAlsoTheFirstSubstituteIsNotAskedForAgainAndAgain() throws Exception {
        // A one-element array lets the lambda hand the component back so it can be destroyed after
        // the count.
        final ShowtimeComponent[] component = new ShowtimeComponent[1];
        // the scheduled room, then once more as the substitute
        assertEquals(2, roomInfoRequestsWhenTheFirstSubstituteIsStopped(() -> component[0] = showtime("360")));
        component[0].onActivityDestroy();
    }

    @Test
    public void playerWidgetControllerAlsoStopsAtAStoppedFirstSubstitute() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller path, started by requestRoomInfo for 8001, must also stop after the same
        // two room info requests.
        assertEquals(2, roomInfoRequestsWhenTheFirstSubstituteIsStopped(
                () -> new ShowtimePlayerController(activity).requestRoomInfo("8001")));
    }

    @Test
    public void playingTheScheduledRoomSendsItsEventReportOffTheMainThread() throws Exception {
        serve("{\"room\":{\"id\":8001,\"status\":1,\"horizontalScreen\":false},\"screen\":{\"id\":3}}", "{}");
        final int closedPort;
        // Binding port 0 and closing the socket gives a port with no listener, so a proxied
        // connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Copy-on-write because select runs on whichever thread sends the report, while the test
        // thread reads the list.
        final List<Thread> reporting = new CopyOnWriteArrayList<>();
        final ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // notes the thread that sends the report, which then fails at once
            @Override
            public List<Proxy> select(URI uri) {
                // Requests for any other host go through the saved default selector unchanged, so
                // room info and gateway calls still reach the local server.
                if (!"collector.example".equals(uri.getHost())) {
                    return system.select(uri);
                }
                reporting.add(Thread.currentThread());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ShowtimeComponent component = showtime("360");
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(component.getHostView()); // shown, so it plays
            // Waits up to 300 rounds of 30 ms and stops as soon as select has noted a thread.
            for (int i = 0; i < 300 && reporting.isEmpty(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(reporting.isEmpty());
            // Under Robolectric the test thread runs the main looper, so a different thread here
            // means the report left the main thread.
            assertNotSame(Thread.currentThread(), reporting.get(0));
            component.onActivityDestroy();
        } finally {
            // Restores the saved selector even when an assertion fails, so later tests resolve
            // hosts normally.
            ProxySelector.setDefault(system);
        }
    }
}

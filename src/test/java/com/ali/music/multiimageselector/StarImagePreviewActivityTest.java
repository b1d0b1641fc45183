/*
 * Runs StarImagePreviewActivity against a local HTTP server that stands in for the mtop gateway,
 * which is selected through the mtop.gateway system property. Each handler records the API name
 * and decoded query of every request, then answers with a SUCCESS or failure envelope. The tests
 * cover album paging, praise with its optimistic count, confirmed delete, the refused-praise
 * fallback and the starting position. The server is stopped after each test.
 */
package com.ali.music.multiimageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarImagePreviewActivityTest {
    /**
     * Set by each test that starts a server, and stopped in tearDown so the port is released even
     * when a test fails.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Builds one photo as JSON. The activity reads albumId and the ids from this same shape in
     * both the intent list and the server's page response.
     */
    private static String photo(String id, String url, int likes) {
        return "{\"photoId\":\"" + id + "\",\"albumId\":\"al\",\"url\":\"" + url + "\",\"likeCount\":" + likes
                + ",\"liked\":false,\"deletable\":true}";
    }

    @Test
    public void albumPageLoadsFromServerAndPraiseCountsAndBackAsksForRefresh() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        Pictures files = new Pictures();
        String a = files.add(dir, "a.png");
        String b = files.add(dir, "b.png");
        String c = files.add(dir, "c.png");
        final List<String> calls = new ArrayList<>();
        // Port 0 lets the system pick any free port. The chosen port is then read back for the
        // gateway property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The path splits on "/" into "", "gw", the API name and so on, so index 2 is the API
            // name. For example, /gw/mtop.youku.planet.photo.praise/... records
            // "mtop.youku.planet.photo.praise" followed by the decoded query.
            calls.add(path.split("/")[2] + " " + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            String data = path.contains("photo.list")
                    ? "{\"totalCount\":3,\"photos\":[" + photo("1", a, 0) + "," + photo("2", b, 4) + "," + photo("3", c, 0) + "]}"
                    : "{}";
            byte[] body = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());

        // The intent carries only one photo with count 1. The counter reaching "1 / 3" shows that
        // the server's totalCount of 3 replaced it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarImagePreviewActivity.class)
                .putExtra("list", "[" + photo("1", a, 0) + "]").putExtra("count", 1)
                .putExtra("albumId", "al").putExtra("fandomId", 7L);
        StarImagePreviewActivity activity = Robolectric.buildActivity(StarImagePreviewActivity.class, intent).setup().get();
        final TextView counter = activity.findViewById(R.id.tv_image_count);
        Pictures.waitFor(() -> "1 / 3".equals(counter.getText().toString()));
        assertEquals("1 / 3", counter.getText().toString());
        assertTrue(calls.get(0), calls.get(0).startsWith("mtop.youku.planet.album.photo.list "));
        // The first request asks for page 1 with 21 photos per page.
        assertTrue(calls.get(0), calls.get(0).contains("\"page\":1") && calls.get(0).contains("\"pageSize\":21"));

        activity.findViewById(R.id.ll_praise).performClick();
        TextView praises = activity.findViewById(R.id.star_praise_number);
        // The count rises from 0 to 1 right after the tap, before the server's answer arrives.
        assertEquals("1", praises.getText().toString());
        Pictures.waitFor(() -> calls.size() == 2);
        assertTrue(calls.get(1), calls.get(1).startsWith("mtop.youku.planet.photo.praise ")
                && calls.get(1).contains("\"photoId\":\"1\"") && calls.get(1).contains("\"praise\":true"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After a praise, leaving returns need_refresh, so the caller can reload the album.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("need_refresh", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedDeleteAsksTheServerAndDropsThePage() throws Exception {
        // The server thread appends while the test thread streams over the list, so a
        // copy-on-write list is used to avoid concurrent-modification errors.
        final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            calls.add(exchange.getRequestURI().getPath().split("/")[2] + " "
                    + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        Pictures files = new Pictures();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarImagePreviewActivity.class)
                .putExtra("list", "[" + photo("1", files.add(dir, "a.png"), 0) + "," + photo("2", files.add(dir, "b.png"), 0) + "]")
                .putExtra("count", 2).putExtra("fandomId", 7L);
        StarImagePreviewActivity activity = Robolectric.buildActivity(StarImagePreviewActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.tv_image_count);
        assertEquals("1 / 2", counter.getText().toString());

        activity.findViewById(R.id.star_delete).performClick();
        // Delete first asks for confirmation, and the request is sent only after the positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Pictures.waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("mtop.youku.planet.album.photo.delete")));
        String delete = calls.stream().filter(c -> c.contains("photo.delete")).findFirst().get();
        // The photo id is sent as a string under photoIds, and the fandomId from the intent is
        // sent as a number.
        assertTrue(delete, delete.contains("\"photoIds\":\"1\"") && delete.contains("\"fandomId\":7"));
        // The deleted page is removed locally, so two pages become "1 / 1".
        assertEquals("1 / 1", counter.getText().toString());
    }

    @Test
    public void refusedPraiseFallsBackToTheOldCount() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            // Every request is answered with a session-expired failure, so the praise is refused.
            byte[] body = "{\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::login\"],\"data\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        String a = new Pictures().add(dir, "a.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarImagePreviewActivity.class)
                .putExtra("list", "[" + photo("1", a, 12345) + "]").putExtra("count", 1);
        StarImagePreviewActivity activity = Robolectric.buildActivity(StarImagePreviewActivity.class, intent).setup().get();
        final TextView praises = activity.findViewById(R.id.star_praise_number);
        // Counts of ten thousand or more are shown in units of 万 (10,000) with one decimal: 12345
        // becomes 1.2345, shown as "1.2万".
        assertEquals("1.2万", praises.getText().toString());

        activity.findViewById(R.id.ll_praise).performClick();
        // After the refusal, the label returns to the count it showed before the tap.
        Pictures.waitFor(() -> "1.2万".equals(praises.getText().toString()));
        assertEquals("1.2万", praises.getText().toString());
    }

    @Test
    public void opensAtThePassedPosition() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        Pictures files = new Pictures();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarImagePreviewActivity.class)
                .putExtra("list", "[" + photo("1", files.add(dir, "a.png"), 0) + "," + photo("2", files.add(dir, "b.png"), 4) + "]")
                .putExtra("count", 2).putExtra("position", 1);
        StarImagePreviewActivity activity = Robolectric.buildActivity(StarImagePreviewActivity.class, intent).setup().get();

        assertEquals("2 / 2", ((TextView) activity.findViewById(R.id.tv_image_count)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.star_praise_number)).getText().toString());
    }
}

/*
 * Runs LFHttpClient and LFSimpleHttpClient under Robolectric against a JDK HttpServer on a free
 * loopback port. setUp configures the base widget, shared preferences and plain http, then starts
 * the server and builds an Activity that every call gets as its context. Each test adds handlers,
 * either through answer or inline, then calls the client and checks the parsed response or what
 * the handler captured. Asynchronous results are awaited by sleeping in short steps and idling the
 * main looper, so that work posted there can run. tearDown stops the server after every test.
 */
package com.youku.laifeng.baselib.support.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.support.http.utils.LFSimpleHttpClient;
import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LFHttpClientTest {
    private HttpServer server;
    private String base;
    private Activity activity;

    /**
     * Registers a handler that answers every request under path with the fixed status and UTF-8
     * body; closing the stream in try-with-resources ends the exchange.
     */
    private void answer(String path, int status, String body) {
        server.createContext(path, ex -> {
            byte[] b = body.getBytes("UTF-8");
            // The declared length must equal the bytes written. An empty body gives 0, which
            // HttpServer treats as chunked encoding rather than as no body.
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        SharedPreferenceUtil.getInstance().init(RuntimeEnvironment.application);
        EnvConfig.setHttp(true); // plain http to the local server, not https
        // Port 0 lets the OS choose a free port, so tests never collide on a fixed one, and
        // backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // Built from the port actually bound, because that port is only known after create.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void envelopeCodeDecidesSuccessAndDataIsHandedOn() {
        // Both endpoints answer HTTP 200, so only the code inside the response envelope can tell
        // them apart.
        answer("/ok", 200, "{\"response\":{\"code\":\"SUCCESS\",\"message\":\"m\",\"data\":{\"id\":7}}}");
        answer("/denied", 200, "{\"response\":{\"code\":\"PL_NO_PERMIT\",\"message\":\"no\",\"data\":{}}}");
        LFHttpClient.OkHttpResponse<String> ok = LFHttpClient.getInstance()
                .getSync(activity, base + "/ok", new HashMap<String, String>(), String.class);
        assertTrue(ok.isSuccess());
        // With String.class as the type, responseData holds the envelope's data object as text, so
        // a substring check is enough.
        assertTrue(ok.responseData.contains("\"id\":7"));
        LFHttpClient.OkHttpResponse<String> denied = LFHttpClient.getInstance()
                .postSync(activity, base + "/denied", new HashMap<String, String>(), String.class);
        // The transport level succeeded, but the envelope code is not SUCCESS, so isSuccess must
        // be false while responseCode keeps the raw code.
        assertTrue(denied.isSuccessCode());
        assertFalse(denied.isSuccess());
        assertEquals("PL_NO_PERMIT", denied.responseCode);
    }

    @Test
    public void signedInRequestsCarryThePassportTokensAsCookie() {
        // A one-element array lets the handler lambda hand the header back, because captured
        // locals must be effectively final.
        final String[] cookie = new String[1];
        server.createContext("/me", ex -> {
            cookie[0] = ex.getRequestHeaders().getFirst("Cookie");
            byte[] b = "{\"response\":{\"code\":\"SUCCESS\",\"data\":{}}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        LFHttpClient.getInstance().setSTokenAndYktk("stoken1", "yk2", 4);
        LFHttpClient.getInstance().getSync(activity, base + "/me", new HashMap<String, String>(), String.class);
        // The exact match fixes the cookie names, their order and the "; " separator, for the
        // values given to setSTokenAndYktk.
        assertEquals("P_sck=stoken1; yktk=yk2", cookie[0]);
    }

    @Test
    public void formPostToAUrlWithoutQuerySendsItsParamsAsTheBody() throws Exception {
        final String[] body = new String[1];
        // The handler counts this down on the server thread once it has read the body; answered
        // counts down from the listener.
        final CountDownLatch received = new CountDownLatch(1);
        server.createContext("/form", ex -> {
            body[0] = new String(readAll(ex.getRequestBody()), "UTF-8");
            received.countDown();
            byte[] b = "{\"response\":{\"code\":\"SUCCESS\",\"data\":{}}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("a", "1");
        final CountDownLatch answered = new CountDownLatch(1);
        // The URL has no query string, so the single param is expected to travel as the
        // form-encoded body.
        LFHttpClient.getInstance().postSpecialContentType(activity, "application/x-www-form-urlencoded",
                base + "/form", params, new LFHttpClient.RequestListener<String>() {
                    @Override
                    public void onCompleted(LFHttpClient.OkHttpResponse<String> okResponse) {
                        answered.countDown();
                    }

                    @Override
                    public void onException(LFHttpClient.OkHttpResponse<String> okResponse) {
                        answered.countDown();
                    }
                });
        // Waits up to 10 s for the request to reach the server, independent of the main looper.
        assertTrue(received.await(10, TimeUnit.SECONDS));
        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each time so the listener
        // callback can run; the callback's own outcome is not asserted.
        for (int i = 0; i < 100 && answered.getCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A single entry a→1 must encode to exactly "a=1", with no leading "?" or trailing "&".
        assertEquals("a=1", body[0]);
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, writing only the n bytes each read
     * filled.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void serverErrorAndRefusedConnectionFail() {
        // A 500 status with a plain-text body that is not a JSON envelope.
        answer("/broken", 500, "oops");
        LFHttpClient.OkHttpResponse<String> broken = LFHttpClient.getInstance()
                .getSync(activity, base + "/broken", new HashMap<String, String>(), String.class);
        // The last-4-characters check only needs responseBody to end with "oops"; a body shorter
        // than four characters would throw instead of failing the assertion.
        assertEquals("FAILED", broken.responseCode); // a body that is no JSON envelope
        assertEquals("oops", broken.responseBody.substring(broken.responseBody.length() - 4));
        // Stopping the server leaves the same port with no listener, so the next request has its
        // connection refused.
        server.stop(0);
        LFHttpClient.OkHttpResponse<String> refused = LFHttpClient.getInstance()
                .getSync(activity, base + "/ok", new HashMap<String, String>(), String.class);
        // The client reports the refused connection through this numeric code, not through a
        // thrown exception.
        assertEquals(-4112, refused.code);
        assertFalse(refused.isSuccess());
    }

    @Test
    public void simpleClientWaitsForAnAnswerThatTakesASecond() throws Exception {
        // Replies only after one second. An interrupt is rethrown as an IOException because the
        // handler may only throw IOException.
        server.createContext("/slow", ex -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] b = "ok".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        final String[] got = new String[1];
        // Passes null as the second argument, together with a listener whose two callbacks both
        // write into got.
        LFSimpleHttpClient.getInstance().getSync(base + "/slow", null, new LFSimpleHttpClient.RequestListener() {
            @Override
            public void onFailed(IOException e) {
                got[0] = "failed: " + e;
            }

            @Override
            public void onResponse(String result) {
                got[0] = result;
            }
        });
        // Gives the slow reply up to 5 s, idling the main looper so that a result posted there is
        // delivered.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", got[0]);
    }
}

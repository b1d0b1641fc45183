package com.youku.messagecenter.activity;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.youkulive.NewProcess;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/**
 * The MTop gateway on 127.0.0.1 for the message center's pages: answers each request (its path
 * and parameters) with the "data" the test makes; then the app starts as after a first run gave
 * consent (the test class loads its Application lazily).
 */
public class MessageGatewayRule extends ExternalResource {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile Function<String, String> answer = r -> "{}";
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            String query = exchange.getRequestURI().getRawQuery();
            String request = exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(body.toString("UTF-8") + (query == null ? "" : query), "UTF-8");
            requests.add(request);
            byte[] out = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + answer.apply(request) + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        NewProcess.startAgreed();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (the answers come back on it). */
    public static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!aCondition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

/*
 * Starts an in-process HTTP server on loopback and sends one good and one failing request through
 * the IHttpRequest got from YoukuService, checking which callback each reaches. The server echoes
 * the request method in a JSON body and answers 500 for the path /bad. The test polls until both
 * callbacks have run, pumping the main looper so that callbacks posted there are delivered.
 */
package com.youku.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.youku.service.YoukuService;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    @Test
    public void answersBodyOnSuccessAndStatusOnFailure() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                byte[] body = ("{\"m\":\"" + ex.getRequestMethod() + "\"}").getBytes("UTF-8");
                // Status 500 for /bad and 200 for every other path; the length passed is the exact
                // body length.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/bad") ? 500 : 200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
        // result[0] holds the success body and result[1] the failure reason; both start null.
        final String[] result = new String[2];
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        IHttpRequest.IHttpRequestCallBack cb = new IHttpRequest.IHttpRequestCallBack() {
            public void onSuccess(IHttpRequest request) {
                result[0] = request.getDataString();
            }

            public void onFailed(String failReason) {
                result[1] = failReason;
            }
        };
        // as the callers (MessageSettingManager) take it: a fresh request from the service registry
        YoukuService.getService(IHttpRequest.class, true).request(new HttpIntent(base + "/ok", "POST", false), cb);
        // The same callback serves both requests, and each fills only its own slot.
        YoukuService.getService(IHttpRequest.class, true).request(new HttpIntent(base + "/bad", "GET", false), cb);
        // Up to 100 rounds of 50 ms, about 5 s, idling the main looper each time; the loop stops
        // early once both slots are set.
        for (int i = 0; i < 100 && (result[0] == null || result[1] == null); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals("{\"m\":\"POST\"}", result[0]);
        // The failure reason is expected to mention the HTTP status and is printed when the check
        // fails.
        assertTrue(result[1], result[1].contains("500"));
    }
}

/*
 * Sends a page's mtop request through the ykl-mtop module to a local HTTP server that stands in
 * for the gateway, then checks the query the server received and the answer the callback got. The
 * server records each decoded query and answers with a fixed SUCCESS envelope whose data holds n =
 * 7. The request goes out off the main thread, so the test polls, idling the main looper between
 * sleeps, until a callback fires or the limit is reached. The finally block stops the server and
 * clears the gateway property even when an assertion fails.
 */
package com.youku.youkulive.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.youkulive.NewProcess;
import com.taobao.weex.WXSDKInstance;
import com.youku.youkulive.weex.YKLWeex;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YKLMTopTest {

    @Test
    public void pageRequestReachesTheGatewayAndItsAnswerTheCallback() throws Exception {
        NewProcess.services(RuntimeEnvironment.getApplication());
        final List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // the gateway is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.yklive.test.echo/1.0/", ex -> {
            asked.add(URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] b = "{\"api\":\"mtop.youku.yklive.test.echo\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"n\":7}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        // The gateway is set before the modules are registered and the request is made, so the
        // request reaches this server.
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            YKLWeex.registerAll(); // as MainProcess registers the live weex modules
            WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
            final List<Object> answers = new ArrayList<>();
            // The same callback serves as both the success and the failure callback, so either
            // answer ends the wait; only the data check below tells them apart.
            JSCallback keep = new JSCallback() {
                public void invoke(Object data) {
                    answers.add(data);
                }

                public void invokeAndKeepAlive(Object data) {
                    answers.add(data);
                }
            };
            page.callModuleMethod("ykl-mtop", "request",
                    "{\"api\":\"mtop.youku.yklive.test.echo\",\"v\":\"1.0\",\"data\":{\"id\":5}}", keep, keep);
            // Waits for at most 100 rounds of 50 ms, about 5 seconds. Idling the main looper each
            // round lets an answer posted back to the main thread reach the callback.
            for (int i = 0; i < 100 && answers.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The numeric id 5 in the page's data must reach the gateway as the string "5" inside
            // the decoded query.
            assertTrue(asked.get(0), asked.get(0).contains("\"id\":\"5\""));
            // The callback answer holds the envelope's data as a map, so n comes back as 7.
            assertEquals(7, ((Map<?, ?>) ((Map<?, ?>) answers.get(0)).get("data")).get("n"));
        } finally {
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }
}

/*
 * Runs an identity check round trip against a local HTTP gateway. The server answers each /gw/
 * request with a certifyId and a certifyUrl, and logs the path and decoded query. startVerify
 * sends the first request, and the test polls until UserVerify holds the certifyId. It then
 * resolves the return URL through the manifest and opens CommonUndertakeActivity with it, which
 * must finish. A second request must then carry identification.finish, the certifyId and the "42"
 * passed to startVerify.
 */
package com.youku.garbeto.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.userverify.UserVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommonUndertakeActivityTest {

    @Test
    public void theVerifyPagesReturnUrlFinishesTheIdentityCheck() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        // The server's handler thread adds entries while the test thread reads them, hence a
        // copy-on-write list.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for the gateway property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", ex -> {
            String q = ex.getRequestURI().getRawQuery();
            seen.add(ex.getRequestURI().getPath() + " " + URLDecoder.decode(q == null ? "" : q, "UTF-8"));
            byte[] b = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"certifyId\":\"c-7\","
                    + "\"certifyUrl\":\"https://verify.example/?app_id=9\"}}}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        // The gateway address is set before any request is made and is cleared in finally along
        // with stopping the server.
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            UserVerify.getInstance().startVerify(caller, "42");
            // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each
            // time so that work posted to it can run.
            for (int i = 0; i < 100 && !"c-7".equals(UserVerify.getInstance().certifyId); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the page returns to the app through the manifest's lp://undertake filter
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(UserVerify.getInstance().getReturnUrl()));
            ResolveInfo ri = RuntimeEnvironment.application.getPackageManager().resolveActivity(back, 0);
            assertEquals(CommonUndertakeActivity.class.getName(), ri.activityInfo.name);
            // Resolving only checks the filter; setting the class name explicitly lets Robolectric
            // build that activity with the same intent.
            back.setClassName(RuntimeEnvironment.application, ri.activityInfo.name);
            CommonUndertakeActivity a = Robolectric.buildActivity(CommonUndertakeActivity.class, back).setup().get();
            assertTrue(a.isFinishing());
            // The finish request can arrive after the activity has finished, so the test waits up
            // to about 5 seconds for a second entry.
            for (int i = 0; i < 100 && seen.size() < 2; i++) {
                Thread.sleep(50);
            }
            // seen.get(1) is also the failure message, so a failed check prints the request that
            // actually arrived.
            assertTrue(seen.get(1), seen.get(1).contains("identification.finish")
                    && seen.get(1).contains("c-7") && seen.get(1).contains("42"));
        } finally {
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }
}

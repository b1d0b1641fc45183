/*
 * Tests what UserVerifyActivity does when it is opened by the verification return link.
 * verifyReturn starts a local HttpServer that answers as the MTop gateway's identification.finish
 * API with a chosen status, and registers a pending certify item under uuid U1. It then opens the
 * activity with the callback link and polls the main looper until an activity start appears. It
 * checks that exactly one finish request carried C1, that the start goes to JumpActivity and that
 * the item was removed, and returns the started link for the test to compare.
 */
package com.youku.youkulive.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.youkulive.NewProcess;
import com.youku.youkulive.router.JumpActivity;
import com.youku.youkulive.serviceimpl.VerifyServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserVerifyActivityTest {

    /** Alipay's return link: the server's finish answer decides which of the flow's pages opens. */
    private static String verifyReturn(int status) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewProcess.services(app);
        // Each request is recorded on the server's thread; the test reads the list only after the
        // polling loop has seen the activity start.
        final List<String> asked = new ArrayList<>();
        // The status parameter fills both data.status and msg, so verifyReturn(500) answers msg
        // "m500", which reappears in the failure link as verify=m500&error=500.
        final String answer = "{\"api\":\"mtop.youku.yklive.common.identification.finish\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"status\":" + status + ",\"msg\":\"m" + status + "\"}}";
        // Port 0 lets the system pick a free port, which is read back for the gateway property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.yklive.common.identification.finish/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads the request body until read returns no more bytes, so a request with an empty
            // body adds nothing.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // Query and body are joined and URL-decoded together, so the C1 check passes whether
            // the certify id was sent in the URL or in the form body.
            asked.add(URLDecoder.decode(ex.getRequestURI().getRawQuery() + "&" + body.toString("UTF-8"), "UTF-8"));
            byte[] b = answer.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        // Points the MTop client at this server; the finally block clears it so later tests do not
        // reach a stopped server.
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            VerifyServiceImpl.sCertifyId = "C1";
            // The uuid in the link selects this entry, which carries the success link and the
            // failure link the activity chooses between.
            VerifyServiceImpl.getCallbackUriList().put("U1", new VerifyServiceImpl.CertifyItem("C1",
                    Uri.parse("yklive://home?verify=ok"), Uri.parse("yklive://home?result=failed")));
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(VerifyServiceImpl.VERIFY_CALLBACK + VerifyServiceImpl.VERIFY_FROM_JAVA_TO_ALIPAY + "&uuid=U1"));
            UserVerifyActivity a = Robolectric.buildActivity(UserVerifyActivity.class, intent).setup().get();
            // The activity closes at once; the finish call and the page start come later from its
            // answer.
            assertTrue(a.isFinishing());
            Intent next = null;
            // Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each time so the
            // posted result can start the next page.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(asked.toString(), 1, asked.size());
            assertTrue(asked.get(0), asked.get(0).contains("C1"));
            assertEquals(JumpActivity.class.getName(), next.getComponent().getClassName());
            // The entry is consumed, so the second call in the test must register it again, which
            // verifyReturn does.
            assertFalse(VerifyServiceImpl.getCallbackUriList().containsKey("U1"));
            return next.getDataString();
        } finally {
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }

    @Test
    public void alipayReturnFinishesTheVerifyAndOpensTheFlowsPage() throws Exception {
        // Status 200 opens the success link as it is, while 500 opens the failure link with uuid,
        // verify (the server's msg) and error (the status) added.
        assertEquals("yklive://home?verify=ok", verifyReturn(200));
        assertEquals("yklive://home?result=failed&uuid=U1&verify=m500&error=500", verifyReturn(500));
    }

    @Test
    public void aStartWithoutALinkOnlyCloses() {
        // An intent with no data has no link to act on.
        assertTrue(Robolectric.buildActivity(UserVerifyActivity.class, new Intent()).setup().get().isFinishing());
    }
}

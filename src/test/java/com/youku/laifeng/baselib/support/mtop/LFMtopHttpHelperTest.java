/*
 * Checks that LFMtopHttpHelper reports a failure through onException when the MTop gateway cannot
 * be reached. It points the mtop.gateway system property at a loopback port with no listener,
 * sends one request and waits, idling the main looper, until a callback fires. It then expects
 * exactly one exception callback and no completion. Whatever value the property had before is
 * restored in finally, so other tests see their own setting.
 */
package com.youku.laifeng.baselib.support.mtop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.support.http.LFHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LFMtopHttpHelperTest {

    @Test
    public void aRequestThatCannotReachTheGatewayEndsInOnException() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        int port;
        // Binding port 0 and closing the socket at once yields a port that was just free and now
        // has no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Saved so that finally can restore it, or clear it if it was unset.
        String gateway = System.getProperty("mtop.gateway");
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + port);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final List<String> ended = new ArrayList<>();
            LFMtopHttpHelper.getInstance().doOkhttpRequest(activity, "mtop.youku.yklive.test.echo",
                    new HashMap<String, String>(), null, new LFHttpClient.RequestListener<Object>() {
                        @Override
                        public void onCompleted(LFHttpClient.OkHttpResponse<Object> okResponse) {
                            ended.add("completed");
                        }

                        @Override
                        public void onException(LFHttpClient.OkHttpResponse<Object> okResponse) {
                            ended.add("exception");
                        }
                    }, false, false, "1.0", false);
            // Waits up to 100 × 50 ms = 5 s for either callback, idling the main looper each
            // round.
            for (int i = 0; i < 100 && ended.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one entry: a second callback, or a completion, would change the list's text.
            assertEquals("[exception]", ended.toString());
        } finally {
            if (gateway == null) {
                System.clearProperty("mtop.gateway");
            } else {
                System.setProperty("mtop.gateway", gateway);
            }
        }
    }
}

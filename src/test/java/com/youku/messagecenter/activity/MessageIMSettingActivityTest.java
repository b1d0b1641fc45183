package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.messagecenter.R;
import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.messagecenter.widget.SettingItemView;

import org.junit.After;
import org.junit.Before;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private message settings: each notice account's do-not-disturb state comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageIMSettingActivityTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startGateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            String query = exchange.getRequestURI().getRawQuery();
            String form = URLDecoder.decode(body.toString("UTF-8") + (query == null ? "" : query), "UTF-8");
            requests.add(exchange.getRequestURI().getPath() + " " + form);
            // the fans account (20000000042) is muted, the others are not
            String data = "{\"errCode\":0,\"data\":{\"accountInfo\":{\"name\":\"n\",\"silentSwitch\":\""
                    + (form.contains("20000000042") ? "1" : "0") + "\"}}}";
            byte[] out = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        // as the app's start sets them
        YoukuTmp.context = RuntimeEnvironment.getApplication();
        YoukuService.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopGateway() {
        server.stop(0);
    }

    @Test
    public void switchesShowTheServerState() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageImSetting"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(MessageIMSettingActivity.class, intent).setup().get();
        SettingItemView fans = activity.findViewById(R.id.siv_fans);
        long end = System.currentTimeMillis() + 10000;
        while (!fans.isChecked() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(fans.isChecked());
        assertFalse(((SettingItemView) activity.findViewById(R.id.siv_like)).isChecked());
        assertEquals(4, requests.size());
        assertTrue(requests.get(0).contains("mtop.youku.mobilemsg.authAccount.info.get"));
    }
}

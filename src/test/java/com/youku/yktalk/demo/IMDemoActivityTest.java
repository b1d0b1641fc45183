/*
 * Drives the IM demo screen under Robolectric against a local JDK HttpServer that answers the
 * message-send API at the address in the mtop.gateway property and records the decoded request it
 * receives. The test starts the app with consent already given and clicks the demo's buttons,
 * first signed out and then signed in. It then compares the chat id shown on screen with the one
 * the server got. State shared with other tests lives in system properties, the Orange config
 * directory and the static IMSDKConfig.hasIMSDKInit flag, and tearDown resets all of them.
 */
package com.youku.yktalk.demo;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.taobao.orange.OrangeConfig;
import com.youku.imsdk.R;
import com.youku.phone.YoukuTmp;
import com.youku.youkulive.NewProcess;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The app's start gives the IM its context: these runs share the sandbox of SplashActivityTest.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMDemoActivityTest {
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();
    /**
     * Null until the test creates it, so tearDown must check it when the test fails before that
     * point.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges to finish.
        if (server != null) server.stop(0);
        System.clearProperty("mtop.gateway");
        System.clearProperty(OrangeConfig.DIR_PROPERTY);
        // The flag is static and lives as long as the JVM, so without this reset a later test
        // would find the SDK already initialised.
        IMSDKConfig.hasIMSDKInit = false;
    }

    /** Signed out, every button asks for a login; signed in, "init" then "send" sends the message to the receiver typed in. */
    @Test
    public void sendsAMessageToTheTypedReceiver() throws Exception {
        // The handler runs on the server's own thread while the test thread polls, so the captured
        // text is passed through an AtomicReference.
        final AtomicReference<String> sent = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // gateway property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.im.message.send/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Copies the request body in chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = is.read(buf)) > 0; ) in.write(buf, 0, n);
            }
            String form = in.toString("UTF-8");
            // The body is one form field, and everything after the first '=' is URL-decoded:
            // "data=%7B%22a%22%3A1%7D" gives {"a":1}. With no '=', indexOf gives -1, so the whole
            // body is decoded.
            sent.set(URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8"));
            // ret SUCCESS with model.resp true is the answer the SDK reads as a sent message.
            byte[] b = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":{\"resp\":true}}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        // the IM database is switched off in Orange (its native library is not in the app)
        System.setProperty(OrangeConfig.DIR_PROPERTY, orangeDir.getRoot().getPath());
        // The file must be in the directory before the app starts so that the config read during
        // start sees the switch.
        Files.write(new File(orangeDir.getRoot(), "youku_imsdk.json").toPath(), "{\"imdbSwitch\":\"1\"}".getBytes("UTF-8"));
        Application app = NewProcess.startAgreed();
        // Makes Orange read the directory again, so the switch is applied even if the config was
        // loaded earlier in this JVM.
        OrangeConfig.getInstance().forceCheckUpdate();

        IMDemoActivity a = Robolectric.buildActivity(IMDemoActivity.class, new Intent(app, IMDemoActivity.class)).setup().get();
        a.findViewById(R.id.btn_send_message).performClick();
        // Before any user id is stored, the click only shows this toast and sends nothing.
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());

        // Stores the sender id 1001 in the app's preferences, where the demo reads the signed-in
        // user from.
        YoukuTmp.savePreference("userNumberId", "1001");
        a.findViewById(R.id.btn_db_test).performClick();
        assertTrue(IMSDKConfig.hasIMSDKInit);
        ((EditText) a.findViewById(R.id.et_receiver_ytid)).setText("1002");
        a.findViewById(R.id.btn_send_message).performClick();
        EditText result = a.findViewById(R.id.et_result);
        // Waits up to 200 rounds of 25 ms, about 5 s, and idles the main looper each round so that
        // posted callbacks can run. It stops once the server has the message and the result box
        // has text.
        for (int i = 0; i < 200 && (sent.get() == null || result.length() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the pending message is shown at once, and the server got it for the chat of 1001 and 1002
        String chatId = "1_1_1_1001#1_1002#1";
        // The chat id is read both from the entity the screen shows and from the request the
        // server parsed, so both paths must agree.
        assertEquals(chatId, JSON.parseObject(result.getText().toString()).getJSONObject("messageEntity").getString("chatId"));
        assertEquals(chatId, JSON.parseObject(sent.get()).getString("chatId"));
    }
}

/*
 * Uploads one small file through AusConfigCenter to a local server named by the uploader.server
 * property. It checks both the request the server got and the message handed back on the main
 * looper. The server records the query string and body length and replies with an OSS object key
 * and bucket. The test's Handler keeps a copy of each message, because the looper recycles a
 * message once handleMessage returns.
 */
package com.youku.youkulive.foundation.uploader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AusConfigCenterTest {

    @Test
    public void uploadedFileComesBackAsTheServersOssObject() throws Exception {
        final List<String> seen = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // Records only the body length, not its content: the 3 bytes written to the file show
            // up as "3".
            seen.add(exchange.getRequestURI().getQuery() + " " + exchange.getRequestBody().readAllBytes().length);
            byte[] body = "{\"ossObjectKey\":\"k/1.png\",\"ossBucketName\":\"b\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("uploader.server", "http://127.0.0.1:" + server.getAddress().getPort());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        final List<Message> results = new ArrayList<>();
        AusConfigCenter center = AusConfigCenter.getInstance();
        // The uploader is initialised and the handler set before the request starts, so the result
        // has somewhere to go.
        center.initUploader(RuntimeEnvironment.getApplication());
        center.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        });

        center.startArusRequest(new ArrayList<>(Collections.singletonList(file.getPath())), "cover");
        // Waits up to 100 rounds of 50 ms, about 5 s, and idles the main looper so the posted
        // result is delivered.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        // Each entry is the query plus a space plus the body length. The type parameter carries
        // the ".png" extension taken from the file name.
        assertEquals("[biz=cover&type=.png&appkey=28326896 3]", seen.toString());
        assertEquals(1, results.get(0).what);
        AusResult result = (AusResult) results.get(0).obj;
        assertEquals("k/1.png", result.ossObjectKey);
        // The result carries the local path it was uploaded from, so a caller can match each
        // answer to its file.
        assertEquals(file.getPath(), result.path);
    }
}

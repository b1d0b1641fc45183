/*
 * End-to-end check of SocketRouter.socketRequest for a room on the message-channel whitelist. A
 * local HttpServer answers the gateway's userSendData path and captures each query string. The
 * test decodes the frame inside, matches its event name, arguments and _sid against the request,
 * then feeds a Chat_response event into SocketIOClient and expects the page callback to receive
 * the body as is. The orange.dir and mtop.gateway system properties point the code at the config
 * file and the server. The finally block stops the server and clears both properties.
 */
package com.youku.laifeng.lib.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.bridge.JSCallback;
import com.youku.garbeto.baselib.support.im.socketio.IMClientInfo;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocketRouterTest {

    @Test
    public void aPageRequestGoesUpTheRoomsMessageChannelAndItsAnswerComesBack() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        // The room is on the message-channel list, so its messages go up through MTop.
        File orange = new File(RuntimeEnvironment.application.getCacheDir(), "orange");
        // The config file sets isOpenMC to 1 and lists 888, the channel id the client is opened
        // with below.
        orange.mkdirs();
        Files.write(new File(orange, "android_youku_messagechannel.json").toPath(),
                "{\"isOpenMC\":\"1\",\"mcWhiteList\":\"888\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("orange.dir", orange.getAbsolutePath());
        // A capacity of 4 covers the single request expected. The server handler adds to the queue
        // on its own thread, and poll below waits up to ten seconds for the request.
        BlockingQueue<String> sent = new ArrayBlockingQueue<>(4);
        // Port 0 lets the OS choose a free port, which is read back through getAddress for the
        // gateway property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.live.chatroom.lf.userSendData/", ex -> {
            sent.add(ex.getRequestURI().getQuery());
            // A SUCCESS entry in ret with an empty data object is the reply the client gets for
            // its send.
            byte[] b = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The socket address is port 1 on localhost, where nothing listens. A request seen by
            // the HttpServer therefore came over the gateway path.
            SocketIOClient.getInstance().newSocketIO(new IMClientInfo("http://127.0.0.1:1", "888", "tok", "u1", 0, 0));
            final java.util.List<Object> answers = new java.util.ArrayList<>();
            JSCallback callback = new JSCallback() {
                @Override
                public void invoke(Object data) {
                    answers.add(data);
                }

                @Override
                public void invokeAndKeepAlive(Object data) {
                    answers.add(data);
                }
            };
            new SocketRouter().socketRequest("Chat", "{\"m\":\"hi\"}", callback);
            shadowOf(Looper.getMainLooper()).idle();

            String query = sent.poll(10, TimeUnit.SECONDS);
            // The query has the form data=<json> and is parsed without URL decoding. The check
            // therefore needs the client to send that JSON unencoded in the query.
            JSONObject data = JSON.parseObject(query.substring("data=".length()));
            assertEquals("888", data.getString("channelId"));
            String frame = data.getString("data");
            // 5::: is the socket.io 0.9 event-packet prefix. The four characters after it are
            // skipped, and the rest is a JSON object with name and args.
            assertTrue(frame, frame.startsWith("5:::"));
            JSONObject message = JSON.parseObject(frame.substring(4));
            assertEquals("Chat", message.getString("name"));
            JSONObject args = message.getJSONArray("args").getJSONObject(0);
            assertEquals("hi", args.getString("m"));
            // The _sid in the first argument must equal the envelope's msgId.
            assertEquals(data.getString("msgId"), args.getString("_sid"));
            // The answer reaches the page's callback as the channel hands it on.
            SocketIOClient.getInstance().postEvent2Bussiness("Chat_response", "{\"body\":{\"cd\":0}}");
            shadowOf(Looper.getMainLooper()).idle();
            // singletonList requires exactly one callback invocation, carrying the body string
            // unchanged.
            assertEquals(java.util.Collections.singletonList("{\"body\":{\"cd\":0}}"), answers);
        } finally {
            // Cleanup runs even when an assertion fails, so the server thread and both system
            // properties do not carry over into other tests.
            server.stop(0);
            System.clearProperty("mtop.gateway");
            System.clearProperty("orange.dir");
        }
    }
}

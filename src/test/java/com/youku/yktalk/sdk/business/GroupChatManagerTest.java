/*
 * Checks how GroupChatManager's room calls build their MTop requests and turn answers into
 * listener callbacks. setUp starts one local server under /gw/ that takes the API name from the
 * path, stores each decoded request in sent and replies with whatever the test put in answers for
 * that API. The listener from into pushes each result or ErrorInfo onto a queue, and next pumps
 * the main looper until an item arrives. Each test therefore fills answers before calling and
 * reads sent only after next returns.
 */
package com.youku.yktalk.sdk.business;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Room calls of the IM SDK against a local MTop gateway that answers per API. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatManagerTest {
    private HttpServer server;
    /**
     * Keyed by API name. ConcurrentHashMap is used because the server thread reads these maps
     * while the test thread writes them.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> sent = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", ex -> {
            // The path "/gw/mtop.youku.im.chatroom.kickout/1.0/" splits into "", "gw",
            // "mtop.youku.im.chatroom.kickout", …, so index 2 is the API name.
            String api = ex.getRequestURI().getPath().split("/")[2];
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = is.read(buf)) > 0; ) in.write(buf, 0, n);
            }
            String form = in.toString("UTF-8");
            // Keeps the parsed JSON of the request's single form field, replacing any earlier
            // request to the same API.
            sent.put(api, JSON.parseObject(URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8")));
            // Every API a test calls needs an entry here before the call is made.
            String answer = answers.get(api);
            byte[] b = answer.getBytes("UTF-8");
            // An answer whose ret holds a FAIL_SYS_ code goes out with HTTP 500 and every other
            // answer with 200, so the SDK's system-error path sees an HTTP failure.
            ex.sendResponseHeaders(answer.contains("FAIL_SYS_") ? 500 : 200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("mtop.gateway");
    }

    /**
     * Builds a new param on each call because the kick test adds kickedUsers, which would
     * otherwise carry into later calls.
     */
    private static ChatRoomParam room() {
        ChatRoomParam p = new ChatRoomParam();
        p.namespace = 2;
        p.bizType = 3;
        p.userType = 1;
        p.roomId = "room7";
        return p;
    }

    /** The MTop answer comes back through the main looper. */
    private static Object next(BlockingQueue<Object> q) throws InterruptedException {
        // Up to 400 rounds of idle plus a 25 ms sleep, about 10 s. On timeout poll returns null,
        // so the assertion fails instead of the test hanging.
        for (int i = 0; i < 400 && q.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return q.poll();
    }

    private static <T> GroupChatManager.GroupChatListener<T> into(final BlockingQueue<Object> q) {
        return new GroupChatManager.GroupChatListener<T>() {
            @Override
            public void onSuccess(T result) {
                // ArrayBlockingQueue rejects null elements, so a null result is queued as the text
                // "null" to still mark that a callback happened.
                q.add(result == null ? "null" : result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                q.add(errorInfo);
            }
        };
    }

    @Test
    public void roomCallsSendTheRoomAndReadTheModel() throws Exception {
        answers.put("mtop.youku.im.chatroom.kickout", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":{\"resp\":true}}}");
        answers.put("mtop.youku.im.chatroom.destroy", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":{\"resp\":false}}}");
        answers.put("mtop.youku.im.chatroom.count", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":37}}");
        // Capacity 4 is enough because each call is drained by next before the following call is
        // made.
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(4);
        GroupChatManager gcm = GroupChatManager.getInstance();

        ChatRoomParam kick = room();
        ChatRoomUserInfo user = new ChatRoomUserInfo();
        user.accountId = "u9";
        user.accountType = 1;
        kick.kickedUsers = Collections.singletonList(user);
        gcm.kickoutChatRoom(kick, GroupChatManagerTest.<Boolean>into(q));
        // model.resp true comes back to onSuccess as Boolean.TRUE.
        assertEquals(Boolean.TRUE, next(q));
        JSONObject req = sent.get("mtop.youku.im.chatroom.kickout");
        // Fields set as ints on the param are compared through getString, so "2" matches a number
        // or a string in the JSON.
        assertEquals("2", req.getString("namespace"));
        assertEquals("3", req.getString("bizType"));
        assertEquals("1", req.getString("userType"));
        assertEquals("room7", req.getString("roomId"));
        // the kicked users travel as a JSON text inside the request
        assertEquals("u9", JSON.parseArray(req.getString("kickedUsers")).getJSONObject(0).getString("accountId"));

        // resp false is a failure with an empty error
        gcm.destroyChatRoom(room(), GroupChatManagerTest.<Boolean>into(q));
        // resp false goes to onFailed, and the ErrorInfo carries no resCode.
        assertEquals(null, ((ErrorInfo) next(q)).resCode);

        gcm.getChatRoomUserCount(room(), GroupChatManagerTest.<Long>into(q));
        // A bare number as model is delivered as a Long: 37 gives 37L.
        assertEquals(37L, next(q));
    }

    @Test
    public void systemErrorCarriesTheBusinessDetailsOfTheAnswer() throws Exception {
        // ret carries the system code and data carries the business fields. bizExtInfo holds both
        // errMsg and errorMsg, so the precedence between them can be seen.
        answers.put("mtop.youku.im.chatroom.join", "{\"ret\":[\"FAIL_SYS_SERVICE_INNER_FAULT::busy\"],\"data\":{"
                + "\"resCode\":\"ROOM_FULL\",\"resMsg\":\"full\","
                + "\"bizExtInfo\":{\"extInfo\":{\"errMsg\":\"room is full\",\"errorMsg\":\"other\"}}}}");
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(2);
        GroupChatManager.getInstance().joinChatRoom(room(), GroupChatManagerTest.<com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo>into(q));
        ErrorInfo e = (ErrorInfo) next(q);
        // resCode is the part of ret before "::": "FAIL_SYS_SERVICE_INNER_FAULT::busy" gives
        // "FAIL_SYS_SERVICE_INNER_FAULT".
        assertEquals("FAIL_SYS_SERVICE_INNER_FAULT", e.resCode);
        assertEquals("room is full", e.bizErrorMsg); // errMsg wins over errorMsg
        // The business resCode and resMsg from data go to subResCode and subResMsg, next to the
        // system code.
        assertEquals("ROOM_FULL", e.subResCode);
        assertEquals("full", e.subResMsg);
    }
}

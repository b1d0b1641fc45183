/*
 * Runs the client side of socket.io protocol 1 on top of an OkHttp WebSocket. connect performs the
 * handshake synchronously on the calling thread, takes the session id from the answer and opens
 * the WebSocket, whose listener passes each text frame to onPacket. onPacket splits the packet,
 * answers heartbeats, and turns connect, message, JSON, event and error packets into IOCallback
 * calls. Outgoing packets go through send, which drops them when no socket is open. mConnected
 * becomes true only on the server's connect packet and false on close, failure or disconnect, and
 * onDisconnect is reported only when it was true.
 */
package com.youku.laifeng.sdk.baselib.support.im.lib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A socket.io (protocol 1) client over a WebSocket: connect() makes the handshake
 * (GET {url}/socket.io/1/), then opens {url}/socket.io/1/websocket/{session} and hands the
 * packets it reads ("type:id:endpoint:data") to the IOCallback. Heartbeats are answered, events
 * are sent as "5:::{"name":..,"args":[..]}".
 */
public class SocketIO {

    /**
     * Shared counter that gives every connect call a new request id. Each callback receives this
     * id, so results from an earlier connection can be told apart.
     */
    private static final AtomicLong sRequestId = new AtomicLong();
    /**
     * One client serves every instance: it allows 15 s to connect, and its read timeout of 0 means
     * no read timeout in OkHttp, so an idle WebSocket is not cut off.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    private Map<String, String> mHeaders = new HashMap<>();
    /**
     * Volatile because the OkHttp listener thread and the calling threads both read it, and a
     * server disconnect packet clears it to null.
     */
    private volatile WebSocket mWebSocket;
    private volatile boolean mConnected;
    private IOCallback mCallback;
    private String mUrl;
    private long mRequestId;

    public void setWebSocketHeaders(Map<String, String> headers) {
        // These headers apply to both the handshake and the WebSocket request, so they must be set
        // before connect. A null argument becomes an empty map.
        mHeaders = headers == null ? new HashMap<String, String>() : headers;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void connect(String url, IOCallback callback) {
        // A trailing slash is dropped so that appending "/socket.io/1/" does not produce a double
        // slash.
        mUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        mCallback = callback;
        mRequestId = sRequestId.incrementAndGet();
        callback.onStart(mRequestId);
        String session;
        try {
            Request.Builder handshake = new Request.Builder()
                    .url(mUrl + "/socket.io/1/?t=" + System.currentTimeMillis());
            addHeaders(handshake);
            Response response = sClient.newCall(handshake.build()).execute();
            try {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("handshake answered " + response.code());
                }
                // The handshake answer is colon separated with the session id first, so
                // "abc:60:60:websocket" yields "abc". A failed status is thrown only after the
                // body is read, and the finally block still closes the response.
                session = body.split(":")[0];
            } finally {
                response.close();
            }
        } catch (IOException e) {
            // Handshake failures end here: onError is called and no WebSocket is opened, so
            // neither onConnect nor onClose follows.
            callback.onError(mRequestId, mUrl, new SocketIOException("handshake failed", e));
            return;
        }
        Request.Builder ws = new Request.Builder().url(mUrl + "/socket.io/1/websocket/" + session);
        addHeaders(ws);
        mWebSocket = sClient.newWebSocket(ws.build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                onPacket(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // Only the current socket reports a close. After a server disconnect packet
                // mWebSocket is already null, so that socket's later close callback does not
                // report closed a second time.
                if (webSocket == mWebSocket) {
                    closed(reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A transport failure always reports onError, and reports onDisconnect only if the
                // connect packet had arrived.
                boolean wasConnected = mConnected;
                mConnected = false;
                mCallback.onError(mRequestId, mUrl, new SocketIOException("transport failed", t));
                if (wasConnected) {
                    mCallback.onDisconnect(mRequestId);
                }
            }
        });
    }

    private void addHeaders(Request.Builder builder) {
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
    }

    private void closed(String reason) {
        boolean wasConnected = mConnected;
        mConnected = false;
        if (wasConnected) {
            mCallback.onDisconnect(mRequestId);
        }
        // onClose is reported on every close; onDisconnect comes before it only when the
        // connection had been established.
        mCallback.onClose(reason);
    }

    private void onPacket(String packet) {
        // A limit of 4 keeps any colons inside the data intact: "5:::{"name":"a","args":[1]}"
        // splits into type "5", an empty id and endpoint, and the whole JSON. Missing parts
        // default to "".
        String[] parts = packet.split(":", 4);
        String type = parts[0];
        final String id = parts.length > 1 ? parts[1] : "";
        String endpoint = parts.length > 2 ? parts[2] : "";
        String data = parts.length > 3 ? parts[3] : "";
        IOAcknowledge ack = new IOAcknowledge() {
            @Override
            public void ack(Object... args) {
                // Only a message id ending in "+" asks for data in the acknowledgement. For id
                // "7+" and the argument "ok" this sends 6:::7+["ok"]; for any other id, ack does
                // nothing.
                if (id.endsWith("+")) {
                    JSONArray array = new JSONArray();
                    for (Object arg : args) {
                        array.put(arg);
                    }
                    send("6:::" + id.substring(0, id.length() - 1) + "+" + array.toString());
                }
            }
        };
        try {
            switch (type) {
                case "0":
                    // Type 0 means the server is disconnecting. The socket is closed and cleared
                    // before closed() runs, so its own close callback is ignored.
                    mWebSocket.close(1000, "server disconnect");
                    mWebSocket = null;
                    closed("server disconnect");
                    break;
                case "1":
                    mConnected = true;
                    mCallback.onConnect(mRequestId, mUrl + endpoint);
                    break;
                case "2":
                    // Heartbeats are echoed straight back.
                    send("2::");
                    break;
                case "3":
                    mCallback.onMessage(data, ack);
                    break;
                case "4":
                    mCallback.onMessage(new JSONObject(data), ack);
                    break;
                case "5": {
                    JSONObject event = new JSONObject(data);
                    JSONArray array = event.optJSONArray("args");
                    // An event without args gets an empty argument array instead of failing.
                    Object[] args = new Object[array == null ? 0 : array.length()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = array.get(i);
                    }
                    mCallback.on(event.getString("name"), ack, args);
                    break;
                }
                case "7":
                    mCallback.onError(mRequestId, mUrl, new SocketIOException(data));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON in a type 4 or 5 packet, or an event with no name, is reported to
            // onError together with the whole packet.
            mCallback.onError(mRequestId, mUrl, new SocketIOException("bad packet " + packet, e));
        }
    }

    private void send(String packet) {
        // Reading the volatile field once keeps the null check and the send on the same socket,
        // even if another thread clears the field in between.
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            webSocket.send(packet);
        }
    }

    public void emit(String event, Object... args) {
        try {
            JSONObject packet = new JSONObject();
            packet.put("name", event);
            JSONArray array = new JSONArray();
            for (Object arg : args) {
                array.put(arg);
            }
            packet.put("args", array);
            // Events are sent as type 5 with an empty id and endpoint. A JSON error only prints
            // its stack trace and sends nothing.
            send("5:::" + packet.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            // The disconnect packet is queued before the close frame so the server receives it.
            // With no socket open, only the flag is cleared.
            send("0::");
            webSocket.close(1000, "client disconnect");
        }
        mConnected = false;
    }
}

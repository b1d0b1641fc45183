package com.youku.laifeng.baselib.teenager.activity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A local MTop gateway that answers one api with one ret and data, for as long as it is open. */
public final class LocalMtop implements AutoCloseable {
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public LocalMtop(String api, String ret, String data) throws IOException {
        final byte[] answer = ("{\"ret\":[\"" + ret + "\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/gw/" + api + "/", ex -> {
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("mtop.gateway");
    }
}

// Stand-in for the ACCS push client: bind, unbind and send go in order through a local queue (one worker thread) as
// HTTP POSTs to the push server set by the system property "accs.server" (default http://127.0.0.1:8080), at
// /accs/<operation>; the server's HTTP status (-1 without an answer) is the error code the app receiver and the
// TaoBaseService class named for each service id get.
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.TaoBaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ACCSClient {
    public static final int OK = 200;
    public static final String SERVER_PROPERTY = "accs.server";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();
    static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "accs-queue");
        t.setDaemon(true);
        return t;
    });

    private final AccsClientConfig config;
    private volatile IAppReceiver receiver;
    private volatile String userId;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    /**
     * Ignores env in this stub, unlike ACCS, which uses it to choose the online, pre-release or
     * test environment.
     */
    public static void setEnvironment(Context context, int env) {
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        if (config == null) throw new AccsException("config null");
        CLIENTS.put(config.tag, new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) throw new AccsException("no ACCS client inited for tag " + tag);
        return client;
    }

    public void bindApp(String ttid, IAppReceiver appReceiver) {
        this.receiver = appReceiver;
        QUEUE.execute(() -> appReceiver.onBindApp(Integer.parseInt(post("accs/bindApp", null, "tag", config.tag, "ttid", ttid)[0])));
    }

    public void bindUser(String userId) {
        this.userId = userId;
        final IAppReceiver r = receiver;
        QUEUE.execute(() -> {
            int code = Integer.parseInt(post("accs/bindUser", null, "tag", config.tag, "userId", userId)[0]);
            if (r != null) r.onBindUser(userId, code);
        });
    }

    public void unbindUser() {
        this.userId = null;
        final IAppReceiver r = receiver;
        QUEUE.execute(() -> {
            int code = Integer.parseInt(post("accs/unbindUser", null, "tag", config.tag)[0]);
            if (r != null) r.onUnbindUser(code);
        });
    }

    /** Queues the request; once taken from the queue the sender's service (and the app receiver) get onSendData. */
    public String sendData(ACCSManager.AccsRequest request) {
        final String dataId = request.dataId != null ? request.dataId : UUID.randomUUID().toString();
        final IAppReceiver r = receiver;
        QUEUE.execute(() -> {
            int code = Integer.parseInt(post("accs/send", request.data, "tag", config.tag, "serviceId", request.serviceId,
                    "dataId", dataId, "userId", request.userId, "target", request.target)[0]);
            TaoBaseService service = service(r, request.serviceId);
            if (service != null) service.onSendData(request.serviceId, dataId, code, new TaoBaseService.ExtraInfo());
            if (r != null) r.onSendData(dataId, code);
        });
        return dataId;
    }

    /**
     * Works just like sendData in this stub, so onResponse is never called, unlike ACCS, which
     * returns the server's answer to the service through onResponse.
     */
    public String sendRequest(ACCSManager.AccsRequest request) {
        return sendData(request);
    }

    /** POSTs body to <accs.server>/<path>?name=value...; answers {HTTP status, body}, or {"-1", the error} without an answer. */
    public static String[] post(String path, byte[] body, String... params) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080")).newBuilder()
                .addPathSegments(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) url.addQueryParameter(params[i], params[i + 1]);
        }
        RequestBody content = RequestBody.create(MediaType.get("application/octet-stream"), body != null ? body : new byte[0]);
        try (Response response = HTTP.newCall(new Request.Builder().url(url.build()).post(content).build()).execute()) {
            return new String[]{String.valueOf(response.code()), response.body() == null ? "" : response.body().string()};
        } catch (Exception e) {
            return new String[]{"-1", e.toString()};
        }
    }

    private static TaoBaseService service(IAppReceiver receiver, String serviceId) {
        String className = receiver == null || serviceId == null ? null : receiver.getService(serviceId);
        if (className == null) return null;
        try {
            // Makes the service a plain object that Android never starts and that has no Context
            // attached, unlike ACCS, which delivers callbacks to the running service through
            // intents.
            return (TaoBaseService) Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}

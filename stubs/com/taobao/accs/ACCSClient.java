// Stand-in for the ACCS push client: no server; bind, unbind and send complete through a local queue (one worker
// thread, in order) that calls the app receiver and the TaoBaseService class named for each service id.
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.TaoBaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ACCSClient {
    public static final int OK = 200;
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
        QUEUE.execute(() -> appReceiver.onBindApp(OK));
    }

    public void bindUser(String userId) {
        this.userId = userId;
        final IAppReceiver r = receiver;
        if (r != null) QUEUE.execute(() -> r.onBindUser(userId, OK));
    }

    public void unbindUser() {
        this.userId = null;
        final IAppReceiver r = receiver;
        if (r != null) QUEUE.execute(() -> r.onUnbindUser(OK));
    }

    /** Queues the request; once taken from the queue the sender's service (and the app receiver) get onSendData. */
    public String sendData(ACCSManager.AccsRequest request) {
        final String dataId = request.dataId != null ? request.dataId : UUID.randomUUID().toString();
        final IAppReceiver r = receiver;
        QUEUE.execute(() -> {
            TaoBaseService service = service(r, request.serviceId);
            if (service != null) service.onSendData(request.serviceId, dataId, OK, new TaoBaseService.ExtraInfo());
            if (r != null) r.onSendData(dataId, OK);
        });
        return dataId;
    }

    public String sendRequest(ACCSManager.AccsRequest request) {
        return sendData(request);
    }

    private static TaoBaseService service(IAppReceiver receiver, String serviceId) {
        String className = receiver == null || serviceId == null ? null : receiver.getService(serviceId);
        if (className == null) return null;
        try {
            return (TaoBaseService) Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}

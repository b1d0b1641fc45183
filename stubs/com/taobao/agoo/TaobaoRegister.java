// Stand-in for Agoo push registration: no push server; register (on an inited ACCS client) makes a device token
// locally; bind and alias calls succeed once registered, else fail; callbacks come on a worker thread.
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;

import java.util.UUID;

public class TaobaoRegister {
    private static volatile String deviceToken;

    public static void register(Context context, String accsTag, String appKey, String appSecret, String ttid,
                                IRegister callback) throws AccsException {
        ACCSClient.getAccsClient(accsTag);
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        final String token = deviceToken;
        run(() -> callback.onSuccess(token));
    }

    public static void bindAgoo(Context context, ICallback callback) {
        complete(callback);
    }

    public static void setAlias(Context context, String newAlias, ICallback callback) {
        complete(callback);
    }

    public static void removeAlias(Context context, ICallback callback) {
        complete(callback);
    }

    private static void complete(ICallback callback) {
        final boolean registered = deviceToken != null;
        run(() -> {
            if (registered) callback.onSuccess();
            else callback.onFailure("NOT_REGISTERED", "device not registered");
        });
    }

    private static void run(Runnable r) {
        new Thread(r, "agoo").start();
    }
}

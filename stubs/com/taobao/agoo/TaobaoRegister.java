// Stand-in for Agoo push registration: register (on an inited ACCS client) asks the push server (ACCS's setting
// "accs.server", default http://127.0.0.1:8080) at /agoo/register for the device token, its answer's body; bind and
// alias calls go to /agoo/<operation> with that token and succeed on the server's 200 only; callbacks come on a worker thread.
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;

public class TaobaoRegister {
    private static volatile String deviceToken;

    public static void register(Context context, String accsTag, String appKey, String appSecret, String ttid,
                                IRegister callback) throws AccsException {
        ACCSClient.getAccsClient(accsTag);
        run(() -> {
            String[] answer = ACCSClient.post("agoo/register", null, "appKey", appKey, "ttid", ttid);
            if ("200".equals(answer[0]) && !answer[1].isEmpty()) {
                deviceToken = answer[1];
                callback.onSuccess(answer[1]);
            } else {
                callback.onFailure(answer[0], answer[1]);
            }
        });
    }

    public static void bindAgoo(Context context, ICallback callback) {
        complete("agoo/bind", null, callback);
    }

    public static void setAlias(Context context, String newAlias, ICallback callback) {
        complete("agoo/setAlias", newAlias, callback);
    }

    public static void removeAlias(Context context, ICallback callback) {
        complete("agoo/removeAlias", null, callback);
    }

    private static void complete(String path, String alias, ICallback callback) {
        final String token = deviceToken;
        run(() -> {
            String[] answer = token == null ? new String[]{"NOT_REGISTERED", "device not registered"}
                    : ACCSClient.post(path, null, "deviceToken", token, "alias", alias);
            if ("200".equals(answer[0])) callback.onSuccess();
            else callback.onFailure(answer[0], answer[1]);
        });
    }

    private static void run(Runnable r) {
        new Thread(r, "agoo").start();
    }
}

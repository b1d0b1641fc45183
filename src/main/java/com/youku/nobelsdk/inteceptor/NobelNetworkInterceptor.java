/*
 * Wraps each network request so that response headers are checked for a tracking header before the
 * response continues through the chain. The request is rebuilt from the chain's request, and a
 * callback wrapper passes every event on to the chain's own callback. Only onResponseCode does
 * extra work: it takes the first value of the header and hands it to NobelManager.updateServerMap
 * and the debug log.
 */
package com.youku.nobelsdk.inteceptor;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;

import com.youku.nobelsdk.NobelManager;
import com.youku.nobelsdk.Utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class NobelNetworkInterceptor implements Interceptor {

    private static final String TAG = "NobelNetworkInterceptor";

    private static final String MTOP_NOBEL_TRACK = "MTOP-nobel-track";

    @Override
    public Future intercept(final Chain chain) {

        final Request request = chain.request().newBuilder().build();
        Callback cb = new Callback() {
            @Override
            public void onResponseCode(int responseCode, Map<String, List<String>> headers) {
                // 处理头
                if (headers.containsKey(MTOP_NOBEL_TRACK)) {
                    List<String> value = headers.get(MTOP_NOBEL_TRACK);
                    NobelManager.getInstance().updateServerMap(value.get(0));
                    LogUtil.d(TAG, value.get(0));
                } else if (headers.containsKey(MTOP_NOBEL_TRACK.toLowerCase())) {
                    List<String> value = headers.get(MTOP_NOBEL_TRACK.toLowerCase());
                    NobelManager.getInstance().updateServerMap(value.get(0));
                    LogUtil.d(TAG, value.get(0));
                }

                // Called after the header check, so the server map is updated before downstream
                // callbacks see the response code.
                chain.callback().onResponseCode(responseCode, headers);
            }


            @Override
            public void onDataReceiveSize(int index, int total, ByteArray byteArray) {
                chain.callback().onDataReceiveSize(index, total, byteArray);
            }

            @Override
            public void onFinish(DefaultFinishEvent defaultFinishEvent) {
                chain.callback().onFinish(defaultFinishEvent);
            }
        };

        return chain.proceed(request, cb);

    }
}

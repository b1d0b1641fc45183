// Stand-in for the network library's response callback used along the interceptor chain.
package anetwork.channel.interceptor;

import java.util.List;
import java.util.Map;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.DefaultFinishEvent;

public interface Callback {
    void onResponseCode(int responseCode, Map<String, List<String>> headers);

    void onDataReceiveSize(int index, int total, ByteArray data);

    void onFinish(DefaultFinishEvent event);
}

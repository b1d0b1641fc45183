// Stand-in for anetwork.channel.interceptor.Callback (outside SDK; only what the app calls).
package anetwork.channel.interceptor;

import java.util.List;
import java.util.Map;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.DefaultFinishEvent;

public interface Callback {
    void onResponseCode(int responseCode, Map<String, List<String>> headers);

    void onDataReceiveSize(int index, int total, ByteArray byteArray);

    void onFinish(DefaultFinishEvent finishEvent);
}

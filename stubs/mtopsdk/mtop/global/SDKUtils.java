// Stand-in for the MTop SDK's time helper: device time corrected by the gateway's clock offset (see XState).
package mtopsdk.mtop.global;

import mtopsdk.xstate.XState;

public class SDKUtils {
    public static long getCorrectionTimeMillis() {
        long offset = 0;
        try {
            offset = Long.parseLong(XState.getTimeOffset());
        } catch (Exception ignored) {
        }
        return System.currentTimeMillis() + offset * 1000;
    }
}

// Stand-in for the MTop SDK's state store: the gateway clock offset in seconds, taken from the Date header of its answers.
package mtopsdk.xstate;

public class XState {
    private static volatile String timeOffset;

    public static String getTimeOffset() {
        return timeOffset;
    }

    public static void setTimeOffset(String offset) {
        timeOffset = offset;
    }
}

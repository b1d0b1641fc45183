// Stand-in for the network library's request-finished event.
package anetwork.channel.aidl;

public class DefaultFinishEvent {
    public final int httpCode;
    public final String desc;

    public DefaultFinishEvent(int httpCode, String desc) {
        this.httpCode = httpCode;
        this.desc = desc;
    }
}

// Stand-in for the MTop SDK's handle of an async call.
package mtopsdk.mtop.common;

public class ApiID {
    private volatile boolean cancelled;

    /** The call's answer is no longer handed to its listener. */
    public boolean cancelApiCall() {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

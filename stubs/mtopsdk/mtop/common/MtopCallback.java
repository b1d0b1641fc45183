// Stand-in for the MTop SDK's callback interfaces.
package mtopsdk.mtop.common;

public interface MtopCallback {
    /** Called on the request's worker thread once the gateway answered or the connection failed. */
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}

package com.youku.resource.widget.progress;

/**
 * Work whose progress a progress dialog shows: start runs it and reports to the listener.
 */
public interface IYkProgessProvider {
    void start(ProgressListener listener);

    interface ProgressListener {
        void onComplete();

        /** progress in percent, 0 to 100 */
        void updateProgress(int process);

        void onFailed(String msg);
    }
}

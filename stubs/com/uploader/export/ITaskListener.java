// Stand-in for the uploader's task listener.
package com.uploader.export;

public interface ITaskListener {
    void onWait(IUploaderTask task);

    void onStart(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onPause(IUploaderTask task);

    void onProgress(IUploaderTask task, int percent);

    void onCancel(IUploaderTask task);

    void onSuccess(IUploaderTask task, ITaskResult result);

    void onFailure(IUploaderTask task, TaskError error);
}

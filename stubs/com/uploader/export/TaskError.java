// Stand-in for com.uploader.export.TaskError (outside SDK; only what the app calls).
package com.uploader.export;

public class TaskError {
    public final String code;
    public final String info;

    public TaskError(String code, String info) {
        this.code = code;
        this.info = info;
    }
}

// Stand-in for the uploader's error: a code and what happened.
package com.uploader.export;

public class TaskError {
    public final String code;
    public final String info;

    public TaskError(String code, String info) {
        this.code = code;
        this.info = info;
    }
}

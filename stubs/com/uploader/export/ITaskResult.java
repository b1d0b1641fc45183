// Stand-in for com.uploader.export.ITaskResult (outside SDK; only what the app calls).
package com.uploader.export;

public interface ITaskResult {
    /** The upload server's answer, as it sent it. */
    String getBizResult();
}

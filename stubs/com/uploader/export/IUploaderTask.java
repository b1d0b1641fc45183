// Stand-in for com.uploader.export.IUploaderTask (outside SDK; only what the app calls).
package com.uploader.export;

import java.util.Map;

/** One file to upload. */
public interface IUploaderTask {
    String getBizType();

    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();
}

/*
 * Holds form-upload input in two insertion-ordered maps, text by field name and files with their
 * sent name and media type. Iteration follows put order; putting a name again replaces its value
 * but keeps its first position.
 */
package com.youku.laifeng.baselib.support.http;

import com.squareup.okhttp.MediaType;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a form upload: text fields and files, by field name.
 */
public class LFHttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public static class FileWrapper {
        public File file;
        public String fileName;
        public MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}

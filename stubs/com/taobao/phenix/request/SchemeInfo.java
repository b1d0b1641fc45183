// Stand-in for com.taobao.phenix.request.SchemeInfo (Phenix image loader): the URL forms of local files and resources
package com.taobao.phenix.request;

public class SchemeInfo {
    public static final String FILE = "file://";
    public static final String RES = "res://";

    public static String wrapFile(String path) {
        return FILE + path;
    }

    public static String wrapRes(int resId) {
        return RES + resId;
    }
}

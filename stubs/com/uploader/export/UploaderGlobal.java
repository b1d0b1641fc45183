// Stand-in for the uploader's global settings (the upload address is the uploader.endpoint setting).
package com.uploader.export;

import android.content.Context;

public class UploaderGlobal {
    public static void setContext(Context context) {
    }

    public static void putElement(int environment, String appKey) {
    }

    public static void putDependency(IUploaderDependency dependency) {
    }
}

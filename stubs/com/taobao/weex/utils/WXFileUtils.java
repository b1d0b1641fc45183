// Stand-in for com.taobao.weex.utils.WXFileUtils (Weex SDK): reads a page bundle from the app's assets
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class WXFileUtils {
    /** The asset's text, or "" when it can't be read. */
    public static String loadAsset(String path, Context context) {
        if (path == null || context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}

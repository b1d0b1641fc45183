package com.youku.share.sdk.shareutils;

/**
 * Tells a web address from a local file and gives a file address's path.
 */
public class ShareUrlUtil {
    private static final String FILE_SCHEME = "file://";

    public static boolean urlIsWeb(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A file:// address or a plain absolute path. */
    public static boolean urlIsFile(String url) {
        return url != null && (url.startsWith(FILE_SCHEME) || url.startsWith("/"));
    }

    /** The path of a file address; other addresses come back as they are. */
    public static String getLocalFilePath(String url) {
        if (url != null && url.startsWith(FILE_SCHEME)) {
            return url.substring(FILE_SCHEME.length());
        }
        return url;
    }
}

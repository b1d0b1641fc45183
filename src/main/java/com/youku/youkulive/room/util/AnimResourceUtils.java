/*
 * Looks up local file paths for animation resources through the shared resource manager, either by
 * resource id or by download url. Each lookup returns the first path the manager lists if it is
 * non-empty, otherwise null.
 */
package com.youku.youkulive.room.util;

import android.text.TextUtils;

import com.youku.live.resource.YKLResouceManager;
import com.youku.live.utils.YKLMD5Utils;

import java.util.List;

public class AnimResourceUtils {

    public static String getPathById(String id) {
        String result = null;
        List<String> pathes = YKLResouceManager.getInstance().getResourcePath(id);
        if (pathes != null && pathes.size() > 0) {
            String path = pathes.get(0);
            if (!TextUtils.isEmpty(path)) {
                result = path;
            }
        } else {
            YKLResouceManager.getInstance().getResourcePath(id);
        }
        return result;
    }

    public static String getPathByUrl(String url, boolean iszip, String fileType, boolean isDownloadIn4G) {
        String result = null;
        // The MD5 of the url is the file key, so the same url always maps to the same key in the
        // lookup and in the reload request.
        String fileKey = YKLMD5Utils.md5(url);
        List<String> pathes = YKLResouceManager.getInstance().getResourcesPath("youku", url, iszip, fileKey, fileType);
        if (pathes != null && pathes.size() > 0) {
            String path = pathes.get(0);
            if (!TextUtils.isEmpty(path)) {
                result = path;
            }
        } else {
            // Nothing is listed for this url yet, so the manager is asked to reload it with the
            // same key and file type; this call still returns null, and a later call with the same
            // arguments may find a path.
            YKLResouceManager.getInstance().reloadResouce("youku", url, iszip, fileType, fileKey, null, isDownloadIn4G);
        }
        return result;
    }
}

package com.ali.music.multiimageselector.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture lists handed to the preview. An intent holds at most MAX_PREVIEW paths, the ones around
 * the shown picture; a longer list goes through a file instead.
 */
public class PreviewUtils {
    public static final int MAX_PREVIEW = 100;

    private static int cutStart(int size, int position) {
        if (size <= MAX_PREVIEW) {
            return 0;
        }
        int start = position - MAX_PREVIEW / 2;
        if (start < 0) {
            start = 0;
        }
        if (start > size - MAX_PREVIEW) {
            start = size - MAX_PREVIEW;
        }
        return start;
    }

    /** At most MAX_PREVIEW paths around position; an empty list for none. */
    public static ArrayList<String> cutPreviewList(List<String> list, int position) {
        ArrayList<String> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        int start = cutStart(list.size(), position);
        result.addAll(list.subList(start, Math.min(list.size(), start + MAX_PREVIEW)));
        return result;
    }

    /** Where position lies in the list that cutPreviewList gives. */
    public static int getPreviewPositionAfterCut(List<String> list, int position) {
        if (list == null) {
            return position;
        }
        return position - cutStart(list.size(), position);
    }

    /** Writes the paths to a file of the cache as JSON and gives the file's path. */
    public static String savePreviewImage(Context context, ArrayList<String> list) throws Exception {
        File file = new File(context.getCacheDir(), "multi_preview_list.json");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(JSON.toJSONString(list).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** The paths savePreviewImage wrote; an empty list when there is no such file. */
    public static ArrayList<String> getPreviewImageList(String savePath) {
        ArrayList<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(savePath) || !new File(savePath).isFile()) {
            return result;
        }
        try {
            FileInputStream in = new FileInputStream(savePath);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            List<String> list = JSON.parseArray(bytes.toString("UTF-8"), String.class);
            if (list != null) {
                result.addAll(list);
            }
        } catch (Exception e) {
            // an unreadable file gives no pictures
        }
        return result;
    }
}

/*
 * Checks free external storage before the IM database is used, and keeps a small in-memory list of
 * failed network requests to send again later. hasEnoughSpaceForDb combines the permission check
 * with a StatFs measurement. addRequestCacheList and tryExecRequest share the list and are both
 * synchronized on the class.
 */
package com.youku.yktalk.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.youku.yktalk.sdk.base.api.mtop.MtopIMCallback;
import com.youku.yktalk.sdk.base.api.mtop.MtopIMProfessor;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopBaseRequest;

import java.io.File;
import java.util.ArrayList;

public class IMSDKStorageUtils {

    private static final String TAG = "IMSDKStorageUtils";

    /**
     * 100 * 1024 * 1024 = 104857600 bytes, which is 100 MiB.
     */
    public static final long MIN_SPACE_FOR_DB = 100 * 1024 * 1024;

    private static ArrayList<MtopBaseRequest> failRequestCacheList = new ArrayList<>();


    /**
     * 判断存储空间是否够用
     *
     * @return 够用
     */

    public static boolean hasEnoughSpaceForDb(Context context) {
        // Starts as true, so without both storage permissions free space is never measured and
        // storage counts as enough. Any exception while measuring gives false.
        boolean hasEnoughSpace = true;
        try {
            if (hasExternalStoragePermission(context)) {
                long freeSpace = getDeviceFreeSpace();
                if (freeSpace < MIN_SPACE_FOR_DB) {
                    hasEnoughSpace = false;
                }
            }
        } catch (Exception e) {
            hasEnoughSpace = false;
        }

        return hasEnoughSpace;
    }

    public static boolean hasExternalStoragePermission(Context context) {
        // Both read and write permission must be granted for this to return true.
        int storagePermissionWrite = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        int storagePermissionRead = context.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        boolean storagePermission = storagePermissionWrite == PackageManager.PERMISSION_GRANTED
                && storagePermissionRead == PackageManager.PERMISSION_GRANTED;
        IMSDKLogUtils.d(TAG, "storagePermission=" + storagePermission);

        return storagePermission;
    }


    public static long getDeviceFreeSpace() {
        File sdFile = Environment.getExternalStorageDirectory();
        String sdPath = sdFile.getAbsolutePath();
        StatFs statFs = new StatFs(sdPath);
        // blockSize is a long, so the product is computed in long arithmetic. Example: 4096 *
        // 262144 = 1073741824 bytes, logged as 1024M.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long freeSpace = blockSize * availableBlocks;
        IMSDKLogUtils.d(TAG, "free space = " + (freeSpace / 1024 / 1024) + "M");

        return freeSpace;
    }


    /**
     * 添加请求失败时的缓存列表
     */
    public synchronized static void addRequestCacheList(MtopBaseRequest request) {
        if (request != null && failRequestCacheList != null) {
            // When more than 20 requests are held, the whole list is cleared before the new one is
            // added. The list therefore never exceeds 21 entries, and the older entries are
            // dropped all at once.
            if (failRequestCacheList.size() > 20) {
                failRequestCacheList.clear();
            }
            failRequestCacheList.add(request);
        }
    }

    /**
     * 若有失败重试请求, 进行请求
     */
    public synchronized static void tryExecRequest() {
        if (failRequestCacheList != null) {
            // Each cached request is sent once with empty callbacks, so its outcome is ignored.
            // The list is emptied right after sending, so this method never retries a request a
            // second time.
            for (MtopBaseRequest requestTemp : failRequestCacheList) {
                if (requestTemp != null) {
                    MtopIMProfessor.getInstance().request(requestTemp, new MtopIMCallback() {
                        @Override
                        public void onFinish(String modelString) {

                        }

                        @Override
                        public void onError(String retCode, String retMsg) {

                        }
                    });
                }
            }
            failRequestCacheList.clear();
        }
    }
}

/*
 * Turns a File into a Uri another app can open. On Android 7.0 (API 24) and later it goes through
 * a FileProvider subclass under a custom authority and grants read and write to the app's own
 * package; below that it returns a plain file Uri. The authority strings are built at class load
 * from the application context's package name, so that context must be available before this class
 * is first used. addIntentUriFlags adds matching grant flags to an Intent on the same versions.
 */
package com.youku.garbeto.baselib.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.File;

public class LFFileProvider {

    public static final String TAG = "LFFileProvider";

    /**
     * Each authority has to match a provider entry declared in the app manifest, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    public static final String FILE_PROVIDER_AUTHORITIES = LFBaseWidget.getApplicationContext().getPackageName() + ".fileprovider";
    public static final String CUSTOM_FILE_PROVIDER_AUTHORITIES = LFBaseWidget.getApplicationContext().getPackageName() + ".lfcustomfileprovider";

    /**
     * 给 Intent 添加 uri 读写权限
     */
    public static void addIntentUriFlags(Intent intent){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * 将 file 文件转换成 FileProvider 后的 uri 地址。
     */
    public static Uri getUriForFile(Context context, File file) {
        Uri imageUri = null;
        // A null context returns null before the version check.
        if(context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = getUriForN(context, file);
            // The permission is granted to the calling app's own package name.
            context.grantUriPermission(context.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MyLog.i(TAG, "target 24 uri = " + imageUri);
        } else {
            imageUri = Uri.fromFile(file);
            MyLog.i(TAG, "target is normal uri = " + imageUri);
        }
        return imageUri;
    }

    /**
     * 通过 FILE_PROVIDER_AUTHORITIES 获取 uri
     */
    private static Uri getUriForFile24(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITIES, file);
    }

    /**
     * 7.0 及以上版本的 uri 获取
     */
    private static Uri getUriForN(Context context, File file) {
        MyLog.d("lfdev","CUSTOM_FILE_PROVIDER_AUTHORITIES = "+CUSTOM_FILE_PROVIDER_AUTHORITIES);
        // getUriForFile is FileProvider's static method reached through the subclass, so the
        // custom authority decides which provider entry resolves the file.
        return YKLCustomFileProvider.getUriForFile(context, CUSTOM_FILE_PROVIDER_AUTHORITIES, file);
    }
}

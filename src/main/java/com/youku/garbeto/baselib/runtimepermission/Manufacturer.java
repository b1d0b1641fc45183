/*
 * Identifies the device maker from Build.MANUFACTURER, which is read once into a static field and
 * compared without regard to case. It also runs a second, maker-specific check on a permission
 * that the standard Android check has not denied. isGranted chooses the check by permission name.
 * Only READ_PHONE_STATE has a real test, which passes only when TelephonyManager returns a
 * non-empty device id. Every other permission passes. Any exception during the check is logged and
 * counted as not granted.
 */
package com.youku.garbeto.baselib.runtimepermission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.File;
import java.io.IOException;

/**
 * <pre>
 * 按手机厂商识别 Rom，并对部分权限做单独的检查。
 * </pre>
 */
class Manufacturer {

    static final String MANUFACTURER_HUAWEI = "HUAWEI";

    static final String MANUFACTURER_XIAOMI = "XIAOMI";

    static final String MANUFACTURER_MEIZU = "meizu";

    static final String MANUFACTURER_VIVO = "vivo";

    static final String MANUFACTURER_OPPO = "OPPO";


    /**
     * Shares the tag with PermissionCompat so that logs from both classes can be filtered
     * together.
     */
    private static final String TAG = PermissionCompat.TAG;

    /**
     * Captured once when the class loads. getName and every is* check read this same value.
     */
    private static final String manufacturer = Build.MANUFACTURER;

    public static String getName() {
        return manufacturer;
    }


    /**
     * 是否魅族手机
     */
    public static boolean isMeizu() {
        // equalsIgnoreCase lets "MEIZU", "Meizu" and "meizu" all match, so the mixed casing of the
        // constants has no effect.
        return MANUFACTURER_MEIZU.equalsIgnoreCase(manufacturer);
    }


    /**
     * 是否小米手机
     */
    public static boolean isXiaoMi() {
        return MANUFACTURER_XIAOMI.equalsIgnoreCase(manufacturer);
    }

    public static boolean isVivo() {
        return MANUFACTURER_VIVO.equalsIgnoreCase(manufacturer);
    }

    public static boolean isOppo() {
        return MANUFACTURER_OPPO.equalsIgnoreCase(manufacturer);
    }


    /**
     * 是否华为手机
     */
    public static boolean isHuawei() {
        return MANUFACTURER_HUAWEI.equalsIgnoreCase(manufacturer);
    }

    /**
     * 在厂商 Rom 上单独检查权限是否真正可用，出错时按未授权处理
     */
    public static boolean isGranted(Context context, String permission) {
        try {
            // Starts as true, so any permission without a case below counts as granted. In
            // PermissionCompat this method is reached only after the system has not reported a
            // denial.
            boolean res = true;

            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    res = checkReadPhoneState(context);
                    break;
                default:
                    break;
            }

            MyLog.d(TAG, "isGranted for Rom: " + Manufacturer.getName() + "：context = [" + context + "], permission = [" + permission + "]"
                    + ": result: " + res);

            return res;

        } catch (Exception e) {
            // Any exception, including one from the device id lookup, is logged with its stack
            // trace, and the method returns false. A failed check therefore reads as denied, never
            // as granted.
            Exception tmp = e;
            do {
                tmp.printStackTrace();
                MyLog.e(TAG, "Exception Raised in #isPermissionGranted from Rom " + Manufacturer.getName() + ":  ", tmp);
                try {
                    return false; // 处理过程出错，按未授权处理
                } catch (Exception e1) {
                    tmp = e1;
                }
            } while (true);
        }
    }

    /**
     * 检查 Manifest.permission.READ_PHONE_STATE
     */
    @SuppressLint("HardwareIds")
    private static boolean checkReadPhoneState(Context context) throws Exception {
        // getDeviceId may return null or an empty string. TextUtils.isEmpty treats both as denied.
        // Anything thrown here, such as a SecurityException, goes up to isGranted and becomes
        // false.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return !TextUtils.isEmpty(mTelephonyMgr.getDeviceId());
    }

    private static boolean checkWriteStorage() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(),
                TAG);
        boolean result;
        if (!dir.exists()) {
            try {
                result = dir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = dir.delete();
        }
        return result;
    }

    private static boolean checkReadStorage() throws Exception {
        File external = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        File[] files = external.listFiles();
        return files != null;
    }
}

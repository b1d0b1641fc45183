/*
 * Checks and requests Android runtime permissions through the support library. A chain of handler
 * objects carries state from a request to its result and on to a follow-up dialog. Checks go
 * through filterDeniedPermissions. On API 23 and above it uses the Settings APIs for
 * WRITE_SETTINGS and SYSTEM_ALERT_WINDOW and ActivityCompat for every other permission. On Meizu,
 * vivo and OPPO it also runs the Manufacturer check. requestPermissions starts the system request
 * and returns a RequestHandler. The host passes its onRequestPermissionsResult arguments to that
 * handler, which builds a ResultHandler. The ResultHandler can create an AlertHandler that is
 * reused across alerts; its onActivityResult re-checks and shows or dismisses the dialog.
 * WRITE_SETTINGS and SYSTEM_ALERT_WINDOW are requested through system settings screens, and the
 * result is tracked by SpecialPermissionRequestHandler.
 */
package com.youku.garbeto.baselib.runtimepermission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * <pre>
 * 基于android兼容包实现的运行时权限检查与请求。
 * 部分厂商 Rom（魅族、vivo、OPPO）需要单独做二次校验。
 * </pre>
 */
public class PermissionCompat {

    //internal TAG
    protected static final String TAG = "runtimepermission";


    /**
     * Equal to PackageManager.PERMISSION_GRANTED, which is 0. Every status check in this class
     * compares against it.
     */
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    /**
     * Equal to PackageManager.PERMISSION_DENIED, which is -1.
     */
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * This class's own code, distinct from 0 and -1. It is set only in
     * RequestHandler.onRequestPermissionsResult, when the system granted a permission but the
     * maker check then failed.
     */
    public static final int PERMISSION_DENIED_FOREVER = -2;

    /**
     * 常用的需要申请的权限：存储、设备信息
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};


    /**
     * Maps manifest permissions to the names of AppOpsManager fields.
     * filterPermissionFromOpsManager reads those fields by reflection. A permission missing from
     * this map is skipped there.
     */
    private final static ArrayMap<String, String> PERMISSION_MAPPING = new ArrayMap<>();

    static {
        PERMISSION_MAPPING.put(Manifest.permission.READ_CONTACTS, "OP_READ_CONTACTS");
        PERMISSION_MAPPING.put(Manifest.permission.CAMERA, "OP_CAMERA");
        PERMISSION_MAPPING.put(Manifest.permission.WRITE_SETTINGS, "OP_WRITE_SETTINGS");
        PERMISSION_MAPPING.put(Manifest.permission.ACCESS_COARSE_LOCATION, "OP_COARSE_LOCATION");
        PERMISSION_MAPPING.put(Manifest.permission.ACCESS_FINE_LOCATION, "OP_FINE_LOCATION");
        PERMISSION_MAPPING.put(Manifest.permission.VIBRATE, "OP_VIBRATE");
        PERMISSION_MAPPING.put(Manifest.permission.SYSTEM_ALERT_WINDOW, "OP_SYSTEM_ALERT_WINDOW");
        PERMISSION_MAPPING.put(Manifest.permission.RECORD_AUDIO, "OP_RECORD_AUDIO");
        PERMISSION_MAPPING.put(Manifest.permission.WAKE_LOCK, "OP_WAKE_LOCK");

        // Assigned here even though the field is declared lower in the class. This is safe because
        // that declaration has no initializer that would reset it.
        sFieldCache = new ArrayMap<>();
    }

    /**
     * 主动检查指定的权限，返回每个权限的状态
     *
     * @param context     上下文
     * @param permissions 需要检查的权限
     */
    public static ArrayMap<String, Integer> checkPermissions(Context context, String... permissions) {
        // isOnly is false, so on API 23 and above the map holds both granted and denied entries.
        // Below API 23, or with a null context or no permissions, the map is empty.
        return filterDeniedPermissions(context, false, permissions);
    }

    /**
     * 检查单个权限的状态，PERMISSION_DENIED = -1，PERMISSION_GRANTED = 0
     *
     * @param permission 检查的权限
     */
    @Deprecated
    public static int checkPermission(Context context, String permission) {

        // The log call comes before the null check, so a null permission is logged first and then
        // rejected.
        Log.d(TAG, "#checkPermission: context = [" + context + "], permission = [" + permission + "]");

        // Starts as granted, so on a device below API 23 this method always returns
        // PERMISSION_GRANTED.
        int result = PERMISSION_GRANTED;

        if (permission == null) {
            throw new IllegalArgumentException("permission should not be null !");
        }
        ApplicationInfo application = context.getApplicationInfo();
        int targetSdkVersion = application.targetSdkVersion;

        // This condition reduces to SDK_INT >= 23.
        if (Build.VERSION.SDK_INT > 18 && (Build.VERSION.SDK_INT <= 18 || Build.VERSION.SDK_INT >= 23)) {
            if (targetSdkVersion < Build.VERSION_CODES.M) {
                // Any non-granted code from PermissionChecker, including its app-op denial,
                // becomes PERMISSION_DENIED. That code can therefore never be confused with
                // PERMISSION_DENIED_FOREVER.
                result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                        ? PERMISSION_GRANTED : PERMISSION_DENIED;
            } /* targetSdkVersion >= M */ else {

                // WRITE_SETTINGS and SYSTEM_ALERT_WINDOW are granted through system settings
                // screens, not the runtime dialog. Their state is therefore read from the Settings
                // APIs.
                if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                    boolean able = Settings.System.canWrite(context);
                    result = able ? PERMISSION_GRANTED : PERMISSION_DENIED;

                } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                    boolean able = Settings.canDrawOverlays(context);
                    result = able ? PERMISSION_GRANTED : PERMISSION_DENIED;

                } else {
                    // 通用的检查没有通过，直接返回 deny
                    if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                        // The maker check runs only when the standard check did not deny.
                        // Short-circuiting also means it runs only on Meizu, vivo and OPPO.
                        result = PERMISSION_DENIED;
                    } else if (isAbnormalRom() && !Manufacturer.isGranted(context, permission)) {
                        // 厂商 Rom 的二次校验
                        result = PERMISSION_DENIED;
                    } else {
                        result = PERMISSION_GRANTED;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 返回指定权限的检查结果
     *
     * @param isOnly 是否只返回被拒绝的权限
     * @return ArrayMap<String, Integer>，权限状态: PERMISSION_GRANTED 或 PERMISSION_DENIED
     */
    private static ArrayMap<String, Integer> filterDeniedPermissions(Context context, boolean isOnly, String... permissions) {

        // The name suggests denials only, but when isOnly is false granted entries are stored too.
        // Keys are unique, so a permission listed twice is checked twice but stored once.
        ArrayMap<String, Integer> deniedPermissions = new ArrayMap<>();

        // A null or empty permission list, a null context, or missing application info returns an
        // empty map. isGranted reads an empty map as "all granted", so isGranted(context) with no
        // permissions is true.
        if (permissions != null && permissions.length != 0 && context != null && context.getApplicationInfo() != null) {

            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

            Log.d(TAG, "#filterDeniedPermissions: context = [" + context + "], isOnlyDeniedPermissions = [" + isOnly
                    + "], permissions = [" + Arrays.toString(permissions) + "]");

            // Reduces to SDK_INT >= 23. Below that the map stays empty.
            if (Build.VERSION.SDK_INT > 18 && (Build.VERSION.SDK_INT <= 18 || Build.VERSION.SDK_INT >= 23)) {

                for (String permission : permissions) {
                    if (targetSdkVersion < Build.VERSION_CODES.M) {
                        // In this branch only denials are added. A granted permission is never
                        // put, even when isOnly is false.
                        if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.put(permission, PERMISSION_DENIED);
                        }
                    } /* targetSdkVersion >= M */ else {
                        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                            if (!Settings.System.canWrite(context)) {
                                deniedPermissions.put(Manifest.permission.WRITE_SETTINGS, PERMISSION_DENIED);
                            } else if (!isOnly) {
                                deniedPermissions.put(Manifest.permission.WRITE_SETTINGS, PERMISSION_GRANTED);
                            }
                        } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                            if (!Settings.canDrawOverlays(context)) {
                                deniedPermissions.put(Manifest.permission.SYSTEM_ALERT_WINDOW, PERMISSION_DENIED);
                            } else if (!isOnly) {
                                deniedPermissions.put(Manifest.permission.SYSTEM_ALERT_WINDOW, PERMISSION_GRANTED);
                            }
                        }
                        else {

                            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                                deniedPermissions.put(permission, PERMISSION_DENIED);
                            }
                            else {
                                // Stays true unless the maker check runs and fails, so on other
                                // makers a permission that passed the standard check counts as
                                // granted.
                                boolean isGranted = true;
                                // 厂商 Rom 的二次校验
                                if (isAbnormalRom()) {
                                    isGranted = Manufacturer.isGranted(context, permission);
                                    if (isGranted) {
                                        Log.d(TAG, "check Permission for AbnormalRom:" + Manufacturer.getName() + " :" + permission + " = "
                                                + PERMISSION_GRANTED);
                                    } else {
                                        deniedPermissions.put(permission, PERMISSION_DENIED);
                                        Log.d(TAG, "check Permission for AbnormalRom:" + Manufacturer.getName() + " :" + permission + " = "
                                                + PERMISSION_DENIED);
                                    }
                                }

                                // Example: CAMERA granted and RECORD_AUDIO denied. With isOnly
                                // true the result is {RECORD_AUDIO: -1}. With isOnly false it is
                                // {RECORD_AUDIO: -1, CAMERA: 0}.
                                if (!isOnly && isGranted) {
                                    deniedPermissions.put(permission, PERMISSION_GRANTED);
                                }
                            }
                        }

                    }
                }

                Log.d(TAG, "filterDeniedPermissions result : " + deniedPermissions.toString());
            }
        }
        return deniedPermissions;
    }

    private static boolean isAbnormalRom() {
        // Only these three makers get the second check. Xiaomi and Huawei devices use the standard
        // check alone.
        return Manufacturer.isMeizu() || Manufacturer.isVivo() || Manufacturer.isOppo();
    }

    /**
     * 返回指定的权限是否都被授予
     *
     * @param permissions 需要检查的权限
     * @return 是否允许
     */
    public static boolean isGranted(Context context, String... permissions) {
        // True when nothing was recorded as denied. Below API 23, or with no permissions, this is
        // always true.
        return filterDeniedPermissions(context, true, permissions).isEmpty();
    }

    @Deprecated
    public static boolean isGranted(Activity activity, String... permissions) {
        // Behaves the same as the Context overload. An Activity is a Context.
        return filterDeniedPermissions(activity, true, permissions).isEmpty();
    }

    @Deprecated
    public static boolean isGranted(Activity activity, String permissions) {
        // The single string is passed on as a one-element varargs array.
        return filterDeniedPermissions(activity, true, permissions).isEmpty();
    }


    public static boolean canWriteSettings(Context context) {
        return SettingsCompat.canWriteSettings(context);
    }

    /**
     * 跳转到系统界面请求 WRITE_SETTINGS 权限
     */
    public static SpecialPermissionRequestHandler requestSystemSettingPermission(Activity activity, int requestCode) {

        final String permission = Manifest.permission.WRITE_SETTINGS;

        // The settings screen opens only if writing is not yet allowed and the device is on API 23
        // or above. The handler is returned in every case, including when no screen was started.
        if (SettingsCompat.canWriteSettings(activity) == false) {

            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
            }
        }
        return new SpecialPermissionRequestHandler(activity, requestCode, permission);
    }

    public static boolean canDrawOverlays(Context context) {
        return SettingsCompat.canDrawOverlays(context);
    }

    /**
     * 跳转到系统界面请求 SYSTEM_ALERT_WINDOW 权限
     */
    public static SpecialPermissionRequestHandler requestSystemAlertWindowPermission(Activity activity, int requestCode) {
        final String permission = Manifest.permission.SYSTEM_ALERT_WINDOW;

        // Unlike WRITE_SETTINGS, this opens the overlay settings screen without first checking
        // whether the permission is already granted.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }

        return new SpecialPermissionRequestHandler(activity, requestCode, permission);
    }

    /**
     * 请求运行时权限，结果通过返回的 RequestHandler#onRequestPermissionsResult 处理
     */
    public static RequestHandler requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        // The handler keeps the application context, not the Activity. Its fallback re-check runs
        // against that context.
        return new RequestHandler(activity.getApplicationContext(), requestCode, permissions);
    }
    public static RequestHandler requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions,requestCode);
        // fragment.getContext() is null when the fragment is not attached. The fallback re-check
        // in the handler then returns an empty map.
        return new RequestHandler(fragment.getContext(), requestCode, permissions);
    }

    public static class RequestHandler {

        private final int mRequestCode;

        private final String[] mPermissions;

        private Context mContext;
        private Fragment mFragment;


        RequestHandler(Context context, int requestCode, String... permissions) {
            mRequestCode = requestCode;
            mContext = context;
            mPermissions = permissions;
        }

        RequestHandler(Fragment fragment, int requestCode, String... permissions) {
            mRequestCode = requestCode;
            mFragment = fragment;
            mPermissions = permissions;
        }

        public int requestCode() {
            return mRequestCode;
        }

        /**
         * 获取申请权限的最终结果，在 Activity 的 onRequestPermissionsResult 里调用
         * <p/>
         * 没有返回权限时，重新检查请求时的权限
         */
        public ResultHandler onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
            // A result for another request code throws instead of being ignored. The host should
            // compare against requestCode() before delegating.
            if (requestCode != mRequestCode) {
                throw new IllegalArgumentException("Wrong Argument: your requestCode " + requestCode + " is not match " + mRequestCode);
            }

            ResultHandler handler;

            // A null or empty result array, which the system delivers when a request is
            // interrupted, is handled by re-checking the permissions that were originally
            // requested.
            if (permissions == null || permissions.length == 0) {
                final String[] mPermissions = this.mPermissions;
                final ArrayMap<String, Integer> check = filterDeniedPermissions(mContext, false, mPermissions);
                // keys2values lines the statuses up with the original request order. Below API 23
                // the check map is empty, so every slot becomes 100.
                handler = new ResultHandler(mContext, check, mPermissions, InternalUtils.keys2values(check, mPermissions));
            }
            // 最终返回数据结果集
            else {
                ArrayMap<String, Integer> permissionsStatus = new ArrayMap<>();
                // 根据返回的结果，对厂商 Rom 单独适配的权限进行二次校验
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // grantedResults is indexed in parallel with permissions, so both arrays must
                    // be the same length. Any non-zero system code becomes PERMISSION_DENIED.
                    int gratedType = grantedResults[i] == PERMISSION_GRANTED ? PERMISSION_GRANTED : PERMISSION_DENIED;
                    if (gratedType == PERMISSION_GRANTED && isAbnormalRom()) {
                        // A system grant can be downgraded here. Example: on an OPPO device,
                        // READ_PHONE_STATE granted by the system but with an empty device id is
                        // stored as -2.
                        gratedType = Manufacturer.isGranted(mContext, permission) ? PERMISSION_GRANTED : PERMISSION_DENIED_FOREVER;
                    }
                    permissionsStatus.put(permission, gratedType);
                }

                // The system's raw grantedResults are stored unchanged. Only the status map
                // reflects the maker downgrade, so the two can disagree for the same permission.
                handler = new ResultHandler(mContext, permissionsStatus, permissions, grantedResults);
            }

            return handler;
        }
    }

    /**
     * 最终返回的数据封装
     */
    public static class ResultHandler {

        /**
         * Every query in this class reads this map, so a maker downgrade shows up in all of them.
         */
        private final ArrayMap<String, Integer> mPermissionsStatus;

        private final int[] mGrantResults;

        private final Context mContext;

        private String[] mPermissions;

        private AlertHandler mAlertHandler;


        ResultHandler(Context context, ArrayMap<String, Integer> permissionsStatus, String[] permissions, int[] grantResults) {
            mPermissionsStatus = permissionsStatus;
            mContext = context;
            mPermissions = permissions;
            mGrantResults = grantResults;
        }

        /**
         * 被拒绝的权限->列表ArrayList
         */
        public List<String> getDeniedPermissions() {
            ArrayList<String> list = new ArrayList<>();
            for (String key : mPermissionsStatus.keySet()) {
                // Unboxes the stored status. Both -1 and -2 count as denied.
                int value = mPermissionsStatus.get(key);
                if (value != PERMISSION_GRANTED) {
                    list.add(key);
                }
            }
            return list;
        }

        /**
         * 是否全部通过
         */
        public boolean isEveryPermissionGranted() {
            // An empty status map returns true here. isEveryPermissionDenied also returns true for
            // an empty map, so both can be true at once.
            for (Integer values : mPermissionsStatus.values()) {
                if (values != PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 是否全部被拒绝
         */
        public boolean isEveryPermissionDenied() {
            for (Integer values : mPermissionsStatus.values()) {
                if (values == PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 是否全部被拒绝且不再询问
         */
        public boolean isEveryPermissionDeniedForever() {
            // Example: {CAMERA: -1} returns false. A plain system denial is -1, not -2, so only
            // maker downgrades can make this true.
            for (Integer values : mPermissionsStatus.values()) {
                if (values != PERMISSION_DENIED_FOREVER) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 检查其他权限，只是委托给 PermissionCompat#checkPermissions
         */
        @Deprecated
        public ArrayMap<String, Integer> checkPermissions(String... permissions) {
            return PermissionCompat.checkPermissions(mContext, permissions);
        }


        public ArrayMap<String, Integer> getFullPermissionResults() {
            // Returns the stored map itself. A caller that changes it also changes what the other
            // queries report.
            return mPermissionsStatus;
        }

        /**
         * 弹出权限提示框，提示文字取自资源
         */
        public AlertHandler alert(Activity activity, int rationalId, int reqCode, OnCanceledListener callback) {
            if (activity == null) {
                throw new IllegalArgumentException("activity should not be null !");
            }
            // getText throws Resources.NotFoundException for an id that does not exist.
            String rational = activity.getResources().getText(rationalId).toString();
            return alert(activity, rational, reqCode, callback);
        }

        /**
         * 弹出权限提示框，已有的 AlertHandler 会复用并替换其中的对话框
         */
        public AlertHandler alert(Activity activity, String rational, int reqCode, OnCanceledListener callback) {
            // The first call binds the handler to this result's permissions and to reqCode. Later
            // calls only dismiss the old dialog and swap in a new one. Their reqCode goes to
            // getDialog, but the handler keeps the original request code.
            if (mAlertHandler == null) {
                Dialog dialog = PermissionUtils.getDialog(activity, rational, reqCode, callback);
                mAlertHandler = new AlertHandler(dialog, activity, reqCode, mPermissions);
            } else {
                if (mAlertHandler.getDialog() != null) {
                    mAlertHandler.getDialog().dismiss();
                }
                mAlertHandler.mDialog = PermissionUtils.getDialog(activity, rational, reqCode, callback);
            }
            return mAlertHandler;
        }

        public AlertHandler alert(Activity activity, String rational, int reqCode) {
            // Passes no cancel callback.
            return alert(activity, rational, reqCode, null);
        }

        public AlertHandler alert(Activity activity, int rational, int reqCode) {
            // Passes no cancel callback.
            return alert(activity, rational, reqCode, null);
        }
    }

    /**
     * alter 对象复用
     */
    public static class AlertHandler {
        /**
         * Not final, because ResultHandler.alert replaces the dialog in place when the handler is
         * reused.
         */
        private Dialog mDialog;

        private final Activity mActivity;

        private final String[] mPermissions;

        private int mRequestCode;

        public AlertHandler(Dialog dialog, Activity activity, int requestCode, String... permissions) {
            this.mDialog = dialog;
            this.mRequestCode = requestCode;
            this.mPermissions = permissions;
            this.mActivity = activity;
        }

        /**
         * 获取提示框对应的 requestCode
         *
         * @return RequestCode
         */
        public int requestCode() {
            return mRequestCode;
        }

        public AlertResultHandler onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != mRequestCode) {
                // A result for a different request code throws, as in RequestHandler.
                throw new IllegalArgumentException("requestCode '" + requestCode + "' not match alert RequestCode" + mRequestCode);
            }
            // Re-checks every stored permission. The dialog is shown again while any permission is
            // still denied and dismissed once all are granted.
            if (!isGranted(mActivity, mPermissions)) {
                mDialog.show();
            } else {
                mDialog.dismiss();
            }
            // A new result object is returned on each call. It keeps only the activity and the
            // permissions.
            return new AlertResultHandler(mActivity, mPermissions);
        }

        public Dialog getDialog() {
            return mDialog;
        }
    }

    public static class AlertResultHandler {
        private final String[] mPermissions;
        private final Activity mActivity;

        public AlertResultHandler(Activity activity, String[] permissions) {
            mPermissions = permissions;
            mActivity = activity;
        }

        public boolean isGranted() {
            // Runs a fresh check on each call rather than caching a value, so it reflects changes
            // made after the dialog closed.
            return PermissionCompat.isGranted(mActivity, mPermissions);
        }

        public String[] getPermissions() {
            return mPermissions;
        }
    }

    /**
     * 特殊权限（WRITE_SETTINGS、SYSTEM_ALERT_WINDOW）请求的处理
     */
    public static class SpecialPermissionRequestHandler {
        private final int mRequestCode;

        private final Activity mActivity;

        private String mSpecialPermission;

        SpecialPermissionRequestHandler(Activity activity, int requestCode, String specialPermission) {
            this.mRequestCode = requestCode;
            this.mActivity = activity;
            this.mSpecialPermission = specialPermission;
        }

        public int requestCode() {
            return mRequestCode;
        }

        public boolean isGranted() {
            // Goes through checkPermission, so below API 23 this is always true.
            int result = checkPermission(mActivity, mSpecialPermission);
            return result == PERMISSION_GRANTED;
        }

        public SpecialPermissionRequestHandler onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == mRequestCode && TextUtils.isEmpty(mSpecialPermission)) {
            }
            return this;
        }
    }

    private static boolean isGrantedFromOpsManager(Context context, String permissions) {
        ArrayList<String> ps = new ArrayList<>();

        // A new ArrayList is needed because Arrays.asList returns a fixed-size list. Removing
        // through its iterator would throw UnsupportedOperationException.
        ps.addAll(Arrays.asList(new String[]{permissions}));

        // True only when the single permission was removed, meaning its app op returned
        // MODE_ALLOWED.
        return filterPermissionFromOpsManager(context, ps).isEmpty();
    }

    private static List<String> filterPermissionFromOpsManager(Context context, String... permissions) {
        ArrayList<String> ps = new ArrayList<>();
        // Copied into an ArrayList for the same reason: the filter removes entries from the list.
        ps.addAll(Arrays.asList(permissions));

        return filterPermissionFromOpsManager(context, ps);
    }

    private static Method sMethod;

    private static ArrayMap<String, Field> sFieldCache;

    /**
     * 从 AppOpsManager 中检测权限状态，返回未被允许的权限
     */
    private static List<String> filterPermissionFromOpsManager(Context context, List<String> permissions) {

        // A null list gives a new empty list. An empty list is returned as it is.
        if (permissions == null) {
            return new ArrayList<>();
        } else if (permissions.isEmpty()) {
            return permissions;
        }

        try {

            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;

            if (sMethod == null) {

                // Looks up the three-argument noteOpNoThrow overload of AppOpsManager by
                // reflection. It is resolved once and kept in a static field for later calls.
                sMethod = appOps.getClass().getDeclaredMethod("noteOpNoThrow", int.class, int.class, String.class);

                sMethod.setAccessible(true);
            }

            // Removes allowed permissions from the list that was passed in. The caller's own list
            // therefore becomes the returned result.
            for (ListIterator<String> iterator = permissions.listIterator(); iterator.hasNext(); ) {
                String permission = iterator.next();

                String internalPermission = PERMISSION_MAPPING.get(permission);

                // A permission without an op mapping stays in the list, so it is reported as not
                // allowed.
                if (internalPermission == null) {// 没有对应 OP 的权限跳过
                    continue;
                }
                Field f = null;
                // Field lookups are cached by op name, so each reflective getDeclaredField call
                // happens once per op.
                if (!sFieldCache.containsKey(internalPermission)) {
                    f = appOps.getClass().getDeclaredField(internalPermission);
                    f.setAccessible(true);
                    sFieldCache.put(internalPermission, f);
                } else {
                    f = sFieldCache.get(internalPermission);
                }

                // Reads the op constant. Field.get ignores the instance argument for a static
                // field.
                int opKey = (int) f.get(appOps);
                int result = (int) sMethod.invoke(appOps, opKey, uid, pkg);
                // Only MODE_ALLOWED removes an entry. Ignored, errored and default modes leave the
                // permission in the list.
                if (result == AppOpsManager.MODE_ALLOWED/* 0 */) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            // If reflection fails partway, the list is returned with only the removals already
            // made.
            e.printStackTrace();
        }

        return permissions;
    }

    /**
     * 直接弹出权限提示框
     */
    public static AlertHandler alertDirectly(Activity activity, String permission, String rational, int requestCode, OnCanceledListener callback) {
        Dialog dialog = PermissionUtils.getDialog(activity, rational, requestCode, callback);
        // Each call creates a new handler for a single permission. It is not shared with the reuse
        // in ResultHandler.alert.
        return new AlertHandler(dialog, activity, requestCode, permission);
    }

    /**
     * 确认的回调
     */
    public interface OnConfirmedListener {
        void onconfirmed();
    }

    /**
     * 取消的回调
     */
    public interface OnCanceledListener {
        /**
         * Passed to PermissionUtils.getDialog by both alert paths. The alert overloads without a
         * callback pass null.
         */
        void onCanceled();
    }
}

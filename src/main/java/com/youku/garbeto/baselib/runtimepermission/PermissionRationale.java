/*
 * Maps Android runtime permission names to user-facing Chinese rationale text, and merges the
 * texts for a requested set of permissions into one message. The static block fills the shared map
 * once, when the class loads, and getRationale only reads it. Permissions mapped to null, and
 * permissions not in the map, add nothing, so a request made only of them yields the caller's
 * default text.
 */
package com.youku.garbeto.baselib.runtimepermission;

import android.Manifest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PermissionRationale {

    /**
     * Keyed by permission string. A null value means no text for that permission, which
     * getRationale treats the same as a missing key. Several keys share one identical string, so
     * one explanation covers a whole group.
     */
    private static HashMap<String, String> permissionsRationaleMap = new HashMap<>();

    static {
        permissionsRationaleMap.put(Manifest.permission.WRITE_CONTACTS, null);
        permissionsRationaleMap.put(Manifest.permission.GET_ACCOUNTS, null);
        permissionsRationaleMap.put(Manifest.permission.READ_CONTACTS, null);

        permissionsRationaleMap.put(Manifest.permission.READ_CALL_LOG,"为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许“来疯直播”获取电话权限。");
        permissionsRationaleMap.put(Manifest.permission.READ_PHONE_STATE,"为了方便接入电话后控制直播状态，需要您同意“来疯直播”访问电话状态。");
        permissionsRationaleMap.put(Manifest.permission.CALL_PHONE,"为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许“来疯直播”获取电话权限。");
        permissionsRationaleMap.put(Manifest.permission.WRITE_CALL_LOG,"为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许“来疯直播”获取电话权限。");
        permissionsRationaleMap.put(Manifest.permission.USE_SIP,"为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许“来疯直播”获取电话权限。");
        permissionsRationaleMap.put(Manifest.permission.PROCESS_OUTGOING_CALLS,"为了方便接入电话后控制直播状态，需要您同意“来疯直播”程序监视，修改或放弃播出电话");
        permissionsRationaleMap.put("com.android.voicemail.permission.ADD_VOICEMAIL","为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许“来疯直播”获取电话权限。");

        permissionsRationaleMap.put(Manifest.permission.READ_CALENDAR,"为了实现正常预约直播或节目播出，并提醒您，请您允许“来疯直播”获取日历权限。");
        permissionsRationaleMap.put(Manifest.permission.WRITE_CALENDAR,"为了实现正常预约直播或节目播出，并提醒您，请您允许“来疯直播”获取日历权限。");

        permissionsRationaleMap.put(Manifest.permission.CAMERA,"为了确保您能您扫码登录“来疯直播”，拍摄您的影像和视频，顺利发起直播，需要您同意“来疯直播”开启相机权限。");

        permissionsRationaleMap.put(Manifest.permission.ACCESS_FINE_LOCATION,"为了便于您搜索或获得您所在地周边相关的直播、上传的短视频、主播等推荐信息，需要您同意“来疯直播”开启地理位置权限。");
        permissionsRationaleMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,"为了便于您搜索或获得您所在地周边相关的直播、上传的短视频、主播等推荐信息，需要您同意“来疯直播”开启地理位置权限。");

        permissionsRationaleMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,"为了确保礼物图片、礼物特效等可正常展示同时为了节省手机内存，会将程序写入外部存储，需要您同意“来疯直播”允许程序读取写入外部存储。");
        permissionsRationaleMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,null);

        permissionsRationaleMap.put(Manifest.permission.RECORD_AUDIO,"为了确保您顺利的发起直播，需要您同意“来疯直播” 获取您麦克风权限。");

        permissionsRationaleMap.put(Manifest.permission.READ_SMS, null);
        permissionsRationaleMap.put(Manifest.permission.RECEIVE_WAP_PUSH, null);
        permissionsRationaleMap.put(Manifest.permission.RECEIVE_MMS, null);
        permissionsRationaleMap.put(Manifest.permission.RECEIVE_SMS, null);
        permissionsRationaleMap.put(Manifest.permission.SEND_SMS, null);
        permissionsRationaleMap.put("android.permission.READ_CELL_BROADCASTS", null);
        permissionsRationaleMap.put(Manifest.permission.BODY_SENSORS, null);

    }

    /**
     * Same as the two-argument form, with a fixed Chinese fallback message for when no rationale
     * applies.
     */
    public static String getRationale(String[] permissions) {
        return getRationale(permissions, "缺少用户权限");
    }

    /**
     * Collects each distinct non-null rationale in a set, then joins them with a blank line
     * between. Example: READ_CALL_LOG and CALL_PHONE map to the same string, so the set keeps one
     * copy, and adding CAMERA gives two paragraphs. HashSet iteration decides the paragraph order,
     * not the order of the permissions array.
     */
    public static String getRationale(String[] permissions, String defaultDesc) {
        StringBuilder builder = new StringBuilder();
        Set<String> rationaleSet = new HashSet<>();
        for (String permission : permissions) {
            // Null entries in the array are skipped rather than looked up.
            if (permission == null) {
                continue;
            }
            String rationale = permissionsRationaleMap.get(permission);
            if (rationale != null) {
                rationaleSet.add(rationale);
            }
        }
        // The first element is appended alone so the separator only goes between paragraphs.
        if (rationaleSet.size() > 0) {
            Iterator iterator = rationaleSet.iterator();
            builder.append(iterator.next());
            while (iterator.hasNext()) {
                builder.append("\n\n").append(iterator.next());
            }
        }
        // An empty builder means nothing matched, for example an empty array or only SMS
        // permissions, so the default is returned instead of an empty string.
        return builder.length() == 0 ? defaultDesc : builder.toString();
    }

}

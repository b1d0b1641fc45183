/*
 * Maps Android runtime permissions to user-facing explanation text and optional headings, and
 * joins the texts for a batch of requested permissions into one message. Both static tables are
 * filled once in the static initializer and only read afterwards by getRationale. The one-argument
 * overload delegates with a fixed fallback string. Permissions mapped to null, or missing from the
 * table, add nothing, so a request made only of them yields the fallback.
 */
package com.youku.youkulive.uikit.runtimepermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PermissionRationale {
    /**
     * Permission name to explanation text; a null value makes a listed permission behave exactly
     * like one that is absent.
     */
    private static HashMap<String, String> permissionsRationaleMap = new HashMap<String, String>();
    /**
     * Only the camera and microphone permissions get headings; lookups for any other permission
     * return null.
     */
    private static HashMap<String, String> permissionsTitleMap = new HashMap<String, String>();

    static {
        permissionsRationaleMap.put(android.Manifest.permission.WRITE_CONTACTS, null);
        permissionsRationaleMap.put(android.Manifest.permission.GET_ACCOUNTS, null);
        permissionsRationaleMap.put(android.Manifest.permission.READ_CONTACTS, null);

        // This phone and call-log group shares one identical string, so requesting several of them
        // repeats the same paragraph.
        permissionsRationaleMap.put(android.Manifest.permission.READ_CALL_LOG, "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");
        permissionsRationaleMap.put(android.Manifest.permission.READ_PHONE_STATE, "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");
        permissionsRationaleMap.put(android.Manifest.permission.CALL_PHONE, "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");
        permissionsRationaleMap.put(android.Manifest.permission.WRITE_CALL_LOG, "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");
        permissionsRationaleMap.put(android.Manifest.permission.USE_SIP, "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");
        permissionsRationaleMap.put(android.Manifest.permission.PROCESS_OUTGOING_CALLS, "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");
        permissionsRationaleMap.put("com.android.voicemail.permission.ADD_VOICEMAIL", "为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全");

        permissionsRationaleMap.put(android.Manifest.permission.CAMERA, "为了能够进行视频直播，优酷直播助手需要开启相机权限");
        permissionsTitleMap.put(android.Manifest.permission.CAMERA, "相机权限：");

        permissionsRationaleMap.put(android.Manifest.permission.BODY_SENSORS, null);
        permissionsRationaleMap.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, "为了实现图片或视频的缓存和取用，降低流量消耗");
        permissionsRationaleMap.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "为了实现图片或视频的缓存和取用，降低流量消耗");
        permissionsRationaleMap.put(android.Manifest.permission.RECORD_AUDIO, "为了直播中能录制声音，优酷直播助手需要使用您的麦克风");
        permissionsTitleMap.put(android.Manifest.permission.RECORD_AUDIO, "麦克风权限：");

        permissionsRationaleMap.put(android.Manifest.permission.READ_SMS, null);
        permissionsRationaleMap.put(android.Manifest.permission.RECEIVE_WAP_PUSH, null);
        permissionsRationaleMap.put(android.Manifest.permission.RECEIVE_MMS, null);
        permissionsRationaleMap.put(android.Manifest.permission.RECEIVE_SMS, null);
        permissionsRationaleMap.put(android.Manifest.permission.SEND_SMS, null);
        permissionsRationaleMap.put("android.permission.READ_CELL_BROADCASTS", null);
    }

    /**
     * Uses the built-in "missing permission" text as the fallback when nothing applies.
     */
    public static String getRationale(String[] permissions) {
        return getRationale(permissions, "缺少用户权限");
    }

    /**
     * Collects texts and headings in input order, then formats them either as a numbered list or
     * as plain paragraphs.
     */
    public static String getRationale(String[] permissions, String defaultValue) {
        StringBuilder builder = new StringBuilder();
        List<String> rationaleSet = new ArrayList<>();
        List<String> titleSet = new ArrayList<>();
        // Each non-null entry is looked up on its own, so a duplicated permission contributes its
        // text again.
        for(String permission : permissions) {
            if(permission != null) {
                String value = permissionsRationaleMap.get(permission);
                String title = permissionsTitleMap.get(permission);
                if (value != null) {
                    rationaleSet.add(value);
                }
                if (title != null){
                    titleSet.add(title);
                }
            }
        }

        // 如果有理由
        if(rationaleSet.size() > 0) {
            // A heading exists only for entries that also have text, so equal counts mean every
            // collected text has its heading at the same index. For [CAMERA, RECORD_AUDIO] the
            // result is "1、", the camera heading, a blank line and the camera text, then a blank
            // line and the same pattern numbered "2、" for the microphone.
            if(titleSet.size() == rationaleSet.size()){
                for(int i = 0;i < rationaleSet.size();i ++){
                    if(i != 0){
                        builder.append("\n\n");
                    }
                    builder.append(i+1).append("、");
                    builder.append(titleSet.get(i));
                    builder.append("\n\n").append(rationaleSet.get(i));
                }

            }else{
                // Reached with mixed input such as [CAMERA, READ_EXTERNAL_STORAGE] (two texts, one
                // heading): headings are dropped and the texts are joined by blank lines without
                // numbers. The size check above guarantees the first next() has an element.
                Iterator<String> it = rationaleSet.iterator();
                builder.append(String.valueOf(it.next()));
                while (it.hasNext()) {
                    builder.append("\n\n").append(String.valueOf(it.next()));
                }
            }
        }
        // The builder is empty only when no text was found, including for an empty array.
        return builder.length() != 0 ? builder.toString() : defaultValue;
    }
}

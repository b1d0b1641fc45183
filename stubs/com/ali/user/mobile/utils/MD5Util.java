// Stand-in for com.ali.user.mobile.utils.MD5Util (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import java.security.MessageDigest;

public class MD5Util {
    public static String getMD5(String aText) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(aText).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

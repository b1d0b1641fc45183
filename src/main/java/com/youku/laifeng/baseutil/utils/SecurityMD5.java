/*
 * Hashes the UTF-8 bytes with MD5 and writes each of the 16 bytes as two lower-case hex digits,
 * giving 32 characters. Null input or any exception gives an empty string.
 */
package com.youku.laifeng.baseutil.utils;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a text (UTF-8).
 */
public class SecurityMD5 {

    public static String ToMD5(String source) {
        if (source == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Derives an AES-128 key and IV from the SHA-256 of the app's package name, so a value encrypted
 * here decrypts only under a package of the same name. encrypt and decrypt rebuild the cipher on
 * each call and pass text through UTF-8 and unwrapped Base64. A null input or any failure is
 * answered as null, with failures logged. md5 hashes a string to hex.
 */
package com.youku.usercenter.passport.util;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values the passport keeps on the device (AES, a key made from the app's package) and
 * hashes strings.
 */
public class CryptoUtil {

    private static Cipher cipher(Context aContext, int aMode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(aContext.getPackageName().getBytes("UTF-8"));
        byte[] iv = new byte[16];
        // The 32-byte digest is split in two: bytes 0 to 15 become the AES key below and bytes 16
        // to 31 the IV, so each package always gets the same pair.
        System.arraycopy(key, 16, iv, 0, 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(aMode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return c;
    }

    public static String encrypt(Context aContext, String aPlain) {
        if (aPlain == null) {
            return null;
        }
        try {
            byte[] out = cipher(aContext, Cipher.ENCRYPT_MODE).doFinal(aPlain.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            PassportLogger.logException(e);
            return null;
        }
    }

    public static String decrypt(Context aContext, String aEncrypted) {
        if (aEncrypted == null) {
            return null;
        }
        try {
            // Input that encrypt did not produce, such as malformed Base64 or a wrong padding
            // block, throws here and so answers null.
            byte[] out = cipher(aContext, Cipher.DECRYPT_MODE).doFinal(Base64.decode(aEncrypted, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            PassportLogger.logException(e);
            return null;
        }
    }

    /** MD5 of aText in hex, upper or lower case. */
    public static String md5(String aText, boolean aUpperCase) {
        if (aText == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(aText.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(aUpperCase ? "%02X" : "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Encrypts strings, ints and longs with DES and carries the result as Base64 text, and reverses
 * that. The one-argument overloads pass the class's built-in key to the two-argument ones. Those
 * turn the value into bytes (UTF-8 for strings, ByteConvertUtils for numbers), run encrypt(byte[],
 * String) and Base64-encode the output. Decryption decodes the Base64, turns the key into UTF-8
 * bytes and runs the private decrypt. Errors are caught and printed, not thrown, so callers get
 * null or 0 instead of an exception, and a value must be decrypted with the same key and the
 * method for its type.
 */
package com.youku.laifeng.baselib.utils;

import android.util.Base64;

import com.youku.laifeng.baselib.utils.visibility.ByteConvertUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtils {
    /**
     * Charset for both the plain text and the key bytes; encrypt and decrypt must use the same one
     * for a given key to produce the same DES key.
     */
    private static final String ENCODE = "UTF-8";
    /**
     * 默认密钥 请随意设定 补齐8的倍数
     */
    private static final String defaultKey = "PLACEHOLDER_DES_KEY_0000";

    public static String encrypt(String encryptStr) {
        return encrypt(encryptStr, defaultKey);
    }

    public static String encrypt(int encryptInt) {
        return encrypt(encryptInt, defaultKey);
    }

    public static String encrypt(long encryptLong) {
        return encrypt(encryptLong, defaultKey);
    }


    public static String encrypt(String encryptStr, String enKey) {
        // If UTF-8 is unsupported, the empty array is what gets Base64-encoded; if encryption
        // fails, its null result becomes null text.
        byte[] bytes = new byte[0];
        try {
            bytes = encrypt(encryptStr.getBytes(ENCODE), enKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String encrypted = encodeBase64(bytes);
        return encrypted;
    }

    public static String encrypt(int encryptInt, String enKey) {
        byte[] bytes = ByteConvertUtils.intToBytes(encryptInt);
        String encrypted = encodeBase64(encrypt(bytes, enKey));
        return encrypted;
    }

    public static String encrypt(long encryptLong, String enKey) {
        String encrypted = encodeBase64(encrypt(ByteConvertUtils.longToBytes(encryptLong), enKey));
        return encrypted;
    }

    private static String encodeBase64(byte[] bytes) {
        // Base64.DEFAULT wraps long output and ends it with a newline; decoding with DEFAULT skips
        // these, so the round trip holds.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    public static String decrypt(String decryptStr) {
        return decrypt(decryptStr, defaultKey);
    }

    public static String decrypt(String decryptStr, String deKey) {
        String decrypted = null;
        try {
            // Null input returns null at once.
            if (decryptStr == null) {
                return decrypted;
            }
            byte[] decryptBytes = Base64.decode(decryptStr, Base64.DEFAULT);
            byte[] decryptKey = deKey.getBytes(ENCODE);
            // A null result from decrypt makes new String throw, and the catch turns that into
            // null, so a wrong key and bad Base64 both end as null.
            byte[] returnBytes = decrypt(decryptBytes, decryptKey);
            decrypted = new String(returnBytes, ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    public static int decryptInt(String decryptStr, String deKey) {
        // Null input and any failure both give 0, the same value a real encrypted 0 decrypts to.
        int decrypted = 0;
        try {
            if (decryptStr == null) {
                return 0;
            }
            byte[] decryptBytes = Base64.decode(decryptStr, Base64.DEFAULT);
            byte[] decryptKey = deKey.getBytes(ENCODE);
            byte[] returnBytes = decrypt(decryptBytes, decryptKey);
            decrypted = ByteConvertUtils.bytesToInt(returnBytes, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    public static long decryptLong(String decryptStr, String deKey) {
        long decrypted = 0L;
        try {
            if (decryptStr == null) {
                return 0L;
            }
            byte[] decryptBytes = Base64.decode(decryptStr, Base64.DEFAULT);
            byte[] decryptKey = deKey.getBytes(ENCODE);
            byte[] returnBytes = decrypt(decryptBytes, decryptKey);
            decrypted = ByteConvertUtils.bytesToLong(returnBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    /**
     * @param datasource byte[]
     * @param password   String
     * @return byte[]
     */
    public static byte[] encrypt(byte[] datasource, String password) {
        byte[] deArray = null;
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec takes the first 8 key bytes and throws when there are fewer; the catch on
            // Throwable then makes this return null.
            DESKeySpec desKey = new DESKeySpec(password.getBytes(ENCODE));
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象,
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            // 正式执行加密操作
            deArray = cipher.doFinal(datasource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deArray;
    }

    /**
     * Mirror of encrypt(byte[], String) that takes the key as bytes; it returns null on any
     * failure, which each public decrypt turns into null or 0.
     */
    private static byte[] decrypt(byte[] data, byte[] key) {
        byte[] bt = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey securekey = keyFactory.generateSecret(dks);

            // Plain "DES" leaves mode and padding to the provider default; encrypt uses the same
            // string, so both sides match.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

            bt = cipher.doFinal(data);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bt;
    }

}

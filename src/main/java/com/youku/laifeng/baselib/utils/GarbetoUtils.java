/*
 * Keeps the signing secret, token, sToken, yktk and third-party login type in the "lf_token"
 * preferences file, and saves a downloaded stream to a folder. Each getter reads one key and
 * returns "" when it was never written; the writers update a group of keys together, one put per
 * key. parseFileByStream does not touch the preferences and works on files only.
 */
package com.youku.laifeng.baselib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The session token and key the HTTP client signs with (kept in preferences) and file download saving.
 */
public class GarbetoUtils {
    private static final String FILE = "lf_token";
    private static final String KEY_SECRET = "secretKey";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STOKEN = "sToken";
    private static final String KEY_YKTK = "yktk";
    private static final String KEY_THIRD_LOGIN_TYPE = "thirdLoginType";

    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    public static String getSecretKey() {
        return sp().getString(FILE, KEY_SECRET, "");
    }

    public static String getToken() {
        return sp().getString(FILE, KEY_TOKEN, "");
    }

    public static String getSToken() {
        return sp().getString(FILE, KEY_STOKEN, "");
    }

    public static String getPassportYktk() {
        return sp().getString(FILE, KEY_YKTK, "");
    }

    /** The third-party login type saved with the tokens, "" when none was saved. */
    public static String getThirdLoginType() {
        return sp().getString(FILE, KEY_THIRD_LOGIN_TYPE, "");
    }

    /**
     * Replaces the secret and token only; yktk, sToken and the login type keep what they held.
     */
    public static void writekey(String key, String token) {
        sp().putString(FILE, KEY_SECRET, key);
        sp().putString(FILE, KEY_TOKEN, token);
    }

    public static void writekey(String key, String token, String yktk, int thirdLoginType) {
        writekey(key, token);
        sp().putString(FILE, KEY_YKTK, yktk);
        // The int is stored as its decimal text, so getThirdLoginType() returns "2" after writing
        // 2.
        sp().putString(FILE, KEY_THIRD_LOGIN_TYPE, String.valueOf(thirdLoginType));
    }

    /**
     * Leaves the secret and token untouched; it shares the yktk and login-type keys with the
     * four-argument writekey, so whichever runs last wins.
     */
    public static void writeSToken(String sToken, String yktk, int thirdLoginType) {
        sp().putString(FILE, KEY_STOKEN, sToken);
        sp().putString(FILE, KEY_YKTK, yktk);
        sp().putString(FILE, KEY_THIRD_LOGIN_TYPE, String.valueOf(thirdLoginType));
    }

    /** Writes the stream to saveDir under the URL's last path segment; null on failure. */
    public static File parseFileByStream(InputStream in, String url, String saveDir) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        File dir = new File(saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file of that name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return file;
        } catch (Exception e) {
            MyLog.e("GarbetoUtils", "parseFileByStream: " + e.getMessage());
            return null;
        } finally {
            try {
                if (out != null) out.close();
                // The caller's input stream is closed here on success and on failure, so it must
                // not be reused afterwards.
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}

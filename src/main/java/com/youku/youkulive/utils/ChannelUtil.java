/*
 * Derives distribution identifiers for the installed package by reading the ZIP comment at the end
 * of its own APK, with a string resource and a fixed default as fallbacks. Each public getter
 * caches its result in a static field and returns it once it is non-empty, so an empty result is
 * computed again on the next call. getValueFromZipComment reads the file tail, and
 * getZipCommentFromBuffer finds the end-of-central-directory record and returns the comment text
 * from the requested key onward. getGarbetoCps, getPid and getChannelId then cut their own value
 * out of that text.
 */
package com.youku.youkulive.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static final String TAG = "ChannelUtil";

    /**
     * Returned by getCPS whenever no cps value can be read from the APK comment.
     */
    private static final String DEFAILT_CPS = "111_22%7C44%7C66666%7C0___";
    private static final String CHANNEL_VERSION_KEY = "cztchannel_version";
    public static final String CHANNEL_KEY = "cztchannel";
    private static final String CPS_KEY = "cztcps";
    private static String mGarbetoCps = "";
    private static String mPid = "";
    private static String mTtid = "";
    private static String mChannelId = "";
    private static String mChannel;
    private static String mCPS;


    /**
     * Joins the channel and the package version name: channel xyz and versionName V give
     * xyz@starlive_android_V, and an empty channel makes the result start with the @.
     */
    public static String getTTID(Context context) {
        return getChannel(context)
                + "@starlive_android_" + getEasyVersionName(context);
    }

    public static String getChannel(Context context) {

        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }

        try {
            // Prefers the channel id from the APK comment and falls back to the ttid string
            // resource when that id is empty.
            mChannel = ChannelUtil.getChannelId(context);
            if (mChannel == null || "".equals(mChannel)) {
                mChannel = ChannelUtil.getTtid(context);
            }
            Log.i(TAG, "mChannel=" + mChannel);

        } catch (Exception e) {
            // Any failure leaves the channel empty, so it is looked up again on the next call.
            mChannel = "";
        }

        if (TextUtils.isEmpty(mChannel)) {
        }

        return mChannel;
    }

    public static String getCPS(Context context) {
        if (!TextUtils.isEmpty(mCPS)) {
            return mCPS;
        }

        try {
            mCPS = ChannelUtil.getGarbetoCps(context);
            Log.i(TAG, "mCPS=" + mCPS);
        } catch (Exception e) {
            e.printStackTrace();
            mCPS = "";
        }

        // With this fallback getCPS never returns empty, and because the default is cached the APK
        // is not read again.
        if (TextUtils.isEmpty(mCPS)) {
            mCPS = DEFAILT_CPS;
        }

        return mCPS;

    }


    public static String getGarbetoCps(Context context) {
        if (!TextUtils.isEmpty(mGarbetoCps)) {
            return mGarbetoCps;
        }

        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String pid = getValueFromZipComment(sourceDir, "ykpid");
        Log.i(TAG, "ykpid=" + pid);
        // Example: for a comment holding ykpid_abc_ykchannelid_xyz, pid is that whole text, the
        // cut at index 9 leaves ykpid_abc, and removing the prefix leaves abc.
        if (pid != null && pid.length() > 0 && pid.contains("ykpid")) {
            if (pid.indexOf("_ykchannelid_") > 0) {
                pid = pid.substring(0, pid.indexOf("_ykchannelid_"));
            }
            mGarbetoCps = pid.replace("ykpid_", "");
        }

        return mGarbetoCps;
    }

    public static String getPid(Context context) {
        if (!TextUtils.isEmpty(mPid)) {
            return mPid;
        }

        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;

        String pid = getValueFromZipComment(sourceDir, "ykpid");
        // getValueFromZipComment returns an empty string rather than null on failure. Splitting
        // ykpid_abc_ykchannelid_xyz on underscores puts abc at index 1, and a value without an
        // underscore leaves mPid empty.
        String[] arr = pid.split("_");
        if (arr.length >= 2) {
            mPid = arr[1];
        }


        return mPid;
    }

    public static String getTtid(Context context) {
        if (!TextUtils.isEmpty(mTtid)) {
            return mTtid;
        }
        try {
            // Looks the ttid string up by name at runtime; an id of 0 means no such resource
            // exists, and mTtid then stays empty.
            int channelId = context.getResources().getIdentifier("ttid", "string", context.getPackageName());
            if (channelId <= 0) {
                Log.e(TAG, "can not find valid ttid");
            } else {
                mTtid = context.getResources().getString(channelId);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.d(TAG, "get channelid from resource is " + mTtid);

        return mTtid;
    }

    public static String getChannelId(Context context) {

        if (!TextUtils.isEmpty(mChannelId)) {
            return mChannelId;
        }

        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String channelId = getValueFromZipComment(sourceDir, "ykchannelid");
        // With comment text ykchannelid_xyz the element at index 1, xyz, becomes the channel id,
        // and anything after the next underscore is dropped.
        String[] arr = channelId.split("_");
        if (arr.length >= 2) {
            mChannelId = arr[1];
        }

        Log.i(TAG, "mChannelId=" + mChannelId);

        return mChannelId;
    }

    private static String getPidFromZipEntry(String sourceDir) {
        String pid = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries(); // 得到ZIP包中的所有文件
            while (entries.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) entries.nextElement(); // 得到一个ZIP文件
                String n = ze.getName();
                if (n.startsWith("META-INF/ykpid")) {
                    pid = n;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pid;
    }

    private static String getValueFromZipComment(String sourceDir, String key) {
        String retStr = "";
        FileInputStream in = null;
        try {
            File file = new File(sourceDir);
            // The end-of-central-directory record and the comment sit at the end of the file, so
            // only the last 8192 bytes are read, or the whole file if it is smaller; for a
            // 100000-byte file, 91808 bytes are skipped.
            int fileLen = (int) file.length();

            in = new FileInputStream(file);
            byte[] buffer = new byte[Math.min(fileLen, 8192)];

            in.skip(fileLen - buffer.length);
            int readBytes = in.read(buffer);

            if (readBytes > 0) {
                retStr = getZipCommentFromBuffer(buffer, readBytes, key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return retStr;
    }

    private static String getZipCommentFromBuffer(byte[] buffer, int readBytes, String key) {
        byte[] magicDirEnd = {'P', 'K', 0x05, 0x06};
        int buffLen = Math.min(buffer.length, readBytes);

        // Scans backward so the signature nearest the end of the buffer is taken. 22 is the fixed
        // size of the end-of-central-directory record, and the comment follows it.
        for (int i = buffLen - magicDirEnd.length - 22; i >= 0; i--) {
            boolean isMagicStart = true;
            for (int k = 0; k < magicDirEnd.length; k++) {
                if (buffer[i + k] != magicDirEnd[k]) {
                    isMagicStart = false;
                    break;
                }
            }

            if (isMagicStart) {
                // Magic Start found!
                // comment length is an unsigned little-endian 16-bit value
                int commentLen = (buffer[i + 20] & 0xFF) + (buffer[i + 21] & 0xFF) * 256;
                int realLen = buffLen - i - 22;
                Log.d("channel", "ZIP comment found at buffer position " + (i + 22) + " with len=" + commentLen + ", good!");

                if (commentLen != realLen) {
                    Log.d("channel", "WARNING! ZIP comment size mismatch: directory says len is " + commentLen + ", but file ends after " + realLen + " bytes!");
                }

                // The shorter of the declared length and the bytes actually present is used so the
                // read stays inside the buffer; the bytes are decoded with the platform default
                // charset.
                String pd = new String(buffer, i + 22, Math.min(commentLen, realLen));
                if (pd.contains(key)) {
                    int pid_start = pd.indexOf(key);
                    // Returns the text from the first occurrence of the key to the end of the
                    // comment, and each caller cuts out its own part.
                    return pd.substring(pid_start);
                } else {
                    return "";
                }
            }
        }
        Log.e("channel", "ERROR! ZIP comment NOT found!");
        return "";
    }

    /**
     * Returns this package's versionName, or an empty string when context is null or the package
     * is not found.
     */
    public static String getEasyVersionName(Context context) {
        String sb = "";
        if (context != null) {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo packInfo = null;
            try {
                packInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
                sb += packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

}

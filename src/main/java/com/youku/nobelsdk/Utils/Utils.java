package com.youku.nobelsdk.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.StringTokenizer;

import org.apache.commons.codec.binary.Hex;

/**
 * Buckets strings into 1000 slots and builds dot- and at-separated keys from spm values.
 */
public class Utils {

    public static final int BUCKET_TOTAL_PROPORTION = 1000;

    /**
     * Maps a string to a bucket in [0, BUCKET_TOTAL_PROPORTION) via the hash of its hex form.
     *
     * @return int
     */
    public static int getRate(String sa) {
        String shaCode = new String(Hex.encodeHex(sa.getBytes()));
        // Reduced modulo 1000, so a hash of 123456 lands in bucket 456.
        return Math.abs(shaCode.hashCode()) % BUCKET_TOTAL_PROPORTION;
    }

    /**
     * Returns the first two dot-separated segments (A.B) of the spm.
     *
     * @param spm dot-separated spm
     */
    public static String getSpmAB(String spm) {
        StringTokenizer ttor = new StringTokenizer(spm, ".");
        // Both nextToken calls throw if the spm has fewer than two segments; "a.b.c.d" gives
        // "a.b".
        String spmA = ttor.nextToken();
        String spmB = ttor.nextToken();
        return spmA + "." + spmB;
    }

    /**
     * generate the exposure key
     *
     * @param spm      dot-separated spm
     * @param position position
     * @param lang     value appended to the key
     */
    public static String generateExpKey(String spm, int position, String lang) {
        // For spm "a.b.c", position 3 and lang "en" the key is "a.b@3@en".
        return getSpmAB(spm) + "@" + position + "@" + lang;
    }


    public static boolean isDebuggable(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        return (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}

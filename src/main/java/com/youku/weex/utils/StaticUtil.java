/*
 * Builds argument maps for click and exposure tracking and sends them through AnalyticsAgent.
 * Click helpers either take a ready spm or assemble one with generateSPMNew from its A.B, C and D
 * parts plus zero-based positions. compare then prefers the caller's spm over the generated one.
 * Every map carries spm, scm and track_info keys. The remaining helpers split scm and spm strings
 * on dots to pick out single segments.
 */
package com.youku.weex.utils;

import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.youku.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

public class StaticUtil {
    public static final String TAG = "HomePage.StaticUtil";

    /**
     * Used both as the custom event name and as the log tag in sendUTShowContentStatic.
     */
    private static final String SHOWCONTENT_UT_EVENT_KEY = "ShowContent";
    private static final String SHOWCONTENT_UT_EVENT_ARGUMENT1_KEY = "spm";
    private static final String SHOWCONTENT_UT_EVENT_ARGUMENT2_KEY = "scm";
    private static final String SHOWCONTENT_UT_EVENT_ARGUMENT3_KEY = "track_info";
    private static final String SHOWCONTENT_UT_EVENT_ARGUMENT4_KEY = "utParam";

    /**
     * 通用点击
     *
     * @param pageName
     * @param arg1
     * @param spmAB
     * @param spmC
     * @param spmCPos      模块位置
     * @param spmD
     * @param spmDPos      点击位置
     * @param fromActivity
     * @param spm
     * @param scm
     * @param trackInfo
     * @param utParam
     */
    public static void UTStatic_Click_CMS(String pageName, String arg1, String spmAB, String spmC, int spmCPos, String spmD, int spmDPos, String fromActivity,
                                          String spm, String scm, String trackInfo, String utParam) {
        HashMap<String, String> args = new HashMap<String, String>();
        // The generated spm is only a fallback: compare keeps the passed spm whenever it is
        // non-empty.
        String spm_new = generateSPMNew(spmAB, spmC, spmCPos, spmD, spmDPos);
        spm = compare(spm, spm_new, fromActivity);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT1_KEY, spm);
        // Null scm and trackInfo become "", but utParam is put as given and may be null.
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT2_KEY, scm == null ? "" : scm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT3_KEY, trackInfo == null ? "" : trackInfo);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT4_KEY, utParam);
        AnalyticsAgent.utControlClick(pageName, arg1, args);
    }

    /**
     * Returns a when it is non-empty, otherwise b, or "" when b is null; for example ("", "x.y.z",
     * ...) gives "x.y.z" and ("p.q", "x.y.z", ...) gives "p.q".
     */
    public static String compare(String a, String b, String fromActivity) {
        String result = "";
        if (TextUtils.isEmpty(a)) {
            if (b != null) {
                result = b;
            }
        } else {
            result = a;
            if (!TextUtils.equals(a, b)) {
            }
        }

        return result;
    }

    /**
     * Applies the same preference to three values: a if non-empty, else b if non-empty, else c,
     * else ""; ("", "b1", "c1") gives "b1".
     */
    public static String compareThree(String a, String b, String c, String fromActivity) {
        String result = "";
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            if (c != null) {
                result = c;
            }
        } else if (TextUtils.isEmpty(a)) {
            result = b;
            if (!TextUtils.equals(b, c)) {
            }
        } else {
            result = a;
            if (!TextUtils.equals(a, c)) {
            }
        }
        return result;
    }

    /**
     * cms通用点击
     *
     * @param pageName
     * @param arg1
     * @param spmAB
     * @param spmC
     * @param spmCPos      模块位置
     * @param spmD
     * @param spmDPos      点击位置
     * @param fromActivity
     * @param spm
     * @param scm
     * @param trackInfo
     * @param extendHashMap { spm, scm, track_info } 除外的扩展参数
     */
    public static void UTStatic_Click_CMS(String pageName, String arg1, String spmAB, String spmC, int spmCPos, String spmD, int spmDPos, String fromActivity,
                                          String spm, String scm, String trackInfo, Map extendHashMap) {
        HashMap<String, String> args = new HashMap<String, String>();
        String spm_new = generateSPMNew(spmAB, spmC, spmCPos, spmD, spmDPos);
        spm = compare(spm, spm_new, fromActivity);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT1_KEY, spm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT2_KEY, scm == null ? "" : scm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT3_KEY, trackInfo == null ? "" : trackInfo);
        // Extension entries are added after the standard keys, so an extension carrying spm, scm
        // or track_info replaces the value set above. The raw Map is copied without type checks.
        if (null != extendHashMap && !extendHashMap.isEmpty()) {
            args.putAll(extendHashMap);
        }
        AnalyticsAgent.utControlClick(pageName, arg1, args);
    }

    /**
     * 使用给定 spm 的点击上报
     */
    public static void UTStatic_Click_Dynamic(String page, String arg1, String spm, String scm, String track_info) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT1_KEY, spm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT2_KEY, scm == null ? "" : scm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT3_KEY, track_info == null ? "" : track_info);
        AnalyticsAgent.utControlClick(page, arg1, args);
    }

    /**
     * 新的规则生成SPM
     * part.mod[number].show[number]
     */
    public static String generateSPMNew(String spmAB, String spmC, int spmCPos, String spmD, int spmDPos) {
        // Returns null when building fails, for example when spmAB is null and endsWith throws;
        // the exception is only logged.
        String spmString = null;
        try {
            if (!spmAB.endsWith(".")) {
                spmAB = spmAB + ".";
            }
            StringBuilder sb = new StringBuilder(spmAB);
            sb.append(spmC);
            // Positions are zero-based and written one-based, and a negative position appends
            // nothing. For example ("a.b", "mod", 0, "show", 2) gives "a.b.mod1.show3", and
            // ("a.b.", "mod", 0, "", -1) gives "a.b.mod1".
            if (spmCPos > -1) {
                sb.append(Integer.toString(spmCPos + 1));
            }
            // The fourth segment and its dot are added only if spmD is non-empty or spmDPos is
            // non-negative, so no trailing dot is left.
            if ((!TextUtils.isEmpty(spmD)) || spmDPos > -1) {
                // 第四段不为空
                sb.append(".");

                if (!TextUtils.isEmpty(spmD)) {
                    sb.append(spmD);
                }
                if (spmDPos > -1) {
                    sb.append(Integer.toString(spmDPos + 1));
                }
            }

            spmString = sb.toString();
        } catch (Exception e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }

        return spmString;
    }

    /**
     * Unlike the click helpers, this does not replace null values with "". The event is sent with
     * id 2201 under the "ShowContent" name.
     */
    public static void sendUTShowContentStatic(String pageName, String spm, String scm, String track_info, String utParam) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT1_KEY, spm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT2_KEY, scm);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT3_KEY, track_info);
        args.put(SHOWCONTENT_UT_EVENT_ARGUMENT4_KEY, utParam);
        Logger.d(SHOWCONTENT_UT_EVENT_KEY, SHOWCONTENT_UT_EVENT_ARGUMENT1_KEY + ":" + spm);
        Logger.d(SHOWCONTENT_UT_EVENT_KEY, SHOWCONTENT_UT_EVENT_ARGUMENT2_KEY + ":" + scm);
        Logger.d(SHOWCONTENT_UT_EVENT_KEY, SHOWCONTENT_UT_EVENT_ARGUMENT3_KEY + ":" + track_info);
        AnalyticsAgent.utCustomEvent(pageName, 2201, SHOWCONTENT_UT_EVENT_KEY, null, null, args);
    }

    public static String getScmId(String scm) {
        String scm_id;
        if (TextUtils.isEmpty(scm)) {
            scm_id = "";
        } else {
            // "a.b.c.d" yields "c". A value with fewer than three segments raises an index error,
            // which is logged and turns the result into "".
            String[] scm_arr = scm.split("\\.");
            try {
                scm_id = scm_arr[2];
            } catch (Exception e) {
                com.alibaba.analytics.utils.Logger.e(e.getLocalizedMessage());
                scm_id = "";
            }
        }
        return scm_id;
    }

    /**
     * 获取spm的第三个参数与第四个参数拼成新的spm
     */
    public static String getSpmCD(String spm) {
        String spmcd = "";
        if (!TextUtils.isEmpty(spm)) {
            // "a.b.c.d" yields "c.d"; fewer than four segments give "" through the caught index
            // error.
            String[] spm_arr = spm.split("\\.");

            try {
                spmcd = spm_arr[2] + "." + spm_arr[3];
            } catch (Exception e) {
                com.alibaba.analytics.utils.Logger.e(e.getLocalizedMessage());
                spmcd = "";
            }
        }

        return spmcd;
    }
}

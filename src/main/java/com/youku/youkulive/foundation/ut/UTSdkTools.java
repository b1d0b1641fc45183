/*
 * Helpers for UTAgent: copying a map into a control hit, logging click, page and custom hits, and
 * joining a map into text. It also pulls chosen query parameters from a URL and converts
 * milliseconds to seconds. A single static timestamp lets pvEvent drop a page leave that comes
 * within 300 ms of the latest page enter. That timestamp is one value for all pages, so an enter
 * on any page resets it.
 */
package com.youku.youkulive.foundation.ut;

import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.UTHitBuilders;
import com.youku.youkulive.utils.MyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UTSdkTools {
    public static final String TAG = "UTService";
    private static UTSdkTools utSdkTools = null;
    /**
     * Milliseconds of the latest setPVBeginTime call, 0 until the first one; shared by every page.
     */
    private static long mPVTimeLimit = 0;
    public long mPlayStartTimeMillis = 0;

    /**
     * Lazily creates the one instance; synchronized, so concurrent first calls share it.
     */
    public synchronized static UTSdkTools getInstance() {
        if (utSdkTools == null) {
            utSdkTools = new UTSdkTools();
        }
        return utSdkTools;
    }

    /**
     * 扩展参数转换
     * @param spmMap
     * @param builder 控件打点对象
     */
    public void transferFromMap2Builder(HashMap<String, String> spmMap, UTHitBuilders.UTControlHitBuilder builder) {
        // Each map entry becomes a builder property under the same key; a null map adds nothing.
        if (spmMap != null) {
            Iterator<Map.Entry<String, String>> iter = spmMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                builder.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 控件打点日志监控
     * @param pageName 当前打点的控件所在页面
     * @param controlName 控件名称
     * @param extend 扩展参数
     * @param builder 控件打点对象
     */
    public void printUtControlData(String pageName, String controlName, HashMap<String, String> extend, UTHitBuilders.UTControlHitBuilder builder) {
        // Logs only the page and control names.
        MyLog.i(TAG, "UT点击埋点 --- " + pageName + "「2101」：aArg1:" + controlName);
    }

    /**
     * PV打点日志监控
     * @param pageName 页面名称
     * @param spm_cnt spm_cnt值
     * @param isEnter 是否为进入页面
     * @param isFragment 是否为Fragment页面
     */
    public void printUtPVData(String pageName, String spm_cnt, boolean isEnter, boolean isFragment) {
        MyLog.i(TAG, "UT页面埋点 --- " + pageName + "「2001」： spm_cnt:" + spm_cnt + " isEnter:" + String.valueOf(isEnter) + " isFragment:" + String.valueOf(isFragment));
    }

    /**
     * 自定义事件点打点日志监控
     * @param aEventId 事件点Id
     * @param aArg1 事件中Item名
     * @param aArg2 事件中第二个入参
     * @param aArg3 事件中第三个入参
     */
    public void printUtCustomData(String pageName, int aEventId, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap) {
        MyLog.i(TAG, "UT自定义埋点 --- " + pageName + "「" + aEventId + "」：aArg1:" + aArg1 + "aArg2:" + aArg2 + "aArg3:" + aArg3);
    }

    /**
     * Joins entries as key:value separated by commas, in the map's iteration order, then drops the
     * trailing comma. {a=1, b=2} can give "a:1,b:2", and a null or empty map gives "".
     */
    public String getHashMap(Map<String, String> map) {
        String keyValue = "";
        if (map != null && map.size() > 0) {
            StringBuffer extendBuilder = new StringBuffer();
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                extendBuilder.append(entry.getKey() + ":" + entry.getValue() + ",");
            }
            int length = extendBuilder.length();
            // Always true here, since a non-empty map appended at least one comma.
            if (length > 0) {
                extendBuilder.deleteCharAt(length - 1);
            }
            keyValue = extendBuilder.toString();
        }
        return keyValue;
    }

    /**
     * 反盗链参数
     */
    public Map<String, String> getAntiTheftChainParams(String src) {
        // Copies only those of ctype, sid, ev, token and oip that are present and non-empty. A
        // null or empty src, or a URL with none of them, gives an empty map, never null.
        Map<String, String> args = new HashMap<String, String>();
        if (!TextUtils.isEmpty(src)) {
            Uri uri = Uri.parse(src);
            String ctype = uri.getQueryParameter("ctype");
            String sid = uri.getQueryParameter("sid");
            String ev = uri.getQueryParameter("ev");
            String token = uri.getQueryParameter("token");
            String oip = uri.getQueryParameter("oip");
            if (!TextUtils.isEmpty(ctype)) {
                args.put("ctype", ctype);
            }
            if (!TextUtils.isEmpty(sid)) {
                args.put("sid", sid);
            }
            if (!TextUtils.isEmpty(ev)) {
                args.put("ev", ev);
            }
            if (!TextUtils.isEmpty(token)) {
                args.put("token", token);
            }
            if (!TextUtils.isEmpty(oip)) {
                args.put("oip", oip);
            }
        }
        return args;
    }

    /**
     * 毫秒转换为秒
     */
    public static String getDiffTimeMillis(double diff) {
		// Divides by 1000 as a double: 1500 gives "1.5", 250 gives "0.25".
		double rel = (double) diff / 1000;

		return String.valueOf(rel);
    }

    public static String getDiffTimeMillis(String diffStr) {
        double diff = 0;
        try {
            // Unparseable or null input is printed and leaves diff at 0, so the result is "0.0";
            // "2500" gives "2.5".
            diff = Double.valueOf(diffStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

		return String.valueOf(diff/1000);
    }

    /**
     * PV打点，记录开始时间，用于防止ut重复打入
     * @param pageName
     */
    public static void setPVBeginTime(String pageName) {
        // Overwrites the shared timestamp whatever the page; pageName is used only in the log
        // line.
        mPVTimeLimit = System.currentTimeMillis();
        MyLog.v(TAG, "begin-> " + pageName + " : " + mPVTimeLimit);
    }

    /**
     * @param pageName
     * @return 时间差值小于300毫秒true
     */
    public static boolean isPVTimeLimit(String pageName) {
        // With the last enter at 10000 and now 10250, diff is 250 and this returns true, so
        // pvEvent skips the leave; at 10300 it returns false. Before any enter the timestamp is 0,
        // so diff is large and the result is false.
        long diff = System.currentTimeMillis() - mPVTimeLimit;
        MyLog.v(TAG, "end-> " + pageName + " : " + diff);
        return diff < 300;
    }
}

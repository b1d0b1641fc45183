/*
 * Describes the device and the app as a pipe-separated tag string and converts such strings to and
 * from Base64. getAppInfo gathers the OS release, network type, app version, model and host IP
 * through the application context, and returns null if any of those lookups throws. encodeAppInfo
 * and decodeAppInfo use the NO_WRAP flag so the encoded text has no line breaks, and both return
 * null for null input.
 */
package com.youku.youkulive.utils;

import android.os.Build;
import android.util.Base64;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.DeviceUtils;

public class DevInfoUtils {


    public static String getAppInfo() {
        String mTags = null;
        try {
            StringBuilder tags = new StringBuilder();
            // Produces text such as
            // dov:Android<release>|do:android|anw:WIFI|av:<version>|dt:phone|dn:<model>|uip:<ip>,
            // with no separator after the last field.
            tags.append("dov:Android" + android.os.Build.VERSION.RELEASE + "|")//操作系统名称和版本号
                    .append("do:android" + "|")//操作系统名称
                    .append("anw:" + getNetWorkType(NetWorkUtil.getCurrentNetworkType(LFBaseWidget
                            .getApplicationContext())) + "|") //网络类型描述 (WIFI,2G,3G,4G)
                    .append("av:" + Utils.getEasyVersionName() + "|")  // 版本号
                    .append("dt:" + "phone" + "|")  //设备类型
                    .append("dn:" + Utils.getModel(LFBaseWidget.getApplicationContext()) +
                            "|")//设备型号
                    .append("uip:" + DeviceUtils.getHostIP());//发起端IP
            mTags = tags.toString();
        } catch (Exception exception) {
            return null;
        }
        return mTags;
    }


    /**
     * @return 网络类型描述 (WIFI,2G,3G,4G,UNKNOWN)
     */
    public static String getNetWorkType(int type) {
        String net_type = "UNKNOWN";
        // Codes 10 to 13 map to WIFI, 2G, 3G and 4G; any other value gives UNKNOWN.
        switch (type) {
            case 10:
                net_type = "WIFI";
                break;

            case 11:
                net_type = "2G";
                break;

            case 12:
                net_type = "3G";
                break;
            case 13:
                net_type = "4G";
                break;
            default:
                net_type = "UNKNOWN";
                break;
        }
        return net_type;
    }

    /**
     * Base64 编码
     *
     * @param str 原始数据
     * @return 编码后Base64数据
     */
    public static String encodeAppInfo(String str) {
        if (str == null) {
            return null;
        }
       // Encodes the bytes of the platform default charset, the same charset decodeAppInfo uses,
       // so a round trip restores the string.
       return Base64.encodeToString((str.getBytes()), Base64.NO_WRAP);

    }


    /**
     * Base64 解码
     *
     * @param str 编码后Base64数据
     * @return str
     */
    public static String decodeAppInfo(String str) {
        if (str == null) {
            return null;
        }
        return  new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
    }

}

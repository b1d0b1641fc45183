/*
 * Keeps responsive experiment and cloud-config values in the "responsive_configs" key-value store,
 * with the pad and fold white lists in "pad_fold_config". ResponsiveUtil and StaggeredUtil read
 * these values back. saveResponsiveNobelAb records the bucket returned by NobelManager, or "none",
 * and updateResponsiveOrangeConfigs records values from a config map. isNobelResponsive and
 * isOpenResponsiveSwitch cache their first read in static fields, so a value saved later is not
 * seen by them until a new process starts. Store exceptions are caught, and the code falls back to
 * defaults.
 */
package com.youku.responsive.util;

import android.text.TextUtils;

import com.youku.middlewareservice.provider.kvdata.HighPerfSPProviderProxy;
import com.youku.nobelsdk.NobelManager;

import java.util.Map;

/**
 * 响应式 AB 的工具类
 */
public class ResponsiveABUtil {
    /**
     * This store key is shared by the save method and both read methods. The string "none" under
     * it means no bucket was hit.
     */
    private static final String NOBEL_KEY_RESPONSIVE_BY_DEVICE = "nobel_id_responsive_by_device";

    // 响应式二次布局打底图比例
    private static String sResponsiveDoubleFeedImgRatio;
    // 平板小屏是否打开响应式二维布局开关, 大屏默认开
    private static int sResponsiveSwitch = -1;

    /**
     * Holds -1 until the first read, then 1 when the stored bucket equals "2416" and 0 otherwise.
     * Nothing resets it.
     */
    private static int sIsNobelResponsive = -1; //nobel响应式ab，默认无状态

    /**
     * 存储请求响应式 nobel AB 请求结果
     */
    public static void saveResponsiveNobelAb() {
        String abBucketId = NobelManager.getInstance().hitAB("1038");
        //  命中了AB
        if (abBucketId != null) {
            // The store is written only when the bucket differs from the stored one, so a repeated
            // hit skips the write.
            String responsiveAbBucketId = getResponsiveConfigs(NOBEL_KEY_RESPONSIVE_BY_DEVICE,
                "none");
            //  本地命中的ID与请求结果的不同（命中了不同的分桶）
            if (!responsiveAbBucketId.equals(abBucketId)) {
                // update id
                saveResponsiveConfigs(NOBEL_KEY_RESPONSIVE_BY_DEVICE, abBucketId);
            }
        } else {
            // 未命中AB
            saveResponsiveConfigs(NOBEL_KEY_RESPONSIVE_BY_DEVICE, "none");
        }

    }

    /**
     * 检测是否命中了响应式AB
     * @return true 已经命中AB; false 未命中AB
     */
    public static boolean hitResponsiveNobel() {
        String abBucketId = getResponsiveConfigs(NOBEL_KEY_RESPONSIVE_BY_DEVICE, "none");
        // The comparison ignores case, so "NONE" also counts as not hit, and any other stored text
        // counts as hit.
        return !abBucketId.equalsIgnoreCase("none");
    }

    /**
     * 返回判断nobel响应式AB分桶是否命中
     * @return true:实验组；false:未命中的对照组（自己定义）
     */
    public static boolean isNobelResponsive() {
        boolean ret = true;
        // The store is read only once. Later calls return the cached result even after
        // saveResponsiveNobelAb stores a new bucket.
        if (sIsNobelResponsive == -1) { //为-1时重新计算属性
            String abBucketId = getResponsiveConfigs(NOBEL_KEY_RESPONSIVE_BY_DEVICE, "none");
            if ("2416".equals(abBucketId)) { //如果命中实验组，则返回true
                sIsNobelResponsive = 1;
            } else {
                sIsNobelResponsive = 0;
            }
        }
        if (sIsNobelResponsive == 1) { //线上实验组
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }


    /**
     * 从本地获取int配置信息ResponsiveConfigs
     */
    private static int getResponsiveConfigs(String key, int defValue) {
        try {
            // Any exception from the store returns defValue instead of propagating.
            return HighPerfSPProviderProxy.getInt("responsive_configs", key, defValue);
        } catch (Exception ignored) {
        }
        return defValue;
    }

    /**
     * 从本地获取String配置信息ResponsiveConfigs
     */
    private static String getResponsiveConfigs(String key, String defValue) {
        try {
            // Any exception from the store returns defValue instead of propagating.
            return HighPerfSPProviderProxy.getString("responsive_configs", key, defValue);
        } catch (Exception ignored) {
        }
        return defValue;
    }

    /**
     * 更新配置信息ResponsiveConfigs
     */
    public static void updateResponsiveOrangeConfigs(Map<String, String> map) {
        // A null or empty map writes nothing. Otherwise all four keys are written, and keys
        // missing from the map get their defaults, so a missing responsive_switch resets it to 0,
        // which means on.
        if (map != null && map.size() != 0) {
            saveResponsiveConfigs(map, "responsive_double_feed_img_ratio", null);
            saveResponsiveConfigs(map, "responsive_switch", 0);
            savePadFoldConfigs(map, "pad_white_list", null);
            savePadFoldConfigs(map, "fold_white_list", null);
        }
    }

    private static void savePadFoldConfigs(Map<String, String> map, String key, String defValue) {
        String value = defValue;
        try {
            if (map != null && map.containsKey(key)) {
                // A key missing from the map stores defValue, which is null at both call sites.
                value = map.get(key);
            }
            HighPerfSPProviderProxy.putString("pad_fold_config", key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存响应式配置信息
     */
    private static void saveResponsiveConfigs(Map<String, String> map, String key, int defValue) {
        if (map != null && map.containsKey(key)) {
            // Non-numeric text also falls back to defValue, so "abc" stores 0.
            saveResponsiveConfigs(key, parseInt(map.get(key), defValue));
        } else {
            saveResponsiveConfigs(key, defValue);
        }
    }

    private static void saveResponsiveConfigs(Map<String, String> map, String key, String defValue) {
        if (map != null && map.containsKey(key)) {
            saveResponsiveConfigs(key, map.get(key));
        } else {
            saveResponsiveConfigs(key, defValue);
        }
    }

    private static int parseInt(String value, int defValue) {
        try {
            // Null or empty text returns defValue without trying to parse. Parse errors are
            // printed and also return defValue.
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return defValue;
    }

    /**
     *  保存云控的配置信息ResponsiveConfigs
     */
    public static void saveResponsiveConfigs(String key, int value) {
        try {
            HighPerfSPProviderProxy.putInt("responsive_configs", key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存云控的配置信息ResponsiveConfigs
     */
    public static void saveResponsiveConfigs(String key, String value) {
        try {
            HighPerfSPProviderProxy.putString("responsive_configs", key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean equalsLoosely(String left, String right) {
        if (TextUtils.isEmpty(left)) {
            return TextUtils.isEmpty(right);
        } else {
            return left.equals(right);
        }
    }

    /**
     * 获得响应式二次布局打底图比例
     */
    public static String getResponsiveDoubleFeedImgRatio() {
        // Only a non-empty value is cached, so an empty stored value is read again on every call.
        // "4:3" is returned when the key is absent or the read throws.
        if (TextUtils.isEmpty(sResponsiveDoubleFeedImgRatio)) {
            sResponsiveDoubleFeedImgRatio = getResponsiveConfigs("responsive_double_feed_img_ratio", "4:3");
        }
        return sResponsiveDoubleFeedImgRatio;
    }

    /**
     * 平板小屏是否打开响应式二维布局开关, 大屏默认开
     */
    public static boolean isOpenResponsiveSwitch() {
        if (sResponsiveSwitch == -1) {
            sResponsiveSwitch = getResponsiveConfigs("responsive_switch", 0);
        }
        // A stored 0, which is also the default when unset, means the switch is open; any other
        // number closes it.
        return sResponsiveSwitch == 0;
    }
}

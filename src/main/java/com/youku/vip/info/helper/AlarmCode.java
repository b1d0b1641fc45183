/*
 * Supplies string constants that tag alarm reports: two module names plus numeric result codes. It
 * also defines Config, a serializable settings object whose defaults cover cache lifetimes and a
 * set of on/off switches. The codes are public static but not final, so any caller can reassign
 * them at runtime and every later reader sees the new value. Config holds only public mutable
 * fields with defaults, and createConfig returns those defaults unchanged.
 */
package com.youku.vip.info.helper;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The doc comments group the codes by range: 13xxx values tag request and parsing failures, 1001
 * and 2001 tag parameter checks, 7xxx values tag cache lookups, and 8xxx values tag result states.
 * Keep each value distinct across all the groups, because they share one string space.
 */
public class AlarmCode {

    private static final String TAG = "[VIP][ALARM]";

    /**
     * These two module names are separate from the numeric codes; a report can pair one module
     * name with one code.
     */
    public static String VIP_INFO_SDK = "vip-info-exception";
    public static String VIP_POWER_SDK = "vip-power-exception";

    /**
     * 网络异常-权益信息 mtop.vip.youku.xbproxy.userBenefitInfo.get
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_NET_POWER_RESTRICT_ERROR = "13001";

    /**
     * 数据异常-权益信息 mtop.vip.youku.xbproxy.userBenefitInfo.get
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_NET_POWER_DATA_ERROR = "13002";

    /**
     * 数据异常-VIP信息 mtop.youku.vip.xtop.member.profile.get
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_NET_USER_DATA_ERROR = "13003";

    /**
     * 数据解析异常-权益/VIP信息
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_NET_DATA_PARSE = "13004";

    /**
     * 数据异常-本地静态权益信息
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_LOCAL_POWER_DATA_ERROR = "13006";
    /**
     * Has no doc comment of its own; it is a second code in the local power data range, distinct
     * from 13006.
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_LOCAL_POWER_DATA_ERROR2 = "13007";

    /**
     * The parameter-check codes use four digits, so they cannot collide with the five-digit
     * request codes above.
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_PARAM_NOT_LOGIN = "1001";
    @SuppressWarnings("WeakerAccess")
    public static String SDK_PARAM_POWER_ID = "2001";

    /**
     * 权益标识不存在
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_NOT_POWER = "7004";

    /**
     * 用户权益信息缓存内容不存在
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_NOT_VIP = "7007";

    /**
     * 无权益信息缓存
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_NOT_MEMORY = "7005";

    /**
     * 用户权益信息缓存内容为空
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_CACHE_EMPTY = "7006";

    /**
     * 用户权益信息缓存已经过期
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_CACHE_TIME_OUT = "7008";

    /**
     * 用户权益信息缺失
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_DATA_LOSE = "8000";

    /**
     * 当前权益状态被限制播放
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_RESTRICT = "8001";

    /**
     * 强制刷新权益
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_FORCE_POWER = "8002";

    /**
     * 强制刷新信息
     */
    @SuppressWarnings("WeakerAccess")
    public static String SDK_RESULT_FORCE_INFO = "8003";


    /**
     * Keep preserves the class and its field names under code shrinking, so tools that match
     * fields by name still find them. The cache defaults are in seconds: 900 s is 15 minutes in
     * memory and 7200 s is 2 hours on disk, so the disk copy stays valid eight times longer. Most
     * switches default to false; alarm defaults to true, so alarm reporting is on unless a config
     * turns it off.
     */
    @Keep
    public static class Config implements Serializable {

        /* 内存缓存时间 秒 */
        public int memoryTime = 900;

        /* 磁盘缓存时间 秒 */
        public int diskTime = 7200;

        /* 监控更新权益 */
        public boolean monitor_power = false;

        /* 强制更新权益 */
        public boolean force_power = false;

        /* 强制更新信息 */
        @Deprecated
        public boolean force_info = false;

        /* 权益信息为空更新 */
        public boolean info_sync_lose_data_update = false;

        /* 信息更新自动更新权益 */
        public boolean info_sync_auto_update = false;

        /* 权益更新自动更新信息 */
        public boolean power_sync_auto_update = false;

        /* 页面被切换的时候更新 */
        public boolean tab_changed = false;

        /* 播放器进入后台的时候 */
        public boolean player_enter = false;

        /* 返回前台的时候 */
        public boolean foreground = false;

        /* 开启Alarm */
        public boolean alarm = true;

        /* 开启Tlog */
        public boolean tlog = false;

        /* 进程检测 */
        @Deprecated
        public boolean process = false;

        /* http 方法检测 */
        @Deprecated
        public boolean method = false;

        /* http 接口参数检测 */
        @Deprecated
        public boolean business = false;

        /**
         * Starts as an empty mutable list rather than null, so a freshly created Config can be
         * iterated or appended to without a null check.
         */
        public List<String> net_white_list = new ArrayList<>();

        /**
         * 无网情况
         */
        @Deprecated
        public boolean net_not_network = false;

        /**
         * 网络状态未知
         */
        @Deprecated
        public boolean net_other = true;

        /**
         * 网络错误-用户信息
         */
        @Deprecated
        public boolean net_user_data = true;

        /**
         * 网络错误-权益信息
         */
        @Deprecated
        public boolean net_power_data = true;

        /**
         * 本地异常-本地备份权益
         */
        @Deprecated
        public boolean local_power_data = true;

        /**
         * 网络异常-权益LIMIT
         */
        @Deprecated
        public boolean net_power_restrict_parse = true;

        /**
         * 网络异常-数据解析
         */
        @Deprecated
        public boolean net_data_parse = true;

        /**
         * 网络异常-请求复用
         */
        @Deprecated
        public boolean net_reuse = true;

        /**
         * 无效权益ID
         */
        @Deprecated
        public boolean param_power_id = false;

        /**
         * 未登录(权益)
         */
        @Deprecated
        public boolean param_not_login = false;

        /**
         * 权益限制结果
         */
        @Deprecated
        public boolean result_restrict = true;

        /**
         * 结果解析异常(VIP信息丢失)
         */
        @Deprecated
        public boolean result_data_lose = true;

        /**
         * 缓存已失效
         */
        @Deprecated
        public boolean result_cache_empty = false;

        /**
         * 缓存已超时
         */
        @Deprecated
        public boolean result_cache_time_out = false;

        /**
         * 无内存缓存
         */
        @Deprecated
        public boolean result_not_memory = false;

        /**
         * 用户未曾是VIP
         */
        @Deprecated
        public boolean result_not_vip = false;

        /**
         * 无权益标识
         */
        @Deprecated
        public boolean result_not_power = false;

        /**
         * 强制刷新权益
         */
        @Deprecated
        public boolean result_force_power = true;

        /**
         * 强制刷新信息
         */
        @Deprecated
        public boolean result_force_info = true;

        /**
         * Each call returns a new object, so changing one Config never affects another.
         */
        public static Config createConfig() {
            return new Config();
        }
    }
}

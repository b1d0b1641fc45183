/*
 * Rewrites image URLs for hosts whose rule is x-oss-process by adding OSS image-processing
 * operations in a fixed order: a resize to the view size, then a quality level, then a webp format
 * conversion. Switches, domain lists, scaling ratios and qualities come from the webp_image Orange
 * namespace. Each update is also written to SharedPreferences of the same name, so the constructor
 * can restore the last values at the next start. modifyUrl parses the URL once and passes two
 * per-thread buffers through the three add methods: the operations chain and the output URL. Each
 * add method extends an existing x-oss-process value or appends a new one. Views wider or taller
 * than 4096 pixels are reported as an analytics event on a background handler thread.
 */
package com.youku.phone.phenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.draralor.utils.Logger;
import com.taobao.application.common.ApmManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.phenix.common.UnitedLog;
import com.youku.analytics.AnalyticsAgent;
import com.youku.core.context.YoukuContext;
import com.youku.util.Globals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OrangeConfigListenerV1 so that onConfigUpdate runs for the namespace registered in
 * the constructor.
 */
class WebpUrlStrategy implements OrangeConfigListenerV1 {

    private static final String ORANGE_NAME_SPACE = "webp_image";
    private static final String ORANGE_IS_QUALITY_KEY = "isQuality";
    private static final String ORANGE_QUALITY_KEY = "quality";
    private static final String DEFAULT_ORANGE_QUALITY_VALUE = "90";

    private static final String ORANGE_IS_WEBP_KEY = "isWebp";

    private static final String ORANGE_IS_RESIZE_KEY = "isResize";
    private static final String ORANGE_IS_RESIZE_GIF_KEY = "isResizeGif";

    private static final String ORANGE_LIMIT_MFILL_KEY = "limitMFillDomainList";

    private static final String ORANGE_SCALING_DOMAIN_LIST_KEY = "scalingDomainList";
    private static final String ORANGE_DEVICE_SCORE_SCALING_RULE_KEY = "deviceScoreScaling";
    /**
     * Comma-separated score:scale pairs read by getDeviceScoreScaling; with these values the last
     * pair whose score is not below the device score wins.
     */
    private static final String DEFAULT_ORANGE_DEVICE_SCORE_SCALING_RULE_VALUE = "100:1,75:0.8,60:0.6";
    private static final String DEFAULT_ORANGE_SCALING_DOMAIN_LIST_VALUE = "img-a.cdn.example,r1.img.example,thumb.img.example";
    private static final String ORANGE_GIF_SCALING_RULE_KEY = "gifScoreScaling";
    private static final String DEFAULT_ORANGE_GIF_SCALING_RULE_VALUE = "0.9";

    private static final String ORANGE_GIF_QUALITY_KEY = "gifQuality";
    private static final String DEFAULT_ORANGE_GIF_QUALITY_VALUE = "100";

    private static final String TAG = "WebpUrl";

    private static final String ORANGE_WEBP_RULE_KEY = "webpRule";
    /**
     * Comma-separated host|rule pairs parsed by getDomainMap when Orange supplies no webpRule;
     * only the rule x-oss-process enables rewriting.
     */
    private static final String defaultRules = "img-a.cdn.example|x-oss-process,img3.search.example|x-oss-process,img2.search.example|" +
            "x-oss-process,oss-comments.video.example|x-oss-process,global.cdn.example|x-oss-process,tv.cdn.example|" +
            "x-oss-process,material.cdn.example|x-oss-process,media-images.cdn.example|x-oss-process,pic.cdn.example|" +
            "x-oss-process,m.img.example|x-oss-process";
    /**
     * Hosts whose resize operation also gets ",m_fill,limit_0".
     */
    private static final String defaultLimitMfillList = "m.img.example";
    
    private static final String WEBP_RULE_X_OSS_PROCESS = "x-oss-process";
    /**
     * Query parameter names; the value "1" on the image URL opts that URL out of the webp or
     * resize step.
     */
    private static final String NO_WEBP = "noWebp";
    private static final String NO_RESIZE = "noResize";

    /**
     * Used only to post the oversized-view analytics event off the calling thread.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * These initial values are replaced by loadLocalData in the constructor, where a switch with
     * no stored value reads as on.
     */
    private boolean isQuality = false;
    private int quality = 90;

    private boolean isWebp = false;

    private boolean isResize = false;
    private boolean isResizeGif = false;

    private List<String> limitMFillDomainList;

    private List<String> scalingDomainList;
    /**
     * A value below 1 turns on device scaling in needScaling; 1 means no scaling.
     */
    private float deviceScoreScaling = 1;
    private float gifScoreScaling = 1;

    private int gifQuality = 80;

    /**
     * Maps host to rule; stays null until the first modifyUrl or config update builds it.
     */
    private Map<String, String> domainMap;

    /**
     * Per-thread buffers reused across modifyUrl calls; each call clears them with setLength(0),
     * and the result leaves as a new String from toString, so reuse cannot leak text into a
     * returned URL.
     */
    private static ThreadLocal<StringBuilder> sModifiedUrl = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(256);
        }
    };
    private static ThreadLocal<StringBuilder> sProcessParam = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(128);
        }
    };
    private static ThreadLocal<StringBuilder> sAppendParam = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(64);
        }
    };

    private StringBuilder createStringBuffer(String url) {
        StringBuilder stringBuilder = new StringBuilder(url.length() + 67);
        stringBuilder.append(url);
        return stringBuilder;
    }

    /**
     * Local values are loaded before the listener is registered, so the fields hold the last saved
     * config until the first Orange callback overwrites them.
     */
    WebpUrlStrategy() {
        loadLocalData();
        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, this);

        mHandlerThread = new HandlerThread("HugeImgMonitor");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    private void loadLocalData() {
        SharedPreferences sharedPreferences = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
        // Each switch is on when its stored string is "1" or when no value was ever stored.
        isQuality = isOpenFromLocal(sharedPreferences, ORANGE_IS_QUALITY_KEY);
        isWebp = isOpenFromLocal(sharedPreferences, ORANGE_IS_WEBP_KEY);
        isResize = isOpenFromLocal(sharedPreferences, ORANGE_IS_RESIZE_KEY);
        isResizeGif = isOpenFromLocal(sharedPreferences, ORANGE_IS_RESIZE_GIF_KEY);
        String limitMfillList = sharedPreferences.getString(ORANGE_LIMIT_MFILL_KEY, defaultLimitMfillList);
        limitMFillDomainList = getLimitMFillDomainList(limitMfillList);
        String scalingList = sharedPreferences.getString(ORANGE_SCALING_DOMAIN_LIST_KEY, DEFAULT_ORANGE_SCALING_DOMAIN_LIST_VALUE);
        scalingDomainList = getScalingDomainList(scalingList);
        String scalingRule = sharedPreferences.getString(ORANGE_DEVICE_SCORE_SCALING_RULE_KEY, DEFAULT_ORANGE_DEVICE_SCORE_SCALING_RULE_VALUE);
        deviceScoreScaling = getDeviceScoreScaling(scalingRule);
        try {
            String gifScale = sharedPreferences.getString(ORANGE_GIF_SCALING_RULE_KEY, DEFAULT_ORANGE_GIF_SCALING_RULE_VALUE);
            // A value that does not parse leaves gifScoreScaling at its previous value, initially
            // 1.
            gifScoreScaling = Float.parseFloat(gifScale);
        } catch (NumberFormatException e) {
        }
        try {
            // A stored value that does not parse falls back to 90.
            quality = Integer.parseInt(sharedPreferences.getString(ORANGE_QUALITY_KEY, DEFAULT_ORANGE_QUALITY_VALUE));
        } catch (NumberFormatException e) {
            quality = Integer.parseInt(DEFAULT_ORANGE_QUALITY_VALUE);
        }
        try {
            // Stored value, or 100 when absent; an unparsable value also falls back to 100.
            gifQuality = Integer.parseInt(sharedPreferences.getString(ORANGE_GIF_QUALITY_KEY, DEFAULT_ORANGE_GIF_QUALITY_VALUE));
        } catch (NumberFormatException e) {
            gifQuality = Integer.parseInt(DEFAULT_ORANGE_GIF_QUALITY_VALUE);
        }
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "========= 加载本地数据 =========");
            Logger.d(TAG, "是否使用quality: " + isQuality);
            Logger.d(TAG, "是否转webp: " + isWebp);
            Logger.d(TAG, "需要进行裁剪的域名: " + limitMfillList);
            Logger.d(TAG, "是否按View尺寸缩放: " + isResize);
            Logger.d(TAG, "gif是否按View尺寸缩放: " + isResizeGif);
            Logger.d(TAG, "按设备评分降级缩放图片的域名: " + scalingList);
            Logger.d(TAG, "按设备评分降级缩放图片的规则: " + deviceScoreScaling);
            Logger.d(TAG, "gif降级缩放比例: " + gifScoreScaling);
            Logger.d(TAG, "所有图片的quality: " + quality);
            Logger.d(TAG, "gif的quality: " + gifQuality);
        }
    }

    /**
     * Only the exact string "1" counts as on. Because the default is "1", a missing key yields
     * true.
     */
    private boolean isOpenFromLocal(SharedPreferences sharedPreferences, String spKey) {
        String defaultWebp = "1";
        String isWebp = sharedPreferences.getString(spKey, defaultWebp);
        return "1".equals(isWebp) ? true : false;
    }

    @Override
    public void onConfigUpdate(String orangeGroup, boolean isFromNetWork) {
        // Updates for any other namespace are ignored.
        if (orangeGroup.equals(ORANGE_NAME_SPACE)) {
            OrangeConfig orangeConfig = OrangeConfig.getInstance();
            Map<String, String> content = orangeConfig.getConfigs(ORANGE_NAME_SPACE);
            String orangeIsQuality = content.get(ORANGE_IS_QUALITY_KEY);
            String orangeIsWebp = content.get(ORANGE_IS_WEBP_KEY);
            String orangeIsResize = content.get(ORANGE_IS_RESIZE_KEY);
            String orangeIsResizeGif = content.get(ORANGE_IS_RESIZE_GIF_KEY);
            String orangeLimitMfillList = content.get(ORANGE_LIMIT_MFILL_KEY);
            String orangeScalingList = content.get(ORANGE_SCALING_DOMAIN_LIST_KEY);
            String orangeScalingRuleList = content.get(ORANGE_DEVICE_SCORE_SCALING_RULE_KEY);
            String orangeScalingGif = content.get(ORANGE_GIF_SCALING_RULE_KEY);
            String orangeQuality = content.get(ORANGE_QUALITY_KEY);
            String orangeGifQuality = content.get(ORANGE_GIF_QUALITY_KEY);
            SharedPreferences sharedPreferences = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Raw strings are stored exactly as received, so loadLocalData parses the same text on
            // the next start.
            editor.putString(ORANGE_IS_QUALITY_KEY, orangeIsQuality);
            editor.putString(ORANGE_IS_WEBP_KEY, orangeIsWebp);
            editor.putString(ORANGE_IS_RESIZE_KEY, orangeIsResize);
            editor.putString(ORANGE_IS_RESIZE_GIF_KEY, orangeIsResizeGif);
            editor.putString(ORANGE_LIMIT_MFILL_KEY, orangeLimitMfillList);
            editor.putString(ORANGE_SCALING_DOMAIN_LIST_KEY, orangeScalingList);
            editor.putString(ORANGE_DEVICE_SCORE_SCALING_RULE_KEY, orangeScalingRuleList);
            editor.putString(ORANGE_GIF_SCALING_RULE_KEY, orangeScalingGif);
            editor.putString(ORANGE_QUALITY_KEY, orangeQuality);
            editor.putString(ORANGE_GIF_QUALITY_KEY, orangeGifQuality);
            editor.apply();
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, ">>>>>>>>>> 触发Orange更新事件,Start <<<<<<<<<<<");
                Logger.d(TAG, "是否使用quality: " + orangeIsQuality);
                Logger.d(TAG, "是否转webp: " + orangeIsWebp);
                Logger.d(TAG, "需要进行裁剪的域名: " + orangeLimitMfillList);
                Logger.d(TAG, "是否按View尺寸缩放: " + orangeIsResize);
                Logger.d(TAG, "gif是否按View尺寸缩放: " + orangeIsResizeGif);
                Logger.d(TAG, "按设备评分降级缩放图片的域名: " + orangeScalingList);
                Logger.d(TAG, "按设备评分降级缩放图片的规则: " + orangeScalingRuleList);
                Logger.d(TAG, "gif降级缩放比例: " + orangeScalingGif);
                Logger.d(TAG, "所有图片的quality: " + orangeQuality);
                Logger.d(TAG, "gif的quality: " + orangeGifQuality);
            }
            // Here a missing key gives null, and "1".equals(null) is false, so a switch absent
            // from the update turns off. This differs from loadLocalData, where a missing key
            // means on.
            isQuality = "1".equals(orangeIsQuality) ? true : false;
            isWebp = "1".equals(orangeIsWebp) ? true : false;
            isResize = "1".equals(orangeIsResize) ? true : false;
            isResizeGif = "1".equals(orangeIsResizeGif) ? true : false;
            limitMFillDomainList = getLimitMFillDomainList(orangeLimitMfillList);
            scalingDomainList = getScalingDomainList(orangeScalingList);
            deviceScoreScaling = getDeviceScoreScaling(orangeScalingRuleList);

            try {
                // Float.parseFloat(null) throws NullPointerException, so a missing key also keeps
                // the previous gifScoreScaling.
                gifScoreScaling = Float.parseFloat(orangeScalingGif);
            } catch (NumberFormatException | NullPointerException e) {
            }
            // 若未能成功解析，则设置其值为90
            try {
                // Integer.parseInt(null) throws NumberFormatException, so a missing key also
                // reaches the fallback below.
                quality = Integer.parseInt(orangeQuality);
            } catch (NumberFormatException e) {
                quality = 90;
            }
            // 若未能成功解析，则设置其值为80
            try {
                // The fallback here is 80, while loadLocalData uses 100 for the same key.
                gifQuality = Integer.parseInt(orangeGifQuality);
            } catch (NumberFormatException e) {
                gifQuality = 80;
            }
            // The map is rebuilt last, so a changed webpRule applies from the next modifyUrl call.
            this.domainMap = getDomainMap();
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, ">>>>>>>>>> 触发Orange更新事件,End <<<<<<<<<<<");
            }
        }
    }

    /**
     * The list is split on commas with no trimming. needScaling matches hosts by exact string, so
     * " host" with a space never matches. Empty or null input gives an empty list, which turns
     * scaling off for every host.
     */
    private List<String> getScalingDomainList(String orangeList) {
        List<String> domainList = new ArrayList<String>();
        if (!TextUtils.isEmpty(orangeList)) {
            domainList = Arrays.asList(orangeList.split(","));
        }
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "需要进行降级缩放的域名:");
            for (String domain : domainList) {
                Logger.d(TAG, domain);
            }
        }
        return domainList;

    }

    /**
     * The list is parsed the same way as the scaling list; an empty input means no host gets the
     * m_fill,limit_0 suffix.
     */
    private List<String> getLimitMFillDomainList(String orangeList) {
        List<String> domainList = new ArrayList<String>();
        if (!TextUtils.isEmpty(orangeList)) {
            domainList = Arrays.asList(orangeList.split(","));
        }
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "需要进行裁剪的域名:");
            for (String domain : domainList) {
                Logger.d(TAG, domain);
            }
        }
        return domainList;
    }

    /**
     * The ApmManager score is read first, then the device_score preference. If neither exists, the
     * result is 1. Each rule whose score is at or above the device score overwrites the result, so
     * with thresholds in descending order the lowest matching one wins. Example with the default
     * rules: score 70 matches 100:1 and then 75:0.8 but not 60, giving 0.8. Score 50 matches all
     * three, giving 0.6. Score 110 matches none, giving 1.
     */
    private float getDeviceScoreScaling(String orangeScalingRule) {
        float defaultScaling = 1;

        // 优先读取ApmManager中保存的设备评分
        int deviceScore = ApmManager.getAppPreferences().getInt("oldDeviceScore", -1);
        // 不存在时读取本地保存的device_score
        if (deviceScore == -1) {
            SharedPreferences sp = YoukuContext.getApplicationContext().getSharedPreferences("device_score", Context.MODE_PRIVATE);
            deviceScore = sp.getInt("device_score", -1);
        }

        if (deviceScore != -1) {

            if (!TextUtils.isEmpty(orangeScalingRule)) {

                for (String scalingRule : orangeScalingRule.split(",")) {

                    if (!TextUtils.isEmpty(scalingRule)) {

                        String[] rules = scalingRule.split(":");

                        // Entries without a colon are skipped. If either number fails to parse,
                        // the NumberFormatException is swallowed and the value set so far is kept.
                        if (rules.length >= 2) {

                            try {

                                int score = Integer.parseInt(rules[0]);
                                if (deviceScore <= score) {
                                    defaultScaling = Float.parseFloat(rules[1]);
                                }

                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            }

            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "按设备评分的图片压缩比例：deviceScore = " + deviceScore + ", deviceScoreScaling = " + defaultScaling);
            }
        }

        return defaultScaling;
    }

    /**
     * Reads webpRule from Orange, falls back to defaultRules when it is empty, and builds a
     * host-to-rule map. For a duplicate host, the later entry overwrites the earlier one.
     */
    private Map<String, String> getDomainMap() {
        String cdnRules = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_WEBP_RULE_KEY, "");
        if (TextUtils.isEmpty(cdnRules)) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "* Orange下发CDN规则配置为空，使用默认配置 *");
            }
            cdnRules = defaultRules;
        }

        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "当前CDN规则配置: " + cdnRules);
        }

        String[] domainArray = cdnRules.split(",");
        // Sized so that n entries fit without rehashing at HashMap's default load factor of 0.75.
        // For example, 10 entries give 40 / 3 + 1 = 14.
        Map<String, String> domainMap = new HashMap<String, String>(((domainArray.length << 2) / 3 + 1));
        if (domainArray.length > 0) {
            for (String item : domainArray) {
                if (!TextUtils.isEmpty(item)) {
                    String[] domain = item.split("\\|");
                    // Items without a '|', or with an empty host or rule, are skipped. Text after
                    // a second '|' is ignored.
                    if (domain.length > 1 && !TextUtils.isEmpty(domain[0]) && !TextUtils.isEmpty(domain[1])) {
                        domainMap.put(domain[0], domain[1]);
                        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                            Logger.d(TAG, "图片适配规则: " + domain[0] + " -> " + domain[1]);
                        }
                    }
                }
            }
        }
        return domainMap;
    }

    /**
     * Returns origUrl unchanged when the URL is empty, has no host, has a host not mapped to
     * x-oss-process, or when no add step applies. Otherwise it returns the rebuilt URL.
     */
    String modifyUrl(final String origUrl, int width, int height) {
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, " -------- 开始图片适配，原始url：" + origUrl);
        }
        String url = origUrl;
        if (TextUtils.isEmpty(origUrl)) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "原始url为空，终止图片适配");
            }
        } else {
            final Uri uri = Uri.parse(origUrl);
            String domain = uri.getHost();
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "原始图片Url域名为：" + domain);
            }
            if (TextUtils.isEmpty(domain)) {
                if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                    Logger.d(TAG, "域名为空，终止图片适配");
                }
            } else {
                // The map is built lazily on first use, and rebuilt again if a previous build came
                // out empty.
                if (domainMap == null || domainMap.isEmpty()) {
                    domainMap = getDomainMap();
                }
                if (domainMap.isEmpty()) {
                    if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                        Logger.d(TAG, "服务器下发的域名映射表为空，终止图片适配");
                    }
                } else if (WEBP_RULE_X_OSS_PROCESS.equals(domainMap.get(domain))) {
                    if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                        Logger.d(TAG, "*** 当前域名可以适配OSS规则 ***");
                    }

                    // 原始url是否已带查询参数
                    final boolean hasProcessString = origUrl.contains("?");

                    // Both buffers must be cleared here because they still hold text from the
                    // previous call on this thread.
                    StringBuilder modifiedUrl = sModifiedUrl.get();
                    StringBuilder processQuery = sProcessParam.get();
                    modifiedUrl.setLength(0);
                    processQuery.setLength(0);

                    // The raw (still encoded) value seeds processQuery so existing operations are
                    // extended rather than replaced, and so it can be found again in the url.
                    String processParam = getEncodedProcessParam(uri);
                    if (!TextUtils.isEmpty(processParam)) {
                        processQuery.append(processParam);
                    }

                    final boolean needScaling = needScaling(domain);
                    final boolean needLimit = limitMFillDomainList.contains(domain);
                    // If the original already has a '?', every step must join with '&' or extend
                    // the existing value instead of opening a new query.
                    boolean hasSetOssParamInUrl = hasProcessString;

                    addOssResizeParameter(origUrl, uri, hasSetOssParamInUrl, processQuery, width, height, needScaling, needLimit, modifiedUrl);

                    // Once a step has written modifiedUrl, the URL carries "?x-oss-process=", so
                    // the following steps must insert into that value rather than open a new
                    // query.
                    hasSetOssParamInUrl = hasProcessString || modifiedUrl.length() > 0;

                    addOssQualityParameter(origUrl, uri, hasSetOssParamInUrl, processQuery, modifiedUrl);

                    hasSetOssParamInUrl = hasProcessString || modifiedUrl.length() > 0;

                    addOssWebpParameter(origUrl, uri, hasSetOssParamInUrl, processQuery, modifiedUrl);

                    // An empty modifiedUrl means every step declined, so the original string is
                    // returned.
                    if (modifiedUrl.length() > 0) {
                        url = modifiedUrl.toString();
                    }
                }
            }
        }

        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, " -------- 最终图片适配 url：" + url);
        }

        return url;
    }

    /**
     * A host needs scaling only when the device ratio is below 1 and the host is in
     * scalingDomainList.
     */
    private boolean needScaling(String domain) {
        return deviceScoreScaling < 1 && scalingDomainList.contains(domain);
    }

    /**
     * Returns the raw, still percent-encoded value of the first query pair that starts with
     * "x-oss-process=". It returns null when there is no query or no such pair. Keeping the
     * encoding means the value matches the URL text, so indexOf can find it.
     */
    private static String getEncodedProcessParam(Uri uri) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        String prefix = WEBP_RULE_X_OSS_PROCESS + "=";
        for (String pair : query.split("&")) {
            if (pair.startsWith(prefix)) {
                return pair.substring(prefix.length());
            }
        }
        return null;
    }

    /**
     * Does nothing when the quality switch is off or the URL already has a "/quality," operation.
     * GIF URLs use gifQuality; all others use quality.
     */
    private void addOssQualityParameter(final String origUrl, final Uri uri, boolean hasSetOssParamInUrl, StringBuilder processQuery, StringBuilder modifiedUrl) {
        if (!isQuality) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "quality开关已关闭，终止适配quality");
            }
            return;
        }
        if (origUrl.contains("/quality,")) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前url已含有quality操作符，终止适配quality");
            }
            return;
        }
        int quality;
        // A URL counts as a GIF when ".gif" appears anywhere in it, including the path or query.
        if (origUrl.contains(".gif")) {
            quality = gifQuality;
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前图片格式为gif，quality = " + quality);
            }
        } else {
            quality = this.quality;
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前图片 quality = " + quality);
            }
        }
        // The first step that changes the URL copies the original into the output; later steps
        // build on that copy.
        if (modifiedUrl.length() == 0) {
            modifiedUrl.append(origUrl);
        }

        // There are three cases. With no query, a new "?x-oss-process=" is opened. With a query
        // but no process value, "&x-oss-process=" is appended. With an existing value, the
        // operation is inserted directly after it.
        if (!hasSetOssParamInUrl) {
            processQuery.append("image/quality,q_").append(quality);
            modifiedUrl.append("?x-oss-process=").append(processQuery);
        } else {
            if (TextUtils.isEmpty(processQuery)) {
                processQuery.append("image/quality,q_").append(quality);
                modifiedUrl.append("&x-oss-process=").append(processQuery);
            } else {
                StringBuilder builder = sAppendParam.get();
                builder.setLength(0);
                builder.append("/quality,q_").append(quality);

                // The length is taken before appending, so index + length points just past the old
                // value in the URL. For example, with "image/crop,w_10" in the URL,
                // "/quality,q_90" goes right after "w_10".
                int length = processQuery.length();
                int index = modifiedUrl.indexOf(processQuery.toString());
                processQuery.append(builder);
                modifiedUrl.insert(index + length, builder);
            }
        }
    }

    /**
     * Does nothing when the webp switch is off, when a GIF URL is seen and
     * PhenixUtil.getInstance.isAWebp() is false, when "/format," is already present, or when
     * noWebp=1 is set.
     */
    private void addOssWebpParameter(final String origUrl, final Uri uri, boolean hasSetOssParamInUrl, StringBuilder processQuery, StringBuilder modifiedUrl) {
        if (!isWebp) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "Webp开关已关闭，终止适配webp");
            }
            return;
        }
        if (origUrl.contains(".gif") && !PhenixUtil.getInstance.isAWebp()) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前图片格式为gif，终止适配webp");
            }
            return;
        }
        if (origUrl.contains("/format,")) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前url已含有format操作符，终止适配webp");
            }
            return;
        }
        String noWebp;
        // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs;
        // any exception here skips the webp step.
        try {
            noWebp = uri.getQueryParameter(NO_WEBP);
        } catch (Exception e) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "非法的URL，终止适配webp");
            }
            return;
        }
        if ("1".equals(noWebp)) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "已设置NO_WEBP，终止适配webp");
            }
        } else {
            if (modifiedUrl.length() == 0) {
                modifiedUrl.append(origUrl);
            }

            if (!hasSetOssParamInUrl) {
                processQuery.append("image/format,webp");
                modifiedUrl.append("?x-oss-process=").append(processQuery);
            } else {
                if (TextUtils.isEmpty(processQuery)) {
                    processQuery.append("image/format,webp");
                    modifiedUrl.append("&x-oss-process=").append(processQuery);
                } else {
                    // The same insertion as in the quality step: the old length marks the end of
                    // the current value in modifiedUrl, and "/format,webp" is placed there.
                    int length = processQuery.length();
                    int index = modifiedUrl.indexOf(processQuery.toString());
                    processQuery.append("/format,webp");
                    modifiedUrl.insert(index + length, "/format,webp");
                }
            }
        }
    }

    /**
     * Appends "resize,h_H,w_W" sized to the view. It runs first, so any quality or webp operation
     * follows it in the chain.
     */
    private void addOssResizeParameter(final String origUrl, final Uri uri, boolean hasSetOssParamInUrl, StringBuilder processQuery, int width, int height, boolean needScaling, boolean needLimit, StringBuilder modifiedUrl) {
        // Sizes of zero or less, or above 4096 on either side, skip the resize. This check comes
        // before the switch, so oversized views are reported even when resizing is off.
        if (width <= 0 || height <= 0 || width > 4096 || height > 4096) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "view宽、高异常，终止适配resize，width - " + width + " height - " + height);
            }

            final int origWidth = width;
            final int origHeight = height;
            // Only oversized views are reported, never zero or negative ones. The final copies
            // carry the size into the posted Runnable, which runs on the HugeImgMonitor thread.
            if (width > 4096 || height > 4096) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> map = new HashMap<String, String>(8);
                        map.put("origUrl", origUrl);
                        map.put("imgUrl", uri == null ? "null" : uri.toString());
                        AnalyticsAgent.utCustomEvent("HugeImgSize", 19999, "HugeImgSize", origWidth + "", origHeight + "", map);
                    }
                });
            }
            return;
        }
        if (!isResize) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "resize开关已关闭，终止适配resize");
            }
            return;
        }
        // An existing resize operation in the URL is never replaced or duplicated.
        if (origUrl.contains("/resize,")) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前url已含有resize操作符，终止适配resize");
            }
            return;
        }
        boolean isGif = origUrl.contains(".gif");
        if (!isResizeGif && isGif) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "按view缩放gif已关闭，终止适配resize");
            }
            return;
        }
        String noResize;
        try {
            noResize = uri.getQueryParameter(NO_RESIZE);
        } catch (Exception e) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "非法的URL，终止适配resize");
            }
            return;
        }
        if ("1".equals(noResize)) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "已设置NO_RESIZE，终止适配resize");
            }
            return;
        }

        // The compound assignment casts the float product back to int, truncating it. For example,
        // a width of 333 at ratio 0.6 gives 199.8, which becomes 199.
        if (needScaling) {

            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前设备需要图片压缩，比例为：" + deviceScoreScaling);
            }

            width *= deviceScoreScaling;
            height *= deviceScoreScaling;
        }

        // GIF scaling stacks on top of device scaling. For example, 300 becomes 240 at 0.8, then
        // 216 at 0.9.
        if (isGif && gifScoreScaling < 1) {

            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前图片为gif，需要降级缩放，比例为：" + gifScoreScaling);
            }

            width *= gifScoreScaling;
            height *= gifScoreScaling;
        }
        if (modifiedUrl.length() == 0) {
            modifiedUrl.append(origUrl);
        }

        // Height is written before width. Hosts in limitMFillDomainList get ",m_fill,limit_0"
        // after the size.
        if (!hasSetOssParamInUrl) {
            processQuery.append("image/resize,h_").append(height).append(",w_").append(width);
            if (needLimit) {
                processQuery.append(",m_fill,limit_0");
            }
            modifiedUrl.append("?x-oss-process=").append(processQuery);
        } else {
            if (TextUtils.isEmpty(processQuery)) {
                processQuery.append("image/resize,h_").append(height).append(",w_").append(width);
                if (needLimit) {
                    processQuery.append(",m_fill,limit_0");
                }
                modifiedUrl.append("&x-oss-process=").append(processQuery);
            } else {
                // The length is captured before any append, because processQuery is extended below
                // and index + length must still mark the end of the value already in the URL.
                int length = processQuery.length();
                StringBuilder builder = sAppendParam.get();
                builder.setLength(0);
                builder.append("/resize,h_").append(height).append(",w_").append(width);
                if (needLimit) {
                    builder.append(",m_fill,limit_0");
                }
                int index = modifiedUrl.indexOf(processQuery.toString());
                processQuery.append(builder);
                modifiedUrl.insert(index + length, builder);
            }
        }
    }
}

/*
 * Sets up the Phenix image loader and rewrites image URLs and cache keys for it. initPhenix
 * configures logging, the HTTP loader, the scheduler, the disk cache and the decoders, and calls
 * build(). It then calls init, which records whether the active network is Wi-Fi and keeps that
 * flag current through a broadcast receiver. Finally it installs the inspectors that call back
 * into getCacheKey and getFinalImageUrl. getFinalImageUrl applies the webp strategy first and
 * then, off Wi-Fi, the free-data strategy. Results and cache keys are memoized in size-capped,
 * access-ordered maps only when called on the main thread.
 */
package com.youku.phone.phenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.youku.webp4pexode.WebpDecoder;
import com.draralor.utils.Logger;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.decoder.SystemDecoder;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.SimpleDiskCacheSupplier;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;
import com.taobao.phenix.intf.Phenix;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.middlewareservice.provider.kvdata.HighPerfSPProviderProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PhenixUtil {

    /**
     * The single enum constant is the process-wide instance; the static initPhenix and the
     * inspector classes reach all per-instance state through it.
     */
    getInstance;

    /**
     * 日志TAG
     */
    public static final String TAG = PhenixUtil.class.getSimpleName() + "_ykPhenix";

    public static final String FALSE = "0";
    public static final String TRUE = "1";

    private final FreeDataUrlStrategy freeDataUrlStrategy = new FreeDataUrlStrategy();

    private final WebpUrlStrategy webpUrlStrategy = new WebpUrlStrategy();

    private final DomainStrategy domainStrategy = new DomainStrategy();

    /**
     * Stays false until init finds an active Wi-Fi network, and is then updated by the receiver;
     * it decides whether the free-data rewrite is applied.
     */
    private boolean isWifi;

    /**
     * Maps "url_WxH" keys to final URLs; only read and written on the main thread, and capped at
     * 50 entries by MyLinkedHashMap.
     */
    private LinkedHashMap<String, String> finalUrlCache = new MyLinkedHashMap(64, 0.8f, true);

    /**
     * Maps Phenix's suggested key to the rewritten cache key; like finalUrlCache it is only
     * touched on the main thread.
     */
    private LinkedHashMap<String, String> cacheKeyCache = new MyLinkedHashMap(64, 0.8f, true);

    /**
     * Used by getDomainFromUrl without a thread check; a URL whose host is null is stored as null,
     * which reads back as a miss, so it is parsed again on every call.
     */
    private LinkedHashMap<String, String> doMainCache = new MyLinkedHashMap(64, 0.8f, true);

    /**
     * 初始化配置
     */
    private static final InitConfigStrategy initConfigStrategy = new InitConfigStrategy();

    /**
     * 初始化，读取当前网络状态，监听wifi状态变化
     */
    public void init(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        // With no active network the flag keeps its previous value, which is false on the first
        // call.
        if (networkINfo != null) {
            isWifi = networkINfo.getType() == ConnectivityManager.TYPE_WIFI;
        }

        domainStrategy.notifyConfigsChange();

        // The receiver object is not stored anywhere, so this method keeps no reference through
        // which it could later be unregistered.
        registerWIFIListener(context);
    }

    private void registerWIFIListener(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only DISCONNECTED and CONNECTED change the flag; intermediate states such as
                    // connecting leave it unchanged.
                    if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        isWifi = false;
                        if (Logger.DEBUG) {
                            Logger.d(TAG, "wifi网络连接断开");
                        }
                    }
                    if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        isWifi = true;
                        if (Logger.DEBUG) {
                            Logger.d(TAG, "连接到wifi网络");
                        }
                    }
                } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    // A missing extra defaults to DISABLED and so clears the flag; enabling Wi-Fi
                    // never sets it true here, because that waits for a CONNECTED network-state
                    // broadcast.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        isWifi = false;
                        if (Logger.DEBUG) {
                            Logger.d(TAG, "系统关闭wifi");
                        }
                    }
                }
            }
        }, filter);
    }

    /**
     * Returns the host part of the URL, or null when parsing throws or the URL has no host.
     */
    public String getDomainFromUrl(String requestUrl) {
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "截取域名部分，原始url：" + requestUrl);
        }

        String host = doMainCache.get(requestUrl);
        if (host == null) {
            try {
                Uri uri = Uri.parse(requestUrl);
                host = uri.getHost();
                doMainCache.put(requestUrl, host);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return host;
    }


    public String getFreeUrl(String initialUrl) {
        // On Wi-Fi the input is returned unchanged; otherwise the free-data strategy rewrites it,
        // with no caching.
        return (isWifi) ? initialUrl : freeDataUrlStrategy.modifyUrl(initialUrl);
    }

    public String getWebpUrl(String inputUrl, int width, int height) {
        return webpUrlStrategy.modifyUrl(inputUrl, width, height);
    }

    /**
     * 获取修改后的图片url
     *
     * @param inputUrl 原始的图像url
     * @return 修改后的图像url
     */
    public String getFinalImageUrl(String inputUrl, int width, int height) {
        if (UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "====== 开始获取最终的图片url，原始图片url：" + inputUrl);
        }

        String url = inputUrl;
        // A null or empty URL is logged and returned as given, without any rewriting.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "Error: initial url is empty!");
        } else {
            // Caching is limited to the main thread because LinkedHashMap is unsynchronized, and
            // in access order even get() reorders entries; calls from other threads recompute
            // every time.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Key is the URL with width and height appended with separators, e.g. "a.jpg" at 100x200
                // gives "a.jpg_100x200".
                String key = new StringBuilder(url).append('_').append(width).append('x').append(height).toString();
                url = finalUrlCache.get(key);
                // An empty cached value counts as a miss, so it is recomputed and stored again.
                if (TextUtils.isEmpty(url)) {
                    url = getWebpFreeUrl(inputUrl, width, height);
                    finalUrlCache.put(key, url);
                }
            } else {
                url = getWebpFreeUrl(inputUrl, width, height);
            }

            if (UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "====== 最终使用url：" + url);
            }
        }

        return url;
    }

    /**
     * The free-data strategy is applied to the webp-modified URL rather than to the original, so
     * the order of the two rewrites matters.
     */
    private String getWebpFreeUrl(String inputUrl, int width, int height) {
        String url = webpUrlStrategy.modifyUrl(inputUrl, width, height);
        if (isWifi) {
            // 当前为WIFI状态，忽略免流策略
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "当前为wifi状态，不执行免流url策略");
            }
        } else {
            url = freeDataUrlStrategy.modifyUrl(url);
        }
        return url;
    }

    /**
     * 获取缓存key
     */
    public String getCacheKey(String supposedKey) {
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG + "-ck", "> 开始获取缓存key，原始Phenix的key：" + supposedKey);
        }

        String cacheKey;
        // Threads with no Looper, and looper threads other than main, skip the cache and recompute
        // the key on every call.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            cacheKey = freeDataUrlStrategy.modifyUrl(supposedKey);
        } else {
            cacheKey = cacheKeyCache.get(supposedKey);
            if (TextUtils.isEmpty(cacheKey)) {
                cacheKey = freeDataUrlStrategy.modifyUrl(supposedKey);
                cacheKeyCache.put(supposedKey, cacheKey);
            }
        }

        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG + "-ck", "> CacheKey：" + cacheKey);
            Logger.d(TAG + "-ck", " ");
        }

        return cacheKey;
    }

    public boolean isCustomCacheKey() {
        return freeDataUrlStrategy.isCustomCacheKey();
    }

    public boolean isAWebp() {
        return initConfigStrategy.isAWebp();
    }

    /**
     * 初始化Phenix
     */
    public static void initPhenix(final Context context) {
        if (Logger.DEBUG) {
            Logger.d(TAG, "****** init Phenix ******");
        }

        Phenix.instance().with(context);
        Phenix.instance().skipGenericTypeCheck(true);
        if (initConfigStrategy.openTLog()) {
            UnitedLog.setFormatLog(new TFormatLog());
            Log.e(TAG, "open tlog");
        } else {
            UnitedLog.setMinLevel(10);
            Log.e(TAG, "close tlog");
        }
        // 初始化
        TBNetwork4Phenix.setupHttpLoader(context);
        // This flag comes from the key-value store; when it is true, YKScheduler becomes the
        // central scheduler with the new thread model off, and otherwise the library's default
        // scheduler setup is used.
        if (HighPerfSPProviderProxy.getBoolean("OneScheduler4Phenix", "use", false)) {
            Phenix.instance().useNewThreadModel(false);
            Phenix.instance().schedulerBuilder().central(new YKScheduler());
        } else {
            TBScheduler4Phenix.setupScheduler(true, true);
        }
        // The webp-convert switch is only turned on from API 28 upward, and only when the config
        // strategy enables it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && initConfigStrategy.isWebpConvert()) {
            Pexode.useWebpConvert = true;
            if (Logger.DEBUG) {
                Logger.d(TAG, "====== 设置兼容9.0崩溃开关");
            }
        }
        Phenix.instance().diskCacheBuilder().with(new SimpleDiskCacheSupplier());
        Phenix.instance().build();

        // 加载图片解析库
        Pexode.installDecoder(new SystemDecoder());
        Pexode.installDecoder(new APngDecoder());
        // The animated-webp decoder is added after the system and APNG decoders, and only when the
        // config enables it.
        if (getInstance.isAWebp()) {
            Pexode.installDecoder(new WebpDecoder());
            if (Logger.DEBUG) {
                Logger.d(TAG, "====== 组装webp动图解析库");
            }
        }
        // Pexode draws its byte buffers from the same pool Phenix builds.
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
        Pexode.prepare(context);

        // 初始化流量监控
        StatMonitor4Phenix.setupFlowMonitor(context, createNetworkAnalyzer(), 20, 1024 * 1024);
        // isWifi is only initialized here, after build(), so URLs resolved before this point are
        // treated as off Wi-Fi.
        getInstance.init(context);

        // Without this inspector, Phenix keeps its own keys and getCacheKey is not reached through
        // the cache.
        if (getInstance.isCustomCacheKey()) {
            Phenix.instance().setCacheKeyInspector(new YoukuCacheKeyInspector());
            if (Logger.DEBUG) {
                Logger.d(TAG, "====== 支持自定义缓存key");
            }
        }

        // 设置TUrlImageView用于修改最终url的inspector
        TUrlImageView.setGlobalFinalUrlInspector(new YoukuFinalUrlInspector());

    }

    /**
     * Tells the flow monitor which response-extra keys to read and how to classify the network
     * layer's exception types.
     */
    private static NetworkAnalyzer createNetworkAnalyzer() {
        return new NetworkAnalyzer() {
            @Override
            public String keyOfHitCdnCache() {
                return "mtop_extra_hit_cdn_cache";
            }

            @Override
            public String keyOfConnectType() {
                return "mtop_extra_connect_type";
            }

            @Override
            public String keyOfCdnIpPort() {
                return "mtop_extra_ip_port";
            }

            @Override
            public String keyOfFirstData() {
                return "mtop_extra_first_data";
            }

            @Override
            public String keyOfSendBefore() {
                return "mtop_extra_send_before";
            }

            @Override
            public String keyOfResponseCode() {
                return "mtop_extra_response_code";
            }

            @Override
            public boolean isNoNetworkException(Throwable throwable) {
                // Only an indifferent exception with extra code -200 counts as no-network; such an
                // exception also satisfies isIndifferentException.
                return throwable instanceof MtopIndifferentException &&
                        ((MtopIndifferentException) throwable).getExtraCode() == -200;
            }

            @Override
            public boolean isReadTimeoutException(Throwable throwable) {
                return throwable instanceof MtopReadTimeoutException;
            }

            @Override
            public boolean isCertificateException(Throwable throwable) {
                return throwable instanceof MtopCertificateException;
            }

            @Override
            public boolean isInvalidHostException(Throwable throwable) {
                return throwable instanceof MtopInvalidHostException;
            }

            @Override
            public boolean isConnectTimeoutException(Throwable throwable) {
                return throwable instanceof MtopConnectTimeoutException;
            }

            @Override
            public boolean isInvalidUrlException(Throwable throwable) {
                return throwable instanceof MtopInvalidUrlException;
            }

            @Override
            public boolean isIndifferentException(Throwable throwable) {
                return throwable instanceof MtopIndifferentException;
            }
        };
    }

    /**
     * Used as a bounded LRU cache: with accessOrder true, the eldest entry is the least recently
     * read or written one.
     */
    public static class MyLinkedHashMap extends LinkedHashMap<String, String> {
        public MyLinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // This runs after each put, so the map never holds more than 50 entries; with capacity
            // 64 and load factor 0.8 the resize threshold is (int)(64*0.8)=51, so a capped map
            // never resizes.
            return size() > 50;
        }
    }
}

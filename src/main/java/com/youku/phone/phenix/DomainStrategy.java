/*
 * Hands the image-loading setup its CDN domain lists from a remote config namespace, with built-in
 * lists as the fallback. The constructor registers for that namespace, and each update copies both
 * keys into fields and calls notifyConfigsChange. That method builds a new ImageInitBusinss
 * instance whose strategy callbacks inject the domain lists, WebP support and network speed, then
 * tells it the config changed. The getters refill an empty field from the config service, falling
 * back to the defaults.
 */
package com.youku.phone.phenix;

import android.text.TextUtils;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.draralor.utils.Logger;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.youku.util.Globals;

import java.util.Map;

class DomainStrategy implements OrangeConfigListenerV1 {

    private static final String TAG = "CDNDomain";

    private static final String ORANGE_NAME_SPACE = "img_cdn_domain";
    private final String ORANGE_ALI_CDN_DOMAINS_KEY = "aliCdnDomain";
    private final String ORANGE_EXCLUDE_DOMAINS_KEY = "excludeDomain";

    private final String defaultAliCdnDomains = ".wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn";
    private final String defaultExcludeDomains = "a.tbcdn.cn,b.tbcdn.cn,gqrcode.alicdn.com,g.tbcdn.cn,m.alicdn.com,assets.alicdn.com,g.alicdn.com,ag.alicdn.com,a.dd.alicdn.com,uaction.alicdn.com,wwc.alicdn.com,osdes.alicdn.com,gjusp.alicdn.com,download.taobaocdn.com,gtb-fun.alicdn.com,qianniu.alicdn.com,gamc.alicdn.com,glife-img.alicdn.com,ossgw.alicdn.com,alchemy-img.alicdn.com,alpha.alicdn.com,cx.alicdn.com,ykimg.alicdn.com,galitv.alicdn.com,img.alicdn.com,global.alicdn.com,ykpic.alicdn.com,dongfeng.alicdn.com,cn-vmc-images.alicdn.com,ykvip.alicdn.com,imggen.alicdn.com,handycam.alicdn.com,dianliu.alicdn.com,liangcang-material.alicdn.com";
    /**
     * Cached lists. Null and empty both count as unset, so the next getter call fetches them
     * again.
     */
    private String aliCdnDomains = "";
    private String excludeDomains = "";

    /**
     * Only registers here; the image setup is built on the first config update or when another
     * caller invokes notifyConfigsChange.
     */
    DomainStrategy() {
        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, this);
    }

    @Override
    public void onConfigUpdate(String namespace, boolean isCached) {
        // Updates for any other namespace are ignored.
        if (namespace.equals(ORANGE_NAME_SPACE)) {
            Map<String, String> configs = OrangeConfig.getInstance().getConfigs(ORANGE_NAME_SPACE);
            // A missing key gives null here, which the getters treat as unset and refill from the
            // config, or from the defaults.
            aliCdnDomains = configs.get(ORANGE_ALI_CDN_DOMAINS_KEY);
            excludeDomains = configs.get(ORANGE_EXCLUDE_DOMAINS_KEY);
            if (Logger.DEBUG) {
                Logger.d(TAG, ">>>>>>>>>> 触发Orange更新事件 <<<<<<<<<<<");
                Logger.d(TAG, "ORANGE_ALI_CDN_DOMAINS_KEY: " + aliCdnDomains);
                Logger.d(TAG, "ORANGE_EXCLUDE_DOMAINS_KEY: " + excludeDomains);
            }
            notifyConfigsChange();
        }
    }

    private String getExcludeDomains() {
        if (TextUtils.isEmpty(excludeDomains)) {
            // Caches the fetched value, so later calls skip the config lookup until an update
            // clears or replaces it.
            excludeDomains = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_EXCLUDE_DOMAINS_KEY, defaultExcludeDomains);
        }
        if (Logger.DEBUG) {
            Logger.d(TAG, " -> excludeDomains: " + excludeDomains);
        }
        return excludeDomains;
    }

    private String getAliCdnDomains() {
        if (TextUtils.isEmpty(aliCdnDomains)) {
            aliCdnDomains = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_ALI_CDN_DOMAINS_KEY, defaultAliCdnDomains);
        }
        if (Logger.DEBUG) {
            Logger.d(TAG, " -> aliCdnDomains: " + aliCdnDomains);
        }
        return aliCdnDomains;
    }

    void notifyConfigsChange() {
        // Both WebP variants must decode; the result is captured once per call and reused by
        // isSupportWebP.
        final boolean isWebPSupported = Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A);
        // 初始化
        ImageInitBusinss.newInstance(Globals.getApplication(), new IImageStrategySupport() {
            @Override
            public String getConfigString(String nameSpace, String key, String value) {
                if ("exactExcludeDomain".equals(key)) {
                    // Appends rather than replaces: a caller value "x.com" becomes "x.com,"
                    // followed by the whole exclude list.
                    value += "," + getExcludeDomains();
                } else if (ORANGE_ALI_CDN_DOMAINS_KEY.equals(key)) {
                    // Discards the caller's value entirely for this key.
                    value = getAliCdnDomains();
                }

                // Any other key passes through unchanged.
                return value;
            }

            @Override
            public boolean isSupportWebP() {
                return isWebPSupported;
            }

            @Override
            public boolean isNetworkSlow() {
                // Read on every call, so it follows the live network speed.
                return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
            }
        });
        // 触发Orange配置变化
        ImageInitBusinss.getInstance().notifyConfigsChange();
    }

}

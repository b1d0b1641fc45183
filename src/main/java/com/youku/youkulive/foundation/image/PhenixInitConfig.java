/*
 * Sets up the Phenix image loader with network loading, disk cache and scheduler, then the Pexode
 * decoder with WebP support and a byte pool taken from Phenix, and finally the image strategy
 * layer, which picks formats from WebP support and network speed.
 */
package com.youku.youkulive.foundation.image;

import android.app.Application;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.alibaba.youku.webp4pexode.WebpDecoder;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class PhenixInitConfig {
    public static void initPhenixConfig(Application app) {
        // The loader and caches are attached between with(app) and build(), so the built instance
        // starts with them in place.
        Phenix.instance().with(app);
        Phenix.instance().skipGenericTypeCheck(true);
        UnitedLog.setMinLevel(4);
        TBNetwork4Phenix.setupHttpLoader(app);
        Alivfs4Phenix.setupDiskCache();
        TBScheduler4Phenix.setupScheduler(true, true);
        Phenix.instance().build();

        Pexode.installDecoder(new WebpDecoder());
        // The byte pool comes from the Phenix instance, which this reads after build() has run.
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
        Pexode.prepare(app);

        TBNetwork4Phenix.setupQualityChangedMonitor();

        // Checked after the WebP decoder is installed and Pexode prepared, and captured once; both
        // plain and alpha WebP must decode for this to be true.
        final boolean webPSupportedLocal =
                Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A);
        ImageInitBusinss.newInstance(app,
                new IImageStrategySupport() {
                    @Override
                    public String getConfigString(String group, String key, String defaultValue) {
                        // No remote config source is consulted: every lookup returns the caller's
                        // default.
                        return defaultValue;
                    }

                    @Override
                    public boolean isSupportWebP() {
                        return webPSupportedLocal;
                    }

                    @Override
                    public boolean isNetworkSlow() {
                        return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
                    }
                });
        ImageInitBusinss.getInstance().notifyConfigsChange();
        TUrlImageView.registerActivityCallback(app);
    }
}

// Stand-in for the Youku media config getter factory: its Provider reads the APS config (Apas).
package com.youku.media.arch.instrumentsext;

import android.content.Context;

import com.youku.arch.beast.apas.Apas;
import com.youku.media.arch.instruments.ConfigFetcher;

public class YoukuConfigGetterFactory {
    public static class Provider implements ConfigFetcher.Provider {
        public Provider(Context context) {
        }

        @Override
        public String getConfig(String namespace, String key, String def) {
            return Apas.getInstance().getConfig(namespace, key, def);
        }
    }
}

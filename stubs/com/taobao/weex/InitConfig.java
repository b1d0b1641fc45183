// Stand-in for com.taobao.weex.InitConfig (Weex SDK): the adapters the app hands the Weex runtime
package com.taobao.weex;

import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * This stub keeps only the image, HTTP and class-loader adapters; the Weex InitConfig also carries
 * others, such as the storage and user-tracking adapters.
 */
public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;
    private IWXHttpAdapter httpAdapter;
    private ClassLoaderAdapter classLoaderAdapter;

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public ClassLoaderAdapter getClassLoaderAdapter() {
        return classLoaderAdapter;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setClassLoaderAdapter(ClassLoaderAdapter adapter) {
            config.classLoaderAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}

// Stand-in for com.alibaba.aliweex.AliWeex (AliWeex): the adapters the app gives Weex, kept until AliWXSDKEngine starts it
package com.alibaba.aliweex;

import android.app.Application;

import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.alibaba.aliweex.adapter.IPageInfoModuleAdapter;
import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class AliWeex {
    private static final AliWeex sInstance = new AliWeex();
    private Application mApplication;
    private Config mConfig;

    public static AliWeex getInstance() {
        return sInstance;
    }

    public void initWithConfig(Application application, Config config) {
        mApplication = application;
        mConfig = config;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Config getConfig() {
        return mConfig;
    }

    public static class Config {
        /**
         * The event, page-info, config and navigation-bar adapters have no getters in this stub
         * and nothing reads them, so setting them changes nothing here, unlike AliWeex, which
         * hands them to its modules.
         */
        IEventModuleAdapter eventModuleAdapter;
        IPageInfoModuleAdapter pageInfoModuleAdapter;
        IConfigAdapter configAdapter;
        INavigationBarModuleAdapter navigationBarModuleAdapter;
        IWXImgLoaderAdapter imgLoaderAdapter;
        IWXHttpAdapter httpAdapter;
        ClassLoaderAdapter classLoaderAdapter;
        final List<String> nativeLibraries = new ArrayList<>();

        public IWXImgLoaderAdapter getImgLoaderAdapter() {
            return imgLoaderAdapter;
        }

        public IWXHttpAdapter getHttpAdapter() {
            return httpAdapter;
        }

        public ClassLoaderAdapter getClassLoaderAdapter() {
            return classLoaderAdapter;
        }

        public static class Builder {
            private final Config config = new Config();

            public Builder setEventModuleAdapter(IEventModuleAdapter adapter) {
                config.eventModuleAdapter = adapter;
                return this;
            }

            public Builder setPageInfoModuleAdapter(IPageInfoModuleAdapter adapter) {
                config.pageInfoModuleAdapter = adapter;
                return this;
            }

            public Builder setConfigAdapter(IConfigAdapter adapter) {
                config.configAdapter = adapter;
                return this;
            }

            public Builder setNavigationBarModuleAdapter(INavigationBarModuleAdapter adapter) {
                config.navigationBarModuleAdapter = adapter;
                return this;
            }

            public Builder setImgLoaderAdapter(IWXImgLoaderAdapter adapter) {
                config.imgLoaderAdapter = adapter;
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

            /** The JS engine's native libraries can't be loaded here; the names are kept. */
            public Builder addNativeLibrary(String name) {
                config.nativeLibraries.add(name);
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}

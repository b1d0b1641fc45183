// Stand-in for Orange's config center: tells whether OrangeConfig.init has run.
package com.taobao.orange;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    public final AtomicBoolean mIsOrangeInit = new AtomicBoolean(false);

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }
}

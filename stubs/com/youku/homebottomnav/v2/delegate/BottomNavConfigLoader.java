// Stand-in for the home bottom bar SDK's config loader: the tab list is the JSON array in orange
// namespace "home_bottom_nav", key "config" ([{type, title, androidClickRouteFullClassName}]).
package com.youku.homebottomnav.v2.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.youku.homebottomnav.entity.ConfigBean;

import java.util.ArrayList;
import java.util.List;

public class BottomNavConfigLoader implements IConfigLoader {
    public static final String NAMESPACE = "home_bottom_nav";
    private static BottomNavConfigLoader sInstance;

    private final List<ConfigListener<ConfigBean>> mListeners = new ArrayList<ConfigListener<ConfigBean>>();
    private List<ConfigBean> mConfigList = new ArrayList<ConfigBean>();

    public static synchronized BottomNavConfigLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BottomNavConfigLoader();
        }
        return sInstance;
    }

    public synchronized void registerConfigListener(ConfigListener<ConfigBean> listener) {
        mListeners.add(listener);
    }

    public synchronized List<ConfigBean> getConfigList() {
        return mConfigList;
    }

    /** Reads the tab list and hands it to every listener (an empty list when none is set). */
    public void parseConfigList() {
        String json = OrangeConfig.getInstance().getConfig(NAMESPACE, "config", "");
        List<ConfigBean> list = null;
        try {
            list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, ConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ConfigListener<ConfigBean>> listeners;
        synchronized (this) {
            mConfigList = list == null ? new ArrayList<ConfigBean>() : list;
            listeners = new ArrayList<ConfigListener<ConfigBean>>(mListeners);
        }
        for (ConfigListener<ConfigBean> l : listeners) {
            l.onConfigReturn(mConfigList);
        }
    }
}

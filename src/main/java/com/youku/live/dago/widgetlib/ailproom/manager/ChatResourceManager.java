package com.youku.live.dago.widgetlib.ailproom.manager;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter.YellInfoBean;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's resources by name: the yell pictures the room's config lists (by tag), and whether
 * animated pictures are switched off by remote config.
 */
public class ChatResourceManager {

    /** Remote config namespace and key of the animated picture switch (names of this class). */
    public static final String CONFIG_NAMESPACE = "dago_chat";
    public static final String CONFIG_KEY_DOWNGRADE_GIF = "downgradeGif";

    private static volatile ChatResourceManager sInstance;
    private final Map<String, BaseInfoBean> mYellSources = new LinkedHashMap<>();

    public static ChatResourceManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatResourceManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatResourceManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addYellSource(String tag, BaseInfoBean bean) {
        if (tag != null && bean != null) {
            mYellSources.put(tag, bean);
        }
    }

    public synchronized void clearYellSource() {
        mYellSources.clear();
    }

    public synchronized BaseInfoBean getYellSource(String tag) {
        return tag == null ? null : mYellSources.get(tag);
    }

    public synchronized List<YellInfoBean> getYellSourceList() {
        List<YellInfoBean> list = new ArrayList<>();
        for (BaseInfoBean bean : mYellSources.values()) {
            if (bean instanceof YellInfoBean) {
                list.add((YellInfoBean) bean);
            }
        }
        return list;
    }

    /**
     * True when remote config switches animated chat pictures off.
     */
    public boolean isOrangeDowngradeGif() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null && config.getBoolean(CONFIG_NAMESPACE, CONFIG_KEY_DOWNGRADE_GIF, false);
    }
}

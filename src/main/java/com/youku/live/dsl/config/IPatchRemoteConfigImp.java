/*
 * Keeps a local copy of one Orange namespace so that selected keys can be read before Orange
 * finishes initialising. At construction the object registers itself as an Orange listener for the
 * whitelisted namespace. On each update, onConfigUpdate mirrors that namespace's full current
 * config into a SharedPreferences file named "orange$<env>$<namespace>", or empties the file when
 * the use_orange_patch_with_sp flag is not "true". matchPatch decides which namespace and key
 * pairs qualify. For those pairs, getStringInternal reads the file while Orange is still
 * uninitialised and reads Orange directly afterwards.
 */
package com.youku.live.dsl.config;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.app.IAppInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IPatchRemoteConfigImp implements OConfigListener {
    private static final String KEY_USE_PATCH_WITH_SP = "use_orange_patch_with_sp";
    private static final String VALUE_TRUE = "true";
    private static final String VALUE_FALSE = "false";
    private static IPatchRemoteConfigImp sInstance = null;
    private static final String[] NAMESPACE_WHITE_LIST = {"YKLiveRoom_ABTest"};
    /**
     * Entries are prefixes, since matchPatch uses startsWith: "layout_templateId_42" matches
     * "layout_templateId_".
     */
    private static final String[] KEY_WHITE_LIST = {"maldives_liveIds", "playInfo_liveId", "layout_templateId_", "maldives_liveIds", "playAbilitiesKeysString", "use_prefetch_playcontrol_liveIds"};

    /**
     * Lazily creates the shared instance; creating it registers the Orange listener as a side
     * effect.
     */
    public static IPatchRemoteConfigImp getInstance() {
        if (sInstance == null) {
            synchronized (IPatchRemoteConfigImp.class) {
                if (sInstance == null) {
                    sInstance = new IPatchRemoteConfigImp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every instance built here registers its own listener, including any created outside
     * getInstance.
     */
    public IPatchRemoteConfigImp() {
        init();
    }

    private void init() {
        OrangeConfig.getInstance().registerListener(NAMESPACE_WHITE_LIST, this, false);
    }

    /**
     * Removes the listener for the same namespace array that init registered.
     */
    public void destroy() {
        OrangeConfig.getInstance().unregisterListener(NAMESPACE_WHITE_LIST, this);
    }

    /**
     * A pair qualifies only when both strings are non-empty, the namespace equals a whitelist
     * entry exactly and the key starts with a key prefix. For example, ("YKLiveRoom_ABTest",
     * "playInfo_liveId_7") returns true, while any other namespace returns false before keys are
     * checked.
     */
    public boolean matchPatch(String namespace, String key) {
        boolean matchNamespace = false;
        boolean matchKey = false;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(namespace)) {
            return false;
        }
        for (String namespaceInWhiteList : NAMESPACE_WHITE_LIST) {
            if (namespaceInWhiteList.equals(namespace)) {
                matchNamespace = true;
                break;
            }
        }
        if (!matchNamespace) {
            return false;
        }
        for (String keyInWhiteList : KEY_WHITE_LIST) {
            if (key.startsWith(keyInWhiteList)) {
                matchKey = true;
                break;
            }
        }
        return matchKey;
    }

    /**
     * With env "online", an uninitialised Orange makes this read key from the SharedPreferences
     * file "orange$online$YKLiveRoom_ABTest", the same name onConfigUpdate writes to.
     */
    public String getStringInternal(String namespace, String key, String defValue) {
        if (!isOrangeInited()) {
            String namespaceInSp = "orange$" + getOrangeEnv() + "$" + namespace;
            return ISpLocalStorageImp.getInstance().getString(getContext(), namespaceInSp, key, defValue);
        }
        return OrangeConfig.getInstance().getConfig(namespace, key, defValue);
    }

    /**
     * Any missing piece, a null ConfigCenter or a null flag, counts as not initialised.
     */
    private static boolean isOrangeInited() {
        ConfigCenter configCenter = ConfigCenter.getInstance();
        boolean isOrangeInit = false;
        if (configCenter != null) {
            AtomicBoolean atomicBoolean = configCenter.mIsOrangeInit;
            if (atomicBoolean != null) {
                isOrangeInit = atomicBoolean.get();
            }
        }
        return isOrangeInit;
    }

    private static String getOrangeEnv() {
        OConstant.ENV env = GlobalOrange.env;
        // Falls back to "online" when no environment is set, so reads and writes still agree on
        // one file name.
        return env != null ? env.getDes() : "online";
    }

    private static Context getContext() {
        return Dsl.getService(IAppInfo.class).getApplicationContext();
    }

    /**
     * The configs argument is ignored; the complete current set is fetched from Orange instead.
     * When that set is null or empty nothing is written, so the previous file contents stay.
     * Otherwise the flag selects between a full overwrite (append false clears first) and clearing
     * the file. Every exception is swallowed so the listener callback never throws.
     */
    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configs) {
        try {
            String namespaceInSp = "orange$" + getOrangeEnv() + "$" + namespace;
            Map cacheStringList = new HashMap();
            Map originDataStringList = OrangeConfig.getInstance().getConfigs(namespace);
            if (!(originDataStringList == null || originDataStringList.isEmpty())) {
                cacheStringList.putAll(originDataStringList);
            }
            if (!cacheStringList.isEmpty()) {
                if ("true".equals(cacheStringList.get("use_orange_patch_with_sp"))) {
                    ISpLocalStorageImp.getInstance().putStringList(getContext(), namespaceInSp, cacheStringList, false);
                } else {
                    ISpLocalStorageImp.getInstance().putStringList(getContext(), namespaceInSp, null, false);
                }
            }
        } catch (Throwable th) {
        }
    }
}

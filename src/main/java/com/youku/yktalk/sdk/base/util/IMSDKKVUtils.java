/*
 * Wraps a single SharedPreferences file named "yktalk", which is created lazily from
 * IMSDKConfig.context, and builds the keys used for block lists. Every accessor copes with a
 * context that is not set yet: writes are dropped and reads return the default.
 */
package com.youku.yktalk.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.yktalk.sdk.base.core.IMSDKConfig;

public class IMSDKKVUtils {

    private static SharedPreferences sharedPreferences;

    public static final String KV_KEY_CUR_TARGET_ACCOUNT_BLOCK_LIST_PREFIX = "imsdk_cur_block_list_";

    public static final String KV_KEY_TARGET_ACCOUNT_BLOCK_LIST_PREFIX = "imsdk_block_list_";

    /**
     * Uses double-checked creation under the class lock. It stays null, and is retried on the next
     * call, until IMSDKConfig.context is set. Exceptions are swallowed and the current value is
     * returned.
     */
    private static final SharedPreferences getSharedPreference() {
        try {
            if (sharedPreferences == null) {
                synchronized (IMSDKKVUtils.class) {
                    if (sharedPreferences == null && IMSDKConfig.context != null) {
                        sharedPreferences = IMSDKConfig.context.getSharedPreferences("yktalk", Context.MODE_PRIVATE);
                    }
                }
            }
        } catch (Exception e) {
        }
        return sharedPreferences;
    }

    public static final void putString(String key, String value) {
        if (getSharedPreference() != null) {
            SharedPreferences.Editor editor = getSharedPreference().edit();
            // A null value is stored as "", so a later getString cannot tell null from empty.
            // apply() writes to disk asynchronously.
            editor.putString(key, value == null ? "" : value);
            editor.apply();
        }
    }

    public static final String getString(String key) {
        return getSharedPreference() == null ? "" : getSharedPreference().getString(key, "");
    }

    public static final void putInt(String key, int value) {
        if (getSharedPreference() != null) {
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static final int getInt(String key, int default_data) {
        return getSharedPreference() == null ? default_data : getSharedPreference().getInt(key, default_data);
    }

    /**
     * Example: type 1 and ytid "abc" give "imsdk_cur_block_list_1_abc".
     */
    public static final String getCurTargetAccountBlockListKey(int curAccountType, String curYtid) {
        return new StringBuilder(KV_KEY_CUR_TARGET_ACCOUNT_BLOCK_LIST_PREFIX).append(curAccountType).append("_").append(curYtid).toString();
    }

    /**
     * Example: (1, "a", 2, "b") gives "imsdk_block_list_1_a_2_b".
     */
    public static final String getTargetAccountBlockKey(int curType, String curYtid, int targetType, String targetYtid) {
        return new StringBuilder(KV_KEY_TARGET_ACCOUNT_BLOCK_LIST_PREFIX)
                .append(curType).append("_").append(curYtid)
                .append("_").append(targetType).append("_").append(targetYtid)
                .toString();
    }

}

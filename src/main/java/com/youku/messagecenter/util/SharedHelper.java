/*
 * Holds the message tab configuration for each user. A lazily created singleton loads a JSON list
 * of TabListBean from private SharedPreferences when withContext is called. From that list it
 * answers tab titles, badge types and counts, with built-in fallbacks, and picks a toolbar style.
 * setTabConfigs parses a server list, compares it with the held list to decide whether a refresh
 * is needed, and stores it. withContext must run first, because it supplies the preferences.
 */
package com.youku.messagecenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.messagecenter.chat.manager.AbTestManager;
import com.youku.messagecenter.chat.vo.TabListBean;
import com.youku.messagecenter.chat.vo.UserLogin;

import java.util.List;

public class SharedHelper {
    private static final String TAG = "SharedHelper";
    private static final String PREF_NAME = "com.youku.private.message.config";
    private static SharedHelper mInstance;
    private SharedPreferences mPref;
    private List<TabListBean> tabConfigs;
    private boolean isNewUi = false;

    private SharedHelper() {

    }

    public static SharedHelper getInstance() {
        if (mInstance == null) {
            synchronized (Object.class) {
                if (mInstance == null) {
                    mInstance = new SharedHelper();
                }
            }
        }
        return mInstance;
    }

    public void withContext(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        initConfig();
    }

    /**
     * 初始化本地配置
     */
    private void initConfig() {
        try {
            // The key contains the current user id, so each account has its own stored list; a
            // later change of user is not picked up until withContext runs again. A parse error is
            // caught and leaves tabConfigs as it was.
            String savedConfig = mPref.getString(getKeyOfTabConfig(), "");
            tabConfigs = JSONObject.parseArray(savedConfig, TabListBean.class);
            Log.d(TAG, "获取本地配置" + savedConfig);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public boolean isTwoTab() {
        if (isNewUi) return false;
        return tabConfigs != null && tabConfigs.size() > 1;
    }

    /**
     * 获取消息工具栏的版式
     **/
    public int getMessageToolStyle() {
        // With no bucket hit and isNewUi false, two or more tabs give 1, and one tab or none gives
        // 2. A bucket hit returns 6 before the tabs are looked at.
        int style = 6;
        if (AbTestManager.instance().isHitNewHomeBucket()) {
            return style;
        }
        if (isTwoTab()) {
            style = 1;
        } else if (!isNewUi) {
            style = 2;
        }
        return style;
    }

    public String getTabTitle(int tab) {
        try {
            // A missing list, an index past the end, or an entry with empty text falls back to
            // "通知" for tab 0 and "私信" otherwise. A negative index throws inside the try and
            // reaches the same fallback.
            if (tabConfigs == null || tab >= tabConfigs.size() || TextUtils.isEmpty(tabConfigs.get(tab).getText())) {
                return tab == 0 ? "通知" : "私信";
            }
            return tabConfigs.get(tab).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tab == 0 ? "通知" : "私信";
    }

    /**
     * @return 获取红点或者数字的标记
     */
    public int getRedType(int tab) {
        try {
            // An entry counts as absent by the same text test. In that case tab 0 shows a number
            // and other tabs get type 0, which matches neither display type.
            if (tabConfigs == null || tab >= tabConfigs.size() || TextUtils.isEmpty(tabConfigs.get(tab).getText())) {
                return tab == 0 ? MessageConstrant.TYPE_DISPLAY_NUM : 0;
            }
            return tabConfigs.get(tab).getNoticeType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tab == 0 ? MessageConstrant.TYPE_DISPLAY_NUM : 0;
    }

    public int getRed(int tab) {
        try {
            // The count is 0 whenever the entry is absent by that test or an exception is thrown.
            if (tabConfigs == null || tab >= tabConfigs.size() || TextUtils.isEmpty(tabConfigs.get(tab).getText())) {
                return 0;
            }
            return tabConfigs.get(tab).getBadgeCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param dest
     * @return 判断远程配置和本地配置是否一致
     */
    private boolean isSampleTabConfig(List<TabListBean> dest) {
        // true means no refresh is needed. No local config counts as changed, and a null incoming
        // list counts as same. With two or more tabs of equal count, a match on both tabs'
        // noticeType counts as same.
        if (tabConfigs == null) {
            return false;
        } else if (dest == null) {
            return true;
        } else if (tabConfigs.size() != dest.size()) {
            return false;
        } else if (dest.size() == 1) {
            return true;
        }
        return dest.get(1).getNoticeType() == tabConfigs.get(1).getNoticeType() &&
                dest.get(0).getNoticeType() == tabConfigs.get(0).getNoticeType();
    }

    /**
     * @param tabList
     * @return 是否需要刷新
     */
    public boolean setTabConfigs(String tabList) {
        Log.d(TAG, "服务端配置：" + tabList);
        try {
            List<TabListBean> newTabConfigs = JSONObject.parseArray(tabList, TabListBean.class);
            // The comparison must run before tabConfigs is replaced. A null parse result counts as
            // the same, so false comes back even though the held list becomes null. A parse
            // exception leaves both the held list and the stored string unchanged.
            boolean isSame = isSampleTabConfig(newTabConfigs);
            tabConfigs = newTabConfigs;
            mPref.edit().putString(getKeyOfTabConfig(), tabList).apply();
            return !isSame;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getKeyOfTabConfig() {
        // The fixed fragments around the user id make the key specific to that user.
        return "c3RhcnQ=" + "MTI=" + UserLogin.getUserId() + "MjE=" + "ZW5k";
    }
}

/*
 * Describes one bottom-navigation tab, built from a ConfigBean: its position, the activity class
 * it opens, its type, and the URI prefixes that route to it.
 */
package com.youku.android.homepagemgr;

import com.youku.homebottomnav.entity.ConfigBean;

import java.util.ArrayList;
import java.util.List;

public class MainPageDTO {
    /**
     * configBean must not be null. index is the tab's position in the config list, and
     * MainPageNavUtils uses it as the page index.
     */
    public MainPageDTO(int index, ConfigBean configBean) {
        this.mPageIndex = index;
        this.mConfigBean = configBean;
        this.mType = configBean.type;
        this.mPageName = configBean.androidClickRouteFullClassName;
        this.mNavScheme = getSchemes(configBean.type);
    }

    /**
     * Picks the routing URIs by tab type. A null or unknown type gives an empty list, so no URI
     * resolves to that tab. For example, DONGTAI and TOP_LINE both map to the same discovery
     * scheme.
     */
    private static List<String> getSchemes(String pType) {
        List<String> schemes = new ArrayList<>();
        if ("HOME".equals(pType)) {
            schemes.add("homepage://homepageentry");
            schemes.add("youku://root/tab/home");
            schemes.add("youku://channel/main");
        } else if ("DONGTAI".equals(pType) || "TOP_LINE".equals(pType)) {
            schemes.add("youku://root/tab/discovery");
        } else if ("VIP_MEMBER".equals(pType)) {
            schemes.add("youku://root/tab/vip");
        } else if ("PLANET".equals(pType)) {
            schemes.add("youku://planet/planet_home_page");
            schemes.add("youku://root/tab/planet");
        } else if ("NEW_UCENTER".equals(pType)) {
            schemes.add("youku://usercenter/home");
            schemes.add("youku://root/tab/My");
        } else if ("WEIBO".equals(pType)) {
            schemes.add("youku://weibo/home_page");
        } else if ("XIANMIAN".equals(pType)) {
            schemes.add("youku://root/tab/xianmian");
        } else if ("MESSAGE".equals(pType)) {
            // MainPageNavUtils.getMainPageIndex matches this scheme exactly, while every other
            // scheme is matched by prefix.
            schemes.add("youku://messageCenter");
        }
        return schemes;
    }

    public int mPageIndex;
    public String mPageName;
    public List<String> mNavScheme;
    public String mType;
    public ConfigBean mConfigBean;
}

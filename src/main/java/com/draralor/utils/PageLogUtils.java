/*
 * Maps the simple class names of screens to a page name and an spm string for analytics, and
 * starts analytics sessions with them. A lazily created singleton holds the map, which its private
 * constructor fills once. The lookups return an empty string for an unknown name, except
 * getPageInfo, which returns null. One startSessionForUt overload resolves both values through the
 * singleton before calling AnalyticsAgent, and the other passes the caller's values straight
 * through; both replace a null extend map with an empty one.
 */
package com.draralor.utils;

import android.app.Activity;

import com.youku.analytics.AnalyticsAgent;

import java.util.HashMap;

/**
 * 页面日志管理器
 */
public final class PageLogUtils {
    public static final String TAG = "PageLogUtils";

    private static final Object mInstanceSync = new Object();
    private static PageLogUtils mInstance = null;

    /**
     * Public and mutable, so callers can add or replace entries after construction; because the
     * keys are simple names, two classes with the same simple name in different packages share one
     * entry.
     */
    public HashMap<String, PageInfo> pageMap = new HashMap<String, PageInfo>();

    /**
     * A non-static inner class, so each instance belongs to a PageLogUtils; its private
     * constructor leaves the outer class as the only place that creates them.
     */
    class PageInfo {
        public String pageName = "";
        public String spm = "";

        private PageInfo(String pageName, String spm) {
            this.pageName = pageName;
            this.spm = spm;
        }
    }

    private PageLogUtils() {
        // Several keys can share the same values, as ChannelListFragment and ChannelListPage both
        // give page_channellist; when a key is put twice, the later put wins.
        pageMap.put("HomeMainFragment", new PageInfo("page_homeselect", "a2h04.8165646"));
        pageMap.put("PersonalizedFragment", new PageInfo("page_homerec", "a2h04.8165617"));
        pageMap.put("InteractionFragment", new PageInfo("page_homehot", "a2h04.8165624"));
        pageMap.put("ChannelListFragment", new PageInfo("page_channellist", "a2h05.8165802"));
        pageMap.put("ChannelListPage", new PageInfo("page_channellist", "a2h05.8165802"));
        pageMap.put("ChannelHomeFragment", new PageInfo("page_channelmain", "a2h05.8165803"));
        pageMap.put("ChannelMainActivity", new PageInfo("page_channelmain", "a2h05.8165803"));
        pageMap.put("ChannelActivity", new PageInfo("page_allvideo", "a2h05.8166141"));
        pageMap.put("ChannelRankActivity", new PageInfo("page_videorank", "a2h05.8166139"));
        pageMap.put("DetailActivity", new PageInfo("page_playpage", "a2h08.8165823"));
        pageMap.put("TopicActivity", new PageInfo("page_zhuanti", "a2h0g.8167972"));
        pageMap.put("CaptureActivity", new PageInfo("page_scanqrcode", "a2h0f.8168542"));
        pageMap.put("CaptureResultAcitvity", new PageInfo("page_scanqrcodesucc", "a2h0f.8198610"));
        pageMap.put("HistoryActivity", new PageInfo("page_history", "a2h0a.8166713"));
        pageMap.put("InteractionTabImagePagerActivity", new PageInfo("page_hotpicture", "a2h04.8229692"));
        pageMap.put("ExternalDetailActivity", new PageInfo("page_searchplayerpage", "a2h0c.8225109"));
        pageMap.put("SettingsActivity", new PageInfo("page_ucsetting", "a2h09.8168142"));
        pageMap.put("HomeInterestActivity", new PageInfo("page_subthousand", "a2h04.8249882"));
        pageMap.put("ActivityWelcome", new PageInfo("page_activewelcome", "a2h0f.8244242"));
        pageMap.put("GuideActivity", new PageInfo("page_newversion", "a2h0f.8244244"));

        pageMap.put("DownloadPageActivity", new PageInfo("page_download", "a2h0b.8166716"));//缓存页
        pageMap.put("ScoreActivity", new PageInfo("page_rate", "a2h0f.8166724"));//给评分页面
        pageMap.put("CacheSeriCacheSeriesesActivity", new PageInfo("page_cacheseries", "a2h0b.8244263"));//缓存页面

        pageMap.put("MessageMineFragment", new PageInfo("page_ucmessagemy", "a2h09.8168129"));//"我的消息"页面
        pageMap.put("MessageLocalFragment", new PageInfo("page_ucmessagepush", "a2h09.8168139"));//"推送消息"页面
        pageMap.put("MyUploadPageActivity", new PageInfo("page_ucmyvideo", "a2h09.8168443"));//"我上传的视频"页面
        pageMap.put("MyCollectionsActivity", new PageInfo("page_ucplaylist", "a2h09.8168435"));//"播单"页面
        pageMap.put("FavoritePageActivity", new PageInfo("page_ucfav", "a2h09.8168437"));//"我的收藏"页面
        pageMap.put("UserProfileActivity", new PageInfo("page_ucmyprofile", "a2h09.8168438"));//"个人信息"的页面

        pageMap.put("DownloadPageActivity", new PageInfo("page_download", "a2h0b.8166716"));//"缓存页面"
        pageMap.put("CacheSeriesActivity", new PageInfo("page_cacheseries", "a2h0b.8244263"));//"电视剧条目页面"
    }

    /**
     * The check and the creation both run under mInstanceSync, so concurrent first calls build
     * only one instance.
     */
    public static PageLogUtils getInstance() {
        synchronized (mInstanceSync) {
            if (mInstance != null) {
                return mInstance;
            }
            mInstance = new PageLogUtils();
        }

        return mInstance;
    }

    public String getPageName(String classSimpleName) {
        // An empty string rather than null is returned for an unmapped name, so callers can log or
        // pass it on without a null check; getSpm follows the same rule.
        String pageName = "";
        if (pageMap != null) {
            PageInfo mPageInfo = pageMap.get(classSimpleName);
            if (mPageInfo != null) {
                pageName = mPageInfo.pageName;
            }
        }

        return pageName;
    }

    public String getSpm(String classSimpleName) {
        String spm = "";
        if (pageMap != null) {
            PageInfo mPageInfo = pageMap.get(classSimpleName);
            if (mPageInfo != null) {
                spm = mPageInfo.spm;
            }
        }

        return spm;
    }

    /**
     * Unlike getPageName and getSpm, this returns null when the name is not mapped.
     */
    public PageInfo getPageInfo(String classSimpleName) {
        PageInfo pageInfo = null;
        if (pageMap != null) {
            pageInfo = pageMap.get(classSimpleName);
        }

        return pageInfo;
    }

    /**
     * 启动子页面
     */
    public void startSessionForUt(Activity activity, String classSimpleName, HashMap<String, String> extend) {
        // The singleton is the only instance the private constructor allows, so this reads the
        // same map as this; an unmapped class name sends an empty page name and an empty spm to
        // AnalyticsAgent.
        String pageName = PageLogUtils.getInstance().getPageName(classSimpleName);
        String spm = PageLogUtils.getInstance().getSpm(classSimpleName);
        Logger.d(PageLogUtils.TAG, "startSessionForUt().....activity:" + activity + ",classSimpleName:" + classSimpleName + ",pageName:" + pageName + ",spm:" + spm + ",extend:" + (extend == null ? "null" : extend.toString()));
        // A null extend is replaced by a new empty map, so AnalyticsAgent always receives a map.
        AnalyticsAgent.startSessionForUt(activity, pageName, spm, extend == null ? new HashMap<String, String>() : extend);
    }


    /**
     * 启动子页面
     */
    public void startSessionForUt(Activity activity, String pageName, String pageSpm, HashMap<String, String> extend) {
        Logger.d(PageLogUtils.TAG, "startSessionForUt().....activity:" + activity + ",pageName:" + pageName + ",pageSpm:" + pageSpm + ",extend:" + (extend == null ? "null" : extend.toString()));
        AnalyticsAgent.startSessionForUt(activity, pageName, pageSpm, extend == null ? new HashMap<String, String>() : extend);
    }
}

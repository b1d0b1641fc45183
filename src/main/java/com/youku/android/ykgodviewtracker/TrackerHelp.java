/*
 * Fills in default tracker settings. It registers five named module configs with YKTrackerManager,
 * each built with ModuleConfig.Builder from a different mix of click and exposure flags. It also
 * appends a fixed set of auto-tracked page names to a list the caller supplies.
 */
package com.youku.android.ykgodviewtracker;

import com.youku.android.ykgodviewtracker.constants.ModuleConfig;

import java.util.List;

class TrackerHelp {

    /**
     * 配置默认配置参数
     */
    static void initDefaultModuleConfig() {
        // The two plain defaults each switch on exactly one of click or exposure tracking.
        YKTrackerManager.getInstance().setModuleConfig("default_click_only", new ModuleConfig.Builder()
                .setClickEnable(true)
                .setExposureEnable(false)
                .build());
        YKTrackerManager.getInstance().setModuleConfig("default_exposure_only", new ModuleConfig.Builder()
                .setClickEnable(false)
                .setExposureEnable(true)
                .build());
        // Both single-feature test configs set click verification. Exposure verification is set
        // only in default_all_test.
        YKTrackerManager.getInstance().setModuleConfig("default_click_only_test", new ModuleConfig.Builder()
                .setClickEnable(true)
                .setExposureEnable(false).setVerifyClickEnable(true)
                .build());
        YKTrackerManager.getInstance().setModuleConfig("default_exposure_only_test", new ModuleConfig.Builder()
                .setClickEnable(false)
                .setExposureEnable(true).setVerifyClickEnable(true)
                .build());
        YKTrackerManager.getInstance().setModuleConfig("default_all_test", new ModuleConfig.Builder()
                .setClickEnable(true).setVerifyClickEnable(true).setExposureEnable(true).setVerifyExposureEnable(true)
                .build());
    }


    /**
     * 初始化默认自动埋点页面
     */
    static void initDefaultAutoPage(List<String> mDefalutPageName) {
        // Fourteen names are appended without clearing the list or checking for duplicates, so a
        // second call adds each name again. The list must accept add, which rules out an
        // unmodifiable list.
        mDefalutPageName.add("HomePageEntry");
        mDefalutPageName.add("HomeMovieRankActivity");
        mDefalutPageName.add("HomeSecondLevelActivity");
        mDefalutPageName.add("FeatureActivity");
        mDefalutPageName.add("ChannelPageActivity");
        mDefalutPageName.add("HomeSCGListActivity");
        mDefalutPageName.add("ChannelMovieRankActivity");
        mDefalutPageName.add("SpecialTopicActivity");
        mDefalutPageName.add("ChannelListActivity");
        mDefalutPageName.add("ChannelFashionListActivity");
        mDefalutPageName.add("ChannelFashionTopicPlayActivity");
        mDefalutPageName.add("ChannelFeedActivity");
        mDefalutPageName.add("HotSpotActivity");
        mDefalutPageName.add("FeedActivity");
    }



}

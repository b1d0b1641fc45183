/*
 * Names the app's image-using areas, each with a display name and a numeric id, and turns one area
 * into an ImageStrategyConfig. The second name argument is the id followed by optional tracking
 * tags. createConfig adds only an spm tag, while PhenixConfigBuilder can add spm, scm and
 * trackInfo tags and also sets skip(true) on the result.
 */
package com.youku.phone.phenix;

import android.text.TextUtils;

import com.taobao.tao.image.ImageStrategyConfig;

public enum PhenixConfig {

    /**
     * 未知分类
     */
    UN_KNOW("unKnow", -1),

    /**
     * 首页
     */
    HOME_PAGE("HomePage", 101),

    /**
     * 详情页
     */
    DETAIL_PAGE("DetailPage", 102),

    /**
     * vip页
     */
    VIP_PAGE("VipPage", 103),

    /**
     * planet
     */
    PLANET_PAGE("PlanetPage", 104),

    /**
     * 频道
     */
    CHANNEL_PAGE("ChannelPage", 105),

    /**
     * 热点
     */
    HOT_SPOT_PAGE("HotSpotPage", 106),

    /**
     * 来疯
     */
    GARBETO_PAGE("GarbeToPage", 107),


    /**
     * 评论
     */
    Comment_PAGE("CommentPage", 108),

    /**
     * 播放器
     */
    PLAYER("Player", 109),

    /**
     * 广告
     */
    AD("Ad", 110),

    /**
     * 搜索
     */
    SEARCH("Search",111),

    /**
     * UPwd
     */
    UPASSWORD("UPassWord",112),

    /**
     * 少儿
     */
    CHILD("Child",113),

    /**
     * StagePhotoDrawer
     */
    STAGE_PHOTO_DRAWER("StagePhotoDrawer",114),

    /**
     * 直播
     */
    LIVE("live",115),

    /**
     * feed
     */
    FEED("Feed",116)
    ;


    /**
     * 业务Id
     */
    private final int bizId;

    /**
     * 业务名称
     */
    private final String bizName;


    /**
     * bizName becomes the config name and bizId the start of its id string in both build paths
     * below.
     */
    private PhenixConfig(String bizName, int bizId) {
        this.bizName = bizName;
        this.bizId = bizId;
    }


    public static class PhenixConfigBuilder {

        /**
         * Required: build dereferences it, so a null value throws NullPointerException there
         * rather than here.
         */
        private final PhenixConfig configBiz;
        private String spm;
        private String scm;
        private String trackInfo;


        public PhenixConfigBuilder(PhenixConfig configBiz) {
            this.configBiz = configBiz;
        }

        public PhenixConfigBuilder spm(String spm) {
            this.spm = spm;
            return this;
        }

        public PhenixConfigBuilder scm(String scm) {
            this.scm = scm;
            return this;
        }


        public PhenixConfigBuilder trackInfo(String trackInfo) {
            this.trackInfo = trackInfo;
            return this;
        }

        /**
         * Tags are appended in the fixed order spm, scm, trackInfo, each skipped when null or
         * empty. Example: HOME_PAGE with spm "a" and trackInfo "t" yields the id string
         * "101_sp:a_ti:t".
         */
        public ImageStrategyConfig build() {
            StringBuilder bizIdStr = new StringBuilder();
            bizIdStr.append(configBiz.bizId);
            if (!TextUtils.isEmpty(spm)) {
                bizIdStr.append("_sp:").append(spm);
            }
            if (!TextUtils.isEmpty(scm)) {
                bizIdStr.append("_sc:").append(scm);
            }
            if (!TextUtils.isEmpty(trackInfo)) {
                bizIdStr.append("_ti:").append(trackInfo);
            }
            return ImageStrategyConfig.newBuilderWithName(configBiz.bizName,
                    bizIdStr.toString())
                       .skip(true)
                       .build();
        }
    }


    /**
     * The empty spm leaves the bare id as the id string, for example "102" for DETAIL_PAGE.
     */
    public static ImageStrategyConfig createConfig(PhenixConfig configBiz) {
        return createConfig(configBiz, "");
    }

    public static ImageStrategyConfig createConfig(PhenixConfig configBiz, String spm) {
        StringBuilder bizIdStr = new StringBuilder();
        bizIdStr.append(configBiz.bizId);
        if (!TextUtils.isEmpty(spm)) {
            bizIdStr.append("_sp:").append(spm);
        }
        // Unlike PhenixConfigBuilder.build, no skip(true) is set on this path.
        return ImageStrategyConfig.newBuilderWithName(configBiz.bizName,
                bizIdStr.toString())
                   .build();
    }
}

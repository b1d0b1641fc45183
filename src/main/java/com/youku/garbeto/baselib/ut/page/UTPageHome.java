/*
 * Groups the tracking pages of the home tabs. The outer class is only a lazily created singleton
 * with no other members. The work is done by nested UTPage classes, each its own lazily created
 * singleton with a fixed page name and a numeric spm B, and none of them is an activity. Their
 * factories build entities from a section string and the item zj_<position>, joining page name,
 * section and item into the combined name.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

/**
 * 首页
 */
public class UTPageHome {
    /**
     * UTPageHome does not extend UTPage, so this instance carries no page name or spm values of
     * its own.
     */
    private static class UTPageInstance {
        private final static UTPageHome instance = new UTPageHome();
    }

    public static UTPageHome getInstance() {
        return UTPageHome.UTPageInstance.instance;
    }

    /**
     * 推荐页
     */
    public static class Recommend extends UTPage {
        /**
         * Each nested page keeps its own holder, so Recommend, City, Novice and both category
         * pages are separate singletons, each created only when its getInstance is first called.
         */
        private static class RecommendInstanceHolder {
            private static Recommend instance = new Recommend();
        }

        public static Recommend getInstance(){
            return RecommendInstanceHolder.instance;
        }

        @Override
        public String getSpmB() {
            return "13587933";
        }

        @Override
        public String getPageName() {
            return "page_garbeto_recommend";
        }

        @Override
        public boolean isActivity() {
            return false;
        }

        //直播
        public UTEntity getRecommendShowTimeEntity(int eventId, Map<String, String> args) {
            // Unlike the other Recommend factories, this one takes no position: the item is always
            // "livesing", giving page_garbeto_recommend_showtime_livesing.
            return new UTEntity(this, eventId, "showtime", "livesing",
                    "page_garbeto_recommend" + "_showtime_" + "livesing", args);
        }

        //icon入口
        public UTEntity getRecommendDrawerEntity(int eventId, Map<String, String> args, int position) {
            // The position becomes the item zj_<position> and ends the combined name: position 2
            // gives zj_2 and page_garbeto_recommend_drawer_zj_2, and any int is accepted, so 0
            // gives zj_0.
            return new UTEntity(this, eventId, "drawer", "zj_"+position,
                    "page_garbeto_recommend" + "_drawer_" + "zj_"+position, args);
        }

        //氛围海报
        public UTEntity getRecommendPosterEntity(int eventId, Map<String, String> args, int position) {
            // Same scheme with the section "poster": position 5 gives
            // page_garbeto_recommend_poster_zj_5.
            return new UTEntity(this, eventId, "poster", "zj_"+position,
                    "page_garbeto_recommend" + "_poster_" + "zj_"+position, args);
        }

        //信息流
        public UTEntity getRecommendFeedEntity(int eventId, Map<String, String> args, int position) {
            // Same scheme with the section "feed": position 10 gives item zj_10 and
            // page_garbeto_recommend_feed_zj_10.
            return new UTEntity(this, eventId, "feed", "zj_"+position,
                    "page_garbeto_recommend" + "_feed_" + "zj_"+position, args);
        }

        //右侧四宫格
        public UTEntity getRecommendOdrawerEntity(int eventId, Map<String, String> args, int position) {
            // Same scheme with the section "odrawer": position 1 gives
            // page_garbeto_recommend_odrawer_zj_1.
            return new UTEntity(this, eventId, "odrawer", "zj_"+position,
                    "page_garbeto_recommend" + "_odrawer_" + "zj_"+position, args);
        }
    }

    /**
     * 城市页
     */
    public static class City extends UTPage {

        /**
         * The same page_section_zj_N pattern applies. Position 4 in the feed gives
         * page_garbeto_city_feed_zj_4.
         */
        private static class CityInstanceHolder {
            private static City instance = new City();
        }

        public static City getInstance(){
            return City.CityInstanceHolder.instance;
        }

        /**
         * City returns its own spm B and page name, so its entities are prefixed page_garbeto_city
         * rather than page_garbeto_recommend.
         */
        @Override
        public String getSpmB() {
            return "13587940";
        }

        @Override
        public String getPageName() {
            return "page_garbeto_city";
        }

        @Override
        public boolean isActivity() {
            return false;
        }

        //氛围海报
        public UTEntity getCityPosterEntity(int eventId, Map<String, String> args, int position) {
            // City offers only the poster and feed sections; position 0 on the poster gives zj_0
            // and page_garbeto_city_poster_zj_0.
            return new UTEntity(this, eventId, "poster", "zj_"+position,
                    "page_garbeto_city" + "_poster_" + "zj_"+position, args);
        }

        //信息流
        public UTEntity getCityFeedEntity(int eventId, Map<String, String> args, int position) {
            return new UTEntity(this, eventId, "feed", "zj_"+position,
                    "page_garbeto_city" + "_feed_" + "zj_"+position, args);
        }
    }

    /**
     * 新人页
     */
    public static class Novice extends UTPage {

        /**
         * The same pattern applies. Position 1 on the poster gives
         * page_garbeto_novice_poster_zj_1.
         */
        private static class NoviceInstanceHolder {
            private static Novice instance = new Novice();
        }
        public static Novice getInstance(){
            return Novice.NoviceInstanceHolder.instance;
        }

        @Override
        public String getSpmB() {
            // Novice has the same two sections as City, poster and feed, under the page name
            // page_garbeto_novice.
            return "13587946";
        }

        @Override
        public String getPageName() {
            return "page_garbeto_novice";
        }

        @Override
        public boolean isActivity() {
            return false;
        }

        //氛围海报
        public UTEntity getNovicePosterEntity(int eventId, Map<String, String> args, int position) {
            return new UTEntity(this, eventId, "poster", "zj_"+position,
                    "page_garbeto_novice" + "_poster_" + "zj_"+position, args);
        }

        //信息流
        public UTEntity getNoviceFeedEntity(int eventId, Map<String, String> args, int position) {
            // Feed position 7 gives item zj_7 and page_garbeto_novice_feed_zj_7.
            return new UTEntity(this, eventId, "feed", "zj_"+position,
                    "page_garbeto_novice" + "_feed_" + "zj_"+position, args);
        }
    }

    /**
     * 类目1
     */
    public static class Category1 extends UTPage {

        /**
         * Uses page name page_garbeto_category and spm B 13587954, shared with Category2.
         */
        private static class Category1InstanceHolder {
            private static Category1 instance = new Category1();
        }
        public static Category1 getInstance(){
            return Category1.Category1InstanceHolder.instance;
        }

        @Override
        public String getSpmB() {
            return "13587954";
        }

        @Override
        public String getPageName() {
            return "page_garbeto_category";
        }

        @Override
        public boolean isActivity() {
            return false;
        }

        //icon入口
        public UTEntity getCategory1DrawerEntity(int eventId, Map<String, String> args, int position) {
            // Three sections here, drawer, agdrawer and feed; position 1 in agdrawer gives
            // page_garbeto_category_agdrawer_zj_1.
            return new UTEntity(this, eventId, "drawer", "zj_"+position,
                    "page_garbeto_category" + "_drawer_" + "zj_"+position, args);
        }

        //氛围海报
        public UTEntity getCategory1AgdrawerEntity(int eventId, Map<String, String> args, int position) {
            return new UTEntity(this, eventId, "agdrawer", "zj_"+position,
                    "page_garbeto_category" + "_agdrawer_" + "zj_"+position, args);
        }

        //信息流
        public UTEntity getCategory1FeedEntity(int eventId, Map<String, String> args, int position) {
            return new UTEntity(this, eventId, "feed", "zj_"+position,
                    "page_garbeto_category" + "_feed_" + "zj_"+position, args);
        }
    }

    /**
     * 类目2
     */
    public static class Category2 extends UTPage {

        /**
         * Category2 is a separate singleton from Category1, even though both report the same page
         * values.
         */
        private static class Category2InstanceHolder {
            private static Category2 instance = new Category2();
        }

        public static Category2 getInstance() {
            return Category2.Category2InstanceHolder.instance;
        }

        @Override
        public String getSpmB() {
            return "13587954";
        }

        @Override
        public String getPageName() {
            return "page_garbeto_category";
        }

        @Override
        public boolean isActivity() {
            return false;
        }


        //icon入口
        public UTEntity getCategory2DrawerEntity(int eventId, Map<String, String> args, int position) {
            // For the same section and position this builds the same strings as Category1, so
            // position 3 in drawer gives page_garbeto_category_drawer_zj_3 from either class.
            return new UTEntity(this, eventId, "drawer", "zj_"+position,
                    "page_garbeto_category" + "_drawer_" + "zj_"+position, args);
        }

        //氛围海报
        public UTEntity getCategory2AgdrawerEntity(int eventId, Map<String, String> args, int position) {
            return new UTEntity(this, eventId, "agdrawer", "zj_"+position,
                    "page_garbeto_category" + "_agdrawer_" + "zj_"+position, args);
        }

        //信息流
        public UTEntity getCategory2FeedEntity(int eventId, Map<String, String> args, int position) {
            // Feed entities follow suit with page_garbeto_category_feed_zj_<position>, so only the
            // event id, the args and the page object passed as this set a Category2 feed entity
            // apart.
            return new UTEntity(this, eventId, "feed", "zj_"+position,
                    "page_garbeto_category" + "_feed_" + "zj_"+position, args);
        }
    }
}

/*
 * Supplies one shared navigation-page descriptor and builds entities for its tabs and subtabs.
 * getInstance returns a holder-created singleton. Each builder calls the six-argument UTEntity
 * with this page, eventID, "tab" or "subtab", a word index and an event name starting with
 * page_tnavigate_. Two builders take a category number and append it to the index, so one method
 * covers every category position.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageSquare extends UTPage {

    /**
     * Lazy holder. The JVM creates the one UTPageSquare on the first getInstance call.
     */
    private static class UTPageInstance {
        private static final UTPageSquare instance = new UTPageSquare();
    }

    public static UTPageSquare getInstance() {
        return UTPageSquare.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        // The page name has no page_garbeto_ prefix. The event names of every builder here start
        // with this value.
        return "page_tnavigate";
    }

    @Override
    public String getSpmB() {
        return "13624946";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    public UTEntity getRecommendEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "recommend", "page_tnavigate_recommend", params);
    }

    public UTEntity getCityEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "city", "page_tnavigate_city", params);
    }

    public UTEntity getNoviceEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "novice", "page_tnavigate_novice", params);
    }

    public UTEntity getCategoryEntity(int eventID, Map<String, String> params, int categoryNumber) {
        // The index is "category" plus the number. For example, categoryNumber 2 gives "category2"
        // and 0 gives "category0". The event name stays page_tnavigate_category for every number,
        // so only the index tells the categories apart.
        return new UTEntity(this, eventID, "tab", "category" + categoryNumber, "page_tnavigate_category", params);
    }

    public UTEntity getSubCategoryEntity(int eventID, Map<String, String> params, int categoryNumber){
        // Same scheme under the group "subtab". For example, 4 gives "subcategory4", with the
        // fixed event name page_tnavigate_subcategory.
        return new UTEntity(this, eventID, "subtab", "subcategory" + categoryNumber, "page_tnavigate_subcategory", params);
    }

    public UTEntity getIndexEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "index", "page_tnavigate_index", params);
    }

    public UTEntity getFollowEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "follow", "page_tnavigate_follow", params);
    }

    public UTEntity getNotificationEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "notification", "page_tnavigate_notification", params);
    }

    public UTEntity getMyEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "my", "page_tnavigate_my", params);
    }

    public UTEntity getProduceEntity(int eventID, Map<String, String> params) {
        // "produce" is a top-level tab. The three builders after it are its subtabs, with the
        // indices "produce1" to "produce3".
        return new UTEntity(this, eventID, "tab", "produce", "page_tnavigate_produce", params);
    }

    public UTEntity getProduce1Entity(int eventID, Map<String, String> params) {
        // Subtab index "produce1". The event name ends with "vlog", and the next two builders end
        // with "live" and "activity".
        return new UTEntity(this, eventID, "subtab", "produce1", "page_tnavigate_produce_vlog", params);
    }

    public UTEntity getProduce2Entity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "subtab", "produce2", "page_tnavigate_produce_live", params);
    }

    public UTEntity getProduce3Entity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "subtab", "produce3", "page_tnavigate_produce_activity", params);
    }

    public UTEntity getRankingEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "tab", "ranking", "page_tnavigate_ranking", params);
    }

    public UTEntity getSearchingEntity(int eventID, Map<String, String> params) {
        // Index "searching" under "tab". This is the last builder on this page.
        return new UTEntity(this, eventID, "tab", "searching", "page_tnavigate_searching", params);
    }
}

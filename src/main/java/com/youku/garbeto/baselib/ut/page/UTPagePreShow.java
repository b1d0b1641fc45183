/*
 * Supplies one shared descriptor for the live-preview page and builds its entities. getInstance
 * returns a holder-created singleton. All builders except getAccessEntity use the group
 * "livepreview" with a word index, and their event names start with livepreview_home_.
 * getAccessEntity instead passes single-space strings and the page name as the event name.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPagePreShow extends UTPage {

    /**
     * Lazy holder. The single UTPagePreShow is created when getInstance first reads it.
     */
    private static class UTPageInstance {
        private static final UTPagePreShow instance = new UTPagePreShow();
    }

    public static UTPagePreShow getInstance() {
        return UTPagePreShow.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_livepreview";
    }

    @Override
    public String getSpmB() {
        // The spm B here is a word rather than digits, and it matches the group used by the
        // builders below.
        return "livepreview";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    public UTEntity getAccessEntity(int eventID, Map<String, String> params) {
        // The group and the index are each a single space, not empty. The event name equals the
        // value returned by getPageName.
        return new UTEntity(this, eventID, " ", " ", "page_garbeto_livepreview", params);
    }

    public UTEntity getDisplayEntity(int eventID, Map<String, String> params) {
        // Passes exactly the same strings as getHomeEntity, so the two methods produce equal
        // entities for the same eventID and params.
        return new UTEntity(this, eventID, "livepreview", "home", "livepreview_home_display", params);
    }

    public UTEntity getHomeEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "livepreview", "home", "livepreview_home_display", params);
    }

    public UTEntity getTitleEntity(int eventID, Map<String, String> params) {
        // The remaining builders keep the group "livepreview". Each uses its own control word as
        // the index and in the event name, ending in _click.
        return new UTEntity(this, eventID, "livepreview", "title", "livepreview_home_title_click", params);
    }

    public UTEntity getBeautyEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "livepreview", "beauty", "livepreview_home_beauty_click", params);
    }

    public UTEntity getBackgroundEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "livepreview", "background", "livepreview_home_background_click", params);
    }

    public UTEntity getClassifyEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "livepreview", "classify", "livepreview_home_classify_click", params);
    }

    public UTEntity getStartEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "livepreview", "start", "livepreview_home_start_click", params);
    }
}

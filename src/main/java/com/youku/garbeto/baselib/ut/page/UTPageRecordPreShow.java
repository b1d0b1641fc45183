/*
 * Supplies one shared recorder-preview page descriptor and builds its entities. getInstance
 * returns a holder-created singleton. Every builder except getAccessEntity uses the group
 * "recorderpreviewbtn" with a word index. getAccessEntity passes single-space strings and the page
 * name. The builders mirror the live-preview page with recorder-prefixed names.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageRecordPreShow extends UTPage {

    /**
     * Lazy holder. The single UTPageRecordPreShow is created on the first getInstance call.
     */
    private static class UTPageInstance {
        private static final UTPageRecordPreShow instance = new UTPageRecordPreShow();
    }

    public static UTPageRecordPreShow getInstance() {
        return UTPageRecordPreShow.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_recorderpreview";
    }

    @Override
    public String getSpmB() {
        return "recorderpreview";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    public UTEntity getDisplayEntity(int eventID, Map<String, String> params) {
        // Uses the index "start", the same as getStartEntity. Only the event name,
        // recorderroom_display versus recorderpreview_home_start_click, tells the two apart.
        return new UTEntity(this, eventID, "recorderpreviewbtn", "start", "recorderroom_display", params);
    }

    public UTEntity getAccessEntity(int eventID, Map<String, String> params) {
        // Single-space group and index. The event name equals getPageName's value.
        return new UTEntity(this, eventID, " ", " ", "page_garbeto_recorderpreview", params);
    }

    public UTEntity getHomeEntity(int eventID, Map<String, String> params) {
        // Index "home" with an event name ending in _display. The builders after it end in _click.
        return new UTEntity(this, eventID, "recorderpreviewbtn", "home", "recorderpreview_home_display", params);
    }

    public UTEntity getTitleEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "recorderpreviewbtn", "title", "recorderpreview_home_title_click", params);
    }

    public UTEntity getBeautyEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "recorderpreviewbtn", "beauty", "recorderpreview_home_beauty_click", params);
    }

    public UTEntity getBackgroundEntity(int eventID, Map<String, String> params) {
        // Like the other _click builders, the index word and the event-name word are the same.
        return new UTEntity(this, eventID, "recorderpreviewbtn", "background", "recorderpreview_home_background_click", params);
    }

    public UTEntity getClassifyEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "recorderpreviewbtn", "classify", "recorderpreview_home_classify_click", params);
    }

    public UTEntity getStartEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "recorderpreviewbtn", "start", "recorderpreview_home_start_click", params);
    }
}

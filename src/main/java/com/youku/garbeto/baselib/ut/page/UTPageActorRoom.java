/*
 * Provides the tracking page for the live room and its entities. A lazily created singleton UTPage
 * returns a fixed page name and spm B, reports that it is not an activity, and builds one UTEntity
 * per tracked control, all in the section "anchorroom".
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

/**
 * 拉流-直播间
 */
public class UTPageActorRoom extends UTPage {

    /**
     * The holder is loaded on the first getInstance call, so the instance is created lazily and
     * only once.
     */
    private static class UTPageInstance {
        private final static UTPageActorRoom instance = new UTPageActorRoom();
    }

    public static UTPageActorRoom getInstance() {
        return UTPageActorRoom.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_anchorroom";
    }

    @Override
    public String getSpmB() {
        return "anchorroom";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    /**
     * Single-space segment strings with the page name as the combined name; this is the only
     * entity here without the "anchorroom" section.
     */
    public UTEntity getAccessEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, " ", " ", "page_garbeto_anchorroom", args);
    }

    public UTEntity getDisplayEntity(int eventId, Map<String, String> args) {
        // The display entity uses the item "display" and the name anchorroom_display, with no
        // _click suffix, which sets it apart from the controls below.
        return new UTEntity(this, eventId, "anchorroom", "display", "anchorroom_display", args);
    }

    //转动摄像头
    public UTEntity getTurnEntity(int eventId, Map<String, String> args) {
        // Each control factory from here follows anchorroom_<item>_click; item "turn" gives
        // anchorroom_turn_click.
        return new UTEntity(this, eventId, "anchorroom", "turn", "anchorroom_turn_click", args);
    }

    //闪光灯
    public UTEntity getFlashEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "anchorroom", "flash", "anchorroom_flash_click", args);
    }

    //美颜
    public UTEntity getBeautyEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "anchorroom", "beauty", "anchorroom_beauty_click", args);
    }

    //个性化装扮
    public UTEntity getCharacterEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "anchorroom", "character", "anchorroom_character_click", args);
    }

    //磨镜
    public UTEntity getMirrorEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "anchorroom", "mirror", "anchorroom_mirror_click", args);
    }

    //红包
    public UTEntity getRedpacketEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "anchorroom", "redpacket", "anchorroom_redpacket_click", args);
    }

    //标签
    public UTEntity getTagsEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "anchorroom", "tags", "anchorroom_tags_click", args);
    }
}

/*
 * Supplies tracking entities for the recording screen. A lazily built singleton UTPage reports a
 * fixed page name and spm B, declares itself not an activity, and hands out one UTEntity per
 * tracked control. Every control factory passes the same section string, "recordertools", and
 * varies only the item string and the combined name, while the access entity uses blank segments.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

/**
 * 推流-录制页
 */
public class UTPageActorRecordRoom extends UTPage {

    /**
     * The holder is initialized on the first getInstance call, which creates the single instance
     * lazily.
     */
    private static class UTPageInstance {
        private final static UTPageActorRecordRoom instance = new UTPageActorRecordRoom();
    }

    public static UTPageActorRecordRoom getInstance() {
        return UTPageActorRecordRoom.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_recorderroom";
    }

    @Override
    public String getSpmB() {
        return "recorderroom";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    /**
     * Both segment strings are single spaces and the combined name is the page name, so this
     * entity carries no control-specific values.
     */
    public UTEntity getAccessEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, " ", " ", "page_garbeto_recorderroom", args);
    }

    //显示工具条
    public UTEntity getToolsDisplayEntity(int eventId, Map<String, String> args) {
        // Every factory below passes "recordertools" as its section, so only the item and the
        // combined name distinguish one control from another.
        return new UTEntity(this, eventId, "recordertools", "tools", "recorderroom_camera_display", args);
    }

    //前后摄像头转换
    public UTEntity getCameraEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "camera", "recorderroom_camera_click", args);
    }

    //流窗
    public UTEntity getFloatingEntity(int eventId, Map<String, String> args) {
        // The floating-window group, from floating through floatingmessage, maps each item to
        // recorderroom_<item>_click; item "floatinggift" gives recorderroom_floatinggift_click.
        return new UTEntity(this, eventId, "recordertools", "floating", "recorderroom_floating_click", args);
    }

    //流窗-进场语
    public UTEntity getFloatingenterEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "floatingenter", "recorderroom_floatingenter_click", args);
    }

    //流窗-赠送礼物
    public UTEntity getFloatinggiftEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "floatinggift", "recorderroom_floatinggift_click", args);
    }

    //流窗-赠送大奖
    public UTEntity getFloatingprizeEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "floatingprize", "recorderroom_floatingprize_click", args);
    }

    //流窗-点赞
    public UTEntity getFloatingthumbsupEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "floatingthumbsup", "recorderroom_floatingthumbsup_click", args);
    }

    //流窗-消息
    public UTEntity getFloatingmessageEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "floatingmessage", "recorderroom_floatingmessage_click", args);
    }

    //咪咪
    public UTEntity getMicrophoneEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "microphone", "recorderroom_microphone_click", args);
    }

    //摄像头-挂件-收屏
    public UTEntity getrRecorderEntity(int eventId, Map<String, String> args) {
        // The three recorder entries differ only by item (recorder, recordernormal and
        // recorderbig), and each item is reused verbatim inside its combined name.
        return new UTEntity(this, eventId, "recordertools", "recorder", "recorderroom_recorder_click", args);
    }

    //摄像头-挂件-大屏转小
    public UTEntity getRecordernormalEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "recordernormal", "recorderroom_recordernormal_click", args);
    }

    //摄像头-挂件-小转大屏
    public UTEntity getRecorderbigEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "recorderbig", "recorderroom_recorderbig_click", args);
    }

    //任务
    public UTEntity getMissionEntity(int eventId, Map<String, String> args) {
        // Unlike its neighbours, this combined name begins with anchorroom_, while the page passed
        // in is still this recording page.
        return new UTEntity(this, eventId, "recordertools", "mission", "anchorroom_mission_click", args);
    }

    //个性化装扮
    public UTEntity getCharacterEntity(int eventId, Map<String, String> args) {
        // Same scheme as above: item "character" gives recorderroom_character_click.
        return new UTEntity(this, eventId, "recordertools", "character", "recorderroom_character_click", args);
    }

    //红包
    public UTEntity getRedpacketEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "recordertools", "redpacket", "recorderroom_redpacket_click", args);
    }


}

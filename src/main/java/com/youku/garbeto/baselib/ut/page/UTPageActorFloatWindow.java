/*
 * Supplies tracking entities for the floating stream window. A lazily created singleton UTPage
 * reports a fixed page name and spm B and marks itself as not an activity. It exposes one factory
 * per tracked element, and each factory wraps the caller's event id and args together with this
 * page and three fixed strings.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

/**
 * 直播间-推流-流窗
 */
public class UTPageActorFloatWindow extends UTPage {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily, and JVM class initialization creates it exactly once.
     */
    private static class UTPageInstance {
        private final static UTPageActorFloatWindow instance = new UTPageActorFloatWindow();
    }

    public static UTPageActorFloatWindow getInstance() {
        return UTPageActorFloatWindow.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_floatingwindow";
    }

    @Override
    public String getSpmB() {
        return "floatingwindow";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    /**
     * Both middle strings are a single space here, and the third is the page name itself, unlike
     * every element factory below.
     */
    public UTEntity getAccessEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, " ", " ", "page_garbeto_floatingwindow", args);
    }

    public UTEntity getDisplayEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "floatingwindow", "display", "floatingwindow_display", args);
    }

    //------------------------
    //流窗
    public UTEntity getFloatingwindowStateEntity(int eventId, Map<String, String> args) {
        // From here on, each factory's last string follows floatingwindow_<item>_click, e.g. item
        // "floating" gives floatingwindow_floating_click; the bee, message and gift entries each
        // pass their own section string.
        return new UTEntity(this, eventId, "floatingwindow", "floating", "floatingwindow_floating_click", args);
    }
    //流窗-bee
    public UTEntity getFloatingwindowbeeEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "floatingwindowbee", "beeicon", "floatingwindow_beeicon_click", args);
    }
    //流窗-消息
    public UTEntity getFloatingwindowmessageEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "floatingwindowmessage", "message", "floatingwindow_message_click", args);
    }
    //流窗-礼物
    public UTEntity getFloatingwindowgiftEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "floatingwindowgift", "gift", "floatingwindow_gift_click", args);
    }

    //------------------------
    //流窗-bee
    //home
    public UTEntity getFloatingwindowbeehomeEntity(int eventId, Map<String, String> args) {
        // The bee submenu entries keep floatingwindow_ as the name prefix, even though their
        // section strings start with floatingwindowbee; item "home" gives
        // floatingwindow_home_click.
        return new UTEntity(this, eventId, "floatingwindowbeehome", "home", "floatingwindow_home_click", args);
    }
    //分享
    public UTEntity getFloatingwindowbeeshareEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "floatingwindowbeeshare", "share", "floatingwindow_share_click", args);
    }
    //摄像头
    public UTEntity getFloatingwindowbeecameraEntity(int eventId, Map<String, String> args) {
        return new UTEntity(this, eventId, "floatingwindowbeecamera", "camera", "floatingwindow_camera_click", args);
    }

}

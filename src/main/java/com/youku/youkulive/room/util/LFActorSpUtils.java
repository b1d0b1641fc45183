/*
 * Saves the last room id and the last chosen share type, camera direction, background path and
 * live mode through SPUtils with the application context. Each getter supplies its own default for
 * a key that was never saved.
 */
package com.youku.youkulive.room.util;

import com.youku.garbeto.baselib.support.storagedata.SPUtils;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.youkulive.room.preview.LiveShowType;

public class LFActorSpUtils {
    public static final String KEY_SAVED_ROOMID = "roomid";
    public static final String KEY_SAVE_LAST_BG_PATH = "last_select_bg_path";
    public static final String KEY_SAVE_LAST_CAMERA_DIRECTION = "last_camera_direction";
    public static final String KEY_SAVE_LAST_SELECT_MODE = "last_select_mode";
    public static final String KEY_SAVE_LAST_SHARE_TYPE = "last_select_share_type";

    public static String getRoomId() {
        // Returns null if never saved.
        return SPUtils.getString(LFBaseWidget.getApplicationContext(), KEY_SAVED_ROOMID, null);
    }

    public static void putRoomId(String roomid) {
        SPUtils.saveString(LFBaseWidget.getApplicationContext(), KEY_SAVED_ROOMID, roomid);
    }

    /**
     * Stored as a long. A missing value gives -1, which is then narrowed to int.
     */
    public static int getLastSelectShareType() {
        return SPUtils.getLong(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_SHARE_TYPE, Long.valueOf(-1)).intValue();
    }

    public static void setLastSelectShareType(int type) {
        SPUtils.saveLong(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_SHARE_TYPE, new Long(type));
    }

    /**
     * A missing value defaults to true, which means front camera as the setter's parameter names
     * it.
     */
    public static boolean getLastCameraDirection() {
        return SPUtils.getBoolean(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_CAMERA_DIRECTION, true);
    }

    public static void setLastCameraDirection(boolean isFrontCamera) {
        SPUtils.saveBoolean(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_CAMERA_DIRECTION, isFrontCamera);
    }

    /**
     * A missing value gives an empty string rather than null.
     */
    public static String getLastSelectBgPath() {
        return SPUtils.getString(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_BG_PATH, "");
    }

    public static void setLastSelectBgPath(String path) {
        SPUtils.saveString(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_BG_PATH, path);
    }

    /**
     * The mode is stored as a string: "camera" maps to LIVE_TYPE_SHOW and "shareScreen" to
     * LIVE_TYPE_SCREEN_RECORD. A missing or unrecognised value also yields LIVE_TYPE_SHOW.
     */
    public static LiveShowType getLastSelectMode() {
        LiveShowType result = LiveShowType.LIVE_TYPE_SHOW;
        String mode = SPUtils.getString(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_SELECT_MODE, "camera");
        if ("camera".equals(mode)) {
            return LiveShowType.LIVE_TYPE_SHOW;
        }
        if ("shareScreen".equals(mode)) {
            return LiveShowType.LIVE_TYPE_SCREEN_RECORD;
        }
        return result;
    }

    /**
     * Null, or any type other than the two mapped ones, is saved as "camera", so it reads back as
     * LIVE_TYPE_SHOW.
     */
    public static void setLastSelectMode(LiveShowType selectMode) {
        String result = "camera";
        if (selectMode == LiveShowType.LIVE_TYPE_SHOW) {
            result = "camera";
        } else if (selectMode == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            result = "shareScreen";
        }
        SPUtils.saveString(LFBaseWidget.getApplicationContext(), KEY_SAVE_LAST_SELECT_MODE, result);
    }
}

/*
 * Static accessors for broadcaster live settings and remote configuration. Each set/get pair
 * writes and reads one key in the single SharedPreferences file "actor_live_setting", and the
 * getter returns a fixed default when nothing is stored. The remaining methods read keys under the
 * "android_youku_live_config" namespace through OrangeConfig and fall back to built-in defaults.
 * The class holds no state of its own, so every call goes straight to the underlying store.
 */
package com.youku.youkulive.room.preview.util;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.youkulive.room.preview.LFAcotrKeyConstants;
import com.youku.youkulive.utils.MyLog;

public class LFActorDataUtil {
    public static final String SERVER_NAME = "android_youku_live_config";
    /**
     * The config value for this key is a single string that is searched for the device model name.
     */
    public static final String RECORD_BLACKLIST_DEVICE = "record_screen_blacklist_device"; //不支持录屏的机型
    /**
     * A config value of exactly "1" turns the definition switch on; any other value turns it off.
     */
    public static final String OPEN_DEFINITION = "definition_swtich_open"; //是否开启清晰度转换

    private static final String KEY_SHOW_RECORD_SCREEN_TIP = "show_record_screen_tip";
    private static final String KEY_ACTOR_DANMAKU_SWITCH = "actor_danmaku_switch";
    private static final String KEY_ACTOR_ENTER_MSG_SWITCH = "actor_enter_msg_switch";
    private static final String KEY_ACTOR_GIFT_SWITCH = "actor_gift_switch";
    private static final String KEY_ACTOR_LOTTERY_SWITCH = "actor_lottery_switch";
    private static final String KEY_ACTOR_LIKE_SWITCH = "actor_like_switch";
    private static final String KEY_ACTOR_NOTIFICATION_SWITCH = "actor_notification_switch";
    private static final String KEY_ACTOR_VOLUMN = "actor_volumn";
    private static final String KEY_ACTOR_SCREEN_SIZE = "actor_screen_size";

    /**
     * Every preference in this class is stored under this one file name. Changing it makes every
     * getter return its default.
     */
    private static final String FILE_NAME = "actor_live_setting";


    /**
     * JSON array of four sticker entries, each with an id and an image url. getActorStickerList
     * returns it when the remote config has no value.
     */
    public static final String DEFAULT_STICKER_STRING = "[{\"id\": 1,\"url\": \"https://img.alicdn.com/tfs/TB1ZIkhX5pE_u4jSZKbXXbCUVXa-459-117.png\"},{\"id\": 2,\"url\":\"https://img.alicdn.com/tfs/TB1h84roIKfxu4jSZPfXXb3dXXa-459-117.png\"},{\"id\": 3,\"url\": \"https://img.alicdn.com/tfs/TB1HVLnM2b2gK0jSZK9XXaEgFXa-459-117.png\"},{\"id\": 4,\"url\": \"https://img.alicdn.com/tfs/TB1B1DVdGNj0u4jSZFyXXXgMVXa-459-117.png\"}]";
    /**
     * JSON array with a single background entry holding id, name and url, in the same shape as
     * ActorBgModel. getActorBgList uses it as its fallback.
     */
    public static final String DEFAULT_BG_STRING = "[{\"id\": 1,\"name\": \"默认背景\",\"url\": \"https://img.alicdn.com/tfs/TB1JqTCnND1gK0jSZFKXXcJrVXa-1125-2436.png\"}]";
    private static final String KEY_ACTOR_STICKER_LIST = "actor_sticker_list";
    private static final String KEY_ACTOR_BG_LIST = "actor_bg_list";

    public static void setHasShowRecordScreenTip(boolean hasShow) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_SHOW_RECORD_SCREEN_TIP, hasShow);
    }

    /**
     * Defaults to false, so the record-screen tip counts as not yet shown until
     * setHasShowRecordScreenTip(true) is called.
     */
    public static boolean hasShowRecordScreenTip() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_SHOW_RECORD_SCREEN_TIP, false);
    }

    public static void setDanmakuSwitch(boolean isChecked) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_ACTOR_DANMAKU_SWITCH, isChecked);
    }

    /**
     * Defaults differ per switch: danmaku, lottery and like default to on, while enter, gift and
     * notification messages default to off.
     */
    public static boolean getDanmakuSwtich() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_ACTOR_DANMAKU_SWITCH, true);
    }

    public static void setEnterMsgSwitch(boolean isChecked) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_ACTOR_ENTER_MSG_SWITCH, isChecked);
    }

    public static boolean getEnterMsgSwtich() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_ACTOR_ENTER_MSG_SWITCH, false);
    }

    public static void setGiftMsgSwitch(boolean isChecked) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_ACTOR_GIFT_SWITCH, isChecked);
    }

    public static boolean getGiftMsgSwtich() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_ACTOR_GIFT_SWITCH, false);
    }

    public static void setLotteryMsgSwitch(boolean isChecked) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_ACTOR_LOTTERY_SWITCH, isChecked);
    }

    public static boolean getLotteryMsgSwtich() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_ACTOR_LOTTERY_SWITCH, true);
    }

    public static void setLikeSwitch(boolean isChecked) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_ACTOR_LIKE_SWITCH, isChecked);
    }

    public static boolean getLikeSwtich() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_ACTOR_LIKE_SWITCH, true);
    }

    public static void setNotificationSwitch(boolean isChecked) {
        SharedPreferencesUtil.getInstance().putBoolean(FILE_NAME, KEY_ACTOR_NOTIFICATION_SWITCH, isChecked);
    }

    public static boolean getNotificationSwtich() {
        return SharedPreferencesUtil.getInstance().getBoolean(FILE_NAME, KEY_ACTOR_NOTIFICATION_SWITCH, false);
    }

    /**
     * The value is stored as given, with no clamping.
     */
    public static void setActorVolumn(int volume) {
        SharedPreferencesUtil.getInstance().putInt(FILE_NAME, KEY_ACTOR_VOLUMN, volume);
    }

    /**
     * Returns 100 when no volume has been stored.
     */
    public static int getActorVolumn() {
        return SharedPreferencesUtil.getInstance().getInt(FILE_NAME, KEY_ACTOR_VOLUMN, 100);
    }

    public static void setScreenSizeModel(String model) {
        SharedPreferencesUtil.getInstance().putString(FILE_NAME, KEY_ACTOR_SCREEN_SIZE, model);
    }

    /**
     * Returns "1" (standard) until setScreenSizeModel stores another value.
     */
    public static String getScreenSizeModel() {
        return SharedPreferencesUtil.getInstance().getString(FILE_NAME, KEY_ACTOR_SCREEN_SIZE, LFAcotrKeyConstants.ACOTR_SCREEN_MODEL_STANDARD);
    }

    /**
     * Model, device and fingerprint are all logged, but only Build.MODEL is matched. The match is
     * a plain substring test on the raw config string rather than a split list. With a config of
     * "MI 8,SM-G9500", the model "MI 8" returns true, and so does any model that appears inside
     * that text, such as "MI". With an empty config, any non-empty model returns false.
     */
    public static boolean isRecordScreenDeviceInBlackList() {
        String mode = android.os.Build.MODEL;
        String device = Build.DEVICE;
        String fp = Build.FINGERPRINT;
        MyLog.d("LFDevice", "mode = " + mode);
        MyLog.d("LFDevice", "device = " + device);
        MyLog.d("LFDevice", "fingerprint = " + fp);
        String deviceLists = OrangeConfig.getInstance().getConfig(LFActorDataUtil.SERVER_NAME, LFActorDataUtil.RECORD_BLACKLIST_DEVICE, "");
        //黑名单
        if (deviceLists.contains(mode))
            return true;
        return false;

    }

    /**
     * String.valueOf wraps the config value before comparison. The default "1" means the switch is
     * on when no remote value exists, while values such as "0" or "true" return false.
     */
    public static boolean isDefinitionOpen() {
        String b = String.valueOf(OrangeConfig.getInstance().getConfig(LFActorDataUtil.SERVER_NAME, LFActorDataUtil.OPEN_DEFINITION, "1"));
        MyLog.d("liulei", "isDefinitionOpen + " + b + " = " +  TextUtils.equals(b, "1"));
        if (TextUtils.equals(b, "1"))
            return true;
        return false;
    }

    /**
     * Returns the raw JSON text, not parsed models, and falls back to DEFAULT_STICKER_STRING.
     */
    public static String getActorStickerList() {
        return OrangeConfig.getInstance().getConfig(LFActorDataUtil.SERVER_NAME, KEY_ACTOR_STICKER_LIST, DEFAULT_STICKER_STRING);
    }

    /**
     * Returns the raw background JSON, whose entries have url, name and id like ActorBgModel, and
     * falls back to DEFAULT_BG_STRING.
     */
    public static String getActorBgList() {
        return OrangeConfig.getInstance().getConfig(LFActorDataUtil.SERVER_NAME, KEY_ACTOR_BG_LIST, DEFAULT_BG_STRING);
    }
}

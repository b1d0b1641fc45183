/*
 * Keeps app settings and small records in Android SharedPreferences, behind one lazily created
 * instance that holds the application context. Each accessor opens a preferences file by name
 * through that context. It then either reads one key with a fixed default or writes through an
 * editor. Most writes use apply(), which updates memory at once and saves to disk in the
 * background; some use commit(), which blocks and reports success. Named accessors each wrap one
 * key in the SAVEFILENAME file, and some pairs share a key, so one method's write is the other's
 * read. Room visit history lives in that same file as entries whose value equals their key, and
 * the history methods pick those entries out by that rule alone.
 */
package com.youku.garbeto.baselib.support.storagedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Get it only through getInstance(), because the constructor is private.
 */
public class SharedPreferencesUtil {

    /**
     * Default file for every overload without a filename argument and for all named accessors.
     * Passing it to the filename overloads reaches the same entries.
     */
    public static final String SAVEFILENAME = "setting";
    /**
     * Volatile is needed for the double-checked locking in getInstance(): a thread that reads a
     * non-null value also sees the fully constructed object and its context.
     */
    private static volatile SharedPreferencesUtil mSharedPreferencesUntil;
    /**
     * Set once in the constructor. The visit history methods fetch the application context from
     * LFBaseWidget themselves and do not use this field.
     */
    private Context context;

    private final String ABTEST_VERSION_CODE = "abtest_version_code";

    private static final String IM_BARRAGE_TOGGLE_STATE_KEY = "imBarrageToggleState";

    private static final String TAG_GIFT_ID = "giftId";
    private static final String TAG_GIFT_NUMBER = "giftNumber";
    private static final String TAG_STAR_ID = "starId";
    private static final String TAG_POSITION = "position";
    private static final String TAG_COMMUNITY_TAB_GUIDE = "guide";
    private static final String KEY_FOLLOW_UNFOLLOW = "follow";
    private static final String TAG_LIVING_ANCHOR = "livinganchor";
    private static final String TAG_QUICKENTER_ROOMIN = "quickenterroomId";
    private static final String TAG_ISSOPGUIDE = "isSopGuide";
    private static final String TAG_IS_SHOW_MULTIBROADCAST_PGUIDE = "isShowMuiltBroadCastGuide";
    private static final String TAG_FIRST_AUTO_ENTERROOM = "isAutoEntered";
    private static final String TAG_FIRST_AUTO_ENTERROOM_LIMIT = "isAutoEnteredLimit";
    private static final String IS_SHOW_SHOP_TIPS_4_ACTOR = "isShowShopTips4Actor";
    private static final String IS_SHOW_SHOP_TIPS_4_VIEWER = "isShowShopTips4Viewer";
    private static final String IS_SHOW_SHOP_TIPS_4_MULTIBROADCAST_VIEWER = "isShowShopTips4MultiBroadcastViewer";
    private static final String IS_SHOW_MIC_ORDER_TIPS_4_MULTIBROADCAST_VIEWER = "isShowMicOrderTips4MultiBroadcastViewer";
    private static final String IS_SPECIALCHANNEL_OPENED = "isSpecialChannelOpened";
    private static final String TEST_PUSH_TIMER = "testpushtimer";
    private static final String TEST_PUSH_IP = "testpuship";
    private static final String KEY_CATOGORY_SIGN = "sign";
    private static final String KEY_LIVE_AD_KEY = "roomAdSign";
    private static final String CITY_CODE = "cityCode";
    private static final String CITY_NAME = "cityName";
    private static final String WEBVIEW_REFRESH_URL = "webviewRefreshUrl";
    private static final String SUPPORT_BG_PLAY = "support_bg_play";

    private static final String IS_PUBLISH_SHORT_VIDEO_FROM_WEBVIEW = "isPublishShortVideoFromWebView";
    private static final String EXCHANGE_IM_UP_MESSAGES = "exchangeIMUpMessages";
    private static final String IS_SHOW_ANCHOR_IMPRESSION_TIP = "is_show_anchor_impression_tip";


    private SharedPreferencesUtil() {
        // The context is captured only at the first getInstance() call, so that call must come
        // after LFBaseWidget can supply an application context.
        context = LFBaseWidget.getApplicationContext();
    }

    public static SharedPreferencesUtil getInstance() {
        // The check outside the lock skips synchronizing once the instance exists. The check
        // inside it stops two threads that both saw null from each creating an instance.
        if (null == mSharedPreferencesUntil) {
            synchronized (SharedPreferencesUtil.class) {
                if (null == mSharedPreferencesUntil) {
                    mSharedPreferencesUntil = new SharedPreferencesUtil();
                }
            }
        }
        return mSharedPreferencesUntil;
    }

    /**
     * Writes to the default file. apply() returns before the disk write, but a later read in the
     * same process already sees the new value.
     */
    public void putInt(String name, int val) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putInt(name, val).apply();
    }

    /**
     * Any file name works. A file that was never written simply yields defaults on read.
     */
    public void putInt(String filename, String name, int val) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putInt(name, val).apply();
    }

    /**
     * A missing key returns 0, so a stored 0 and an absent key look the same. Use contains() to
     * tell them apart.
     */
    public int getInt(String name) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getInt(name, 0);
    }

    /**
     * Returns def only when the key is absent from the named file.
     */
    public int getInt(String filename, String name, int def) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return mPreferences.getInt(name, def);
    }

    public void putLong(String name, long val) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putLong(name, val).apply();
    }

    public void putLong(String filename, String name, long val) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putLong(name, val).apply();
    }

    public long getLong(String name) {
        // The default 0l is a long zero, so an absent key reads as 0.
        return context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE).getLong(name, 0l);
    }

    public long getLong(String filename, String name, long def) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return mPreferences.getLong(name, def);
    }

    public void putString(String name, String val) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(name, val).apply();
    }

    public void putString(String filename, String name, String val) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(name, val).apply();
    }

    public String getString(String name) {
        // An absent key reads as the empty string, never null.
        return context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE).getString(name, "");
    }

    public String getString(String filename, String name, String def) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // def is returned as given when the key is absent, including null.
        return mPreferences.getString(name, def);
    }

    public void putBoolean(String name, boolean val) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(name, val).apply();
    }

    public void putBoolean(String filename, String name, boolean val) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(name, val).apply();
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String name) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(name, false);
    }

    public boolean getBoolean(String filename, String name, boolean def) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(name, def);
    }

    /**
     * Same default file as getBoolean(name), but the caller chooses the fallback.
     */
    public boolean getBoolean(String name, boolean def) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(name, def);
    }

    /**
     * True even when the stored value equals a getter's default, which the getters alone cannot
     * show.
     */
    public boolean contains(String name) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.contains(name);
    }

    public boolean contains(String filename, String name) {
        SharedPreferences mPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return mPreferences.contains(name);
    }

    /**
     * Removing the key makes any later read of "adv_splash" return its getter's default.
     */
    public void clearAdvSplashData() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().remove("adv_splash").apply();
    }

    /**
     * Writes KEY_CATOGORY_SIGN, the same "sign" entry that setCatogorySign writes, so each
     * overwrites the other.
     */
    public void setAdvSign(String sign) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putString(KEY_CATOGORY_SIGN, sign).apply();
    }

    /**
     * Reads the same "sign" entry as getCatogorySign; "" when nothing is stored.
     */
    public String getAdvSign() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getString(KEY_CATOGORY_SIGN, "");
    }

    /**
     * The toggle is one boolean in the default file; apply() makes it visible to
     * getIMBarrageToggleState at once.
     */
    public void saveIMBarrageToggleState(boolean isOpen) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(IM_BARRAGE_TOGGLE_STATE_KEY, isOpen).apply();
    }

    /**
     * False until saveIMBarrageToggleState(true) has been called.
     */
    public boolean getIMBarrageToggleState() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(IM_BARRAGE_TOGGLE_STATE_KEY, false);
    }

    private static final String LIVE_ROOM_GUIDE_F_P_KEY = "liveroomguide_f_p";
    /**
     * One-shot flag: false until setLiveRoomGuide_F_P() stores true. No method here sets it back
     * to false.
     */
    public boolean getLiveRoomGuide_F_P_HasGuided() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(LIVE_ROOM_GUIDE_F_P_KEY, false);
    }

    public void setLiveRoomGuide_F_P() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(LIVE_ROOM_GUIDE_F_P_KEY, true).apply();
    }

    /**
     * Separate key from the F_P flag, so the two guides are tracked independently.
     */
    private static final String LIVE_ROOM_GUIDE_F_L_KEY = "liveroomguide_f_l";
    public boolean getLiveRoomGuide_F_L_HasGuided() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(LIVE_ROOM_GUIDE_F_L_KEY, false);
    }

    public void setLiveRoomGuide_F_L(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(LIVE_ROOM_GUIDE_F_L_KEY,true).apply();
    }
    private static final String NEW_INSTALL_CUSTOMER_KEY = "new_install_customer";
    /**
     * commit() blocks the calling thread until the value is on disk; its boolean result is
     * discarded here.
     */
    public void setNewInstallCustomerGuide(boolean b) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(NEW_INSTALL_CUSTOMER_KEY, b).commit();
    }
    public boolean getNewInstallCustomerGuide() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(NEW_INSTALL_CUSTOMER_KEY, false);
    }

    private static final String NEW_INSTALL_CUSTOMER_FLAG_KEY = "new_install_customer_flag";
    /**
     * Stored under a different key from setNewInstallCustomerGuide, so the two flags change
     * independently.
     */
    public void setNewInstallCustomerGuideFlag(boolean b) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(NEW_INSTALL_CUSTOMER_FLAG_KEY, b).commit();
    }
    public boolean getNewInstallCustomerGuideFlag() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(NEW_INSTALL_CUSTOMER_FLAG_KEY, false);
    }

    /**
     * Both keys go into one editor, so the single apply() saves the id and the position together.
     */
    public void storeLastSelectedGift(String giftId, int position) {

        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_GIFT_ID, giftId);
        editor.putInt(TAG_POSITION, position);
        editor.apply();
    }

    public String restoreLastSelectedGift() {

        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // "-1" marks "no gift stored" and is the same value resetLastSelectedGift writes.
        return preferences.getString(TAG_GIFT_ID, "-1");
    }

    public int restoreLastSelectedGiftPosition() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // -1 when no position is stored, matching the reset value.
        return preferences.getInt(TAG_POSITION, -1);
    }

    /**
     * Writes the sentinels instead of removing the keys, so the restore methods return "-1" and -1
     * just as if nothing had ever been stored.
     */
    public void resetLastSelectedGift() {

        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_GIFT_ID, "-1");
        editor.putInt(TAG_POSITION, -1);
        editor.apply();
    }
    /**
     * Stored apart from the gift id, so resetLastSelectedGift leaves the number alone.
     */
    public void storeLastSelectedGiftNumber(String giftNumber) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_GIFT_NUMBER, giftNumber);
        editor.apply();
    }

    public String restoreLastSelectedGiftNumber() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return preferences.getString(TAG_GIFT_NUMBER, "");
    }

    public void resetLastSelectedGiftNumber() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // "" equals restoreLastSelectedGiftNumber's default, so a reset reads the same as never
        // stored.
        editor.putString(TAG_GIFT_NUMBER, "");
        editor.apply();
    }
    public void storeLastSelectedStar(String starId) {

        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_STAR_ID, starId);
        editor.apply();
    }
    public String restoreLastSelectedStar() {

        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // "-1" when no star is stored, matching resetLastSelectedStar.
        return preferences.getString(TAG_STAR_ID, "-1");
    }

    public void resetLastSelectedStar() {

        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_STAR_ID, "-1");
        editor.apply();
    }

    /**
     * Returns true only once. With no entry the default is true, so the guide shows and false is
     * written at once; the next call reads false and returns false. Nothing here sets the flag
     * back to true.
     */
    public boolean showCommunityTabGuide() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        boolean needGuide = preferences.getBoolean(TAG_COMMUNITY_TAB_GUIDE, true);
        if (needGuide) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(TAG_COMMUNITY_TAB_GUIDE, false);
            editor.apply();
        }
        return needGuide;
    }

    /**
     * Shares the "sign" entry with getAdvSign.
     */
    public String getCatogorySign() {//分类请求的唯一码
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getString(KEY_CATOGORY_SIGN, "");
    }
    public void setCatogorySign(String sign) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CATOGORY_SIGN, sign);
        editor.apply();
    }

    public void saveCityCode(int cityCode) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(CITY_CODE, cityCode);
        editor.apply();
    }
    /**
     * -1 when no city code has been saved.
     */
    public int getCityCode() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getInt(CITY_CODE, -1);
    }
    public void saveCityName(String cityName) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CITY_NAME, cityName);
        editor.apply();
    }
    public String getCityName() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // "" when no city name has been saved.
        return mPreferences.getString(CITY_NAME, "");
    }

    public void saveDebugTestPushIP(String testPushIP) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putString(TEST_PUSH_IP, testPushIP).apply();
    }
    public String getDebugTestPushIP() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // "" when no address has been saved.
        return mPreferences.getString(TEST_PUSH_IP, "");
    }


    private static final String SPONSOR_GUIDE_KEY = "sponsor_guide";

    /**
     * One-shot flag: false until setSponsorGuideHasGuided() stores true.
     */
    public boolean getSponsorGuideHasGuided() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(SPONSOR_GUIDE_KEY, false);
    }

    public void setSponsorGuideHasGuided() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(SPONSOR_GUIDE_KEY, true).apply();
    }

    private static final String DYNAMIC_PIC_GUIDE_KEY = "dynamic_pic_guide";

    /**
     * One-shot flag: false until setDynamicPicGuideHasGuided() stores true.
     */
    public boolean getDynamicPicGuideHasGuided() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(DYNAMIC_PIC_GUIDE_KEY, false);
    }

    public void setDynamicPicGuideHasGuided() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(DYNAMIC_PIC_GUIDE_KEY, true).apply();
    }

    /**
     * The long is stored as its decimal string, for example 12345 becomes "12345".
     * getLastLivingAnchor parses it back.
     */
    public void saveLastLivingAnchor(long anchor) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_LIVING_ANCHOR, anchor + "");
        editor.apply();
    }

    public long getLastLivingAnchor() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        String anchor = preferences.getString(TAG_LIVING_ANCHOR, "");
        // An empty or missing entry yields 0. Text that is not a valid long makes Long.parseLong
        // throw NumberFormatException.
        return !TextUtils.isEmpty(anchor) ? Long.parseLong(anchor) : 0;
    }

    /**
     * Stored as given, with no check that it is numeric.
     */
    public void saveLastRoomID(String roomid) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_QUICKENTER_ROOMIN, roomid);
        editor.apply();
    }

    public long getLastRoomID() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        String anchor = preferences.getString(TAG_QUICKENTER_ROOMIN, "");
        // Parsed as a long; "10086" gives 10086 and "" gives 0. A stored id that is not a number,
        // such as "abc", makes Long.parseLong throw NumberFormatException.
        return !TextUtils.isEmpty(anchor) ? Long.parseLong(anchor) : 0;
    }

    public String getRoomAdSign() {//房间广告请求的唯一码
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // "" when no room ad sign has been stored.
        return mPreferences.getString(KEY_LIVE_AD_KEY, "");
    }
    public void setRoomAdSign(String sign) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LIVE_AD_KEY, sign);
        editor.apply();
    }

    public boolean getSopIsGuide() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Defaults to true, so the guide counts as pending until setSopIsGuide(false) is stored.
        return preferences.getBoolean(TAG_ISSOPGUIDE, true);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setSopIsGuide(Boolean isGuide) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TAG_ISSOPGUIDE, isGuide);
        editor.apply();
    }

    public boolean getMultiBroadCastSopIsGuide() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Defaults to true, like getSopIsGuide, but under its own key.
        return preferences.getBoolean(TAG_IS_SHOW_MULTIBROADCAST_PGUIDE, true);
    }

    public void setMultiBroadCastSopIsGuide(Boolean isGuide) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TAG_IS_SHOW_MULTIBROADCAST_PGUIDE, isGuide);
        editor.apply();
    }

    /**
     * False until openAutoEnterRoomFromAPI() has run; no method here sets it back to false.
     */
    public boolean getAutoEnterRoomFromAPI(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(TAG_FIRST_AUTO_ENTERROOM,false);
    }

    public void openAutoEnterRoomFromAPI(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TAG_FIRST_AUTO_ENTERROOM,true);
        editor.apply();
    }

    /**
     * Separate one-way flag from getAutoEnterRoomFromAPI, with the same false default.
     */
    public boolean getAutoEnterRoomFromAPILimit(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(TAG_FIRST_AUTO_ENTERROOM_LIMIT,false);
    }

    public void openAutoEnterRoomFromAPILimit(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TAG_FIRST_AUTO_ENTERROOM_LIMIT,true);
        editor.apply();
    }

    /**
     * Defaults to true: the tip counts as shown until false is stored.
     */
    public boolean isShowShopTips4Actor() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(IS_SHOW_SHOP_TIPS_4_ACTOR, true);
    }

    /**
     * Boolean parameter; null fails when it is unboxed.
     */
    public void setIsShowShopTips4Actor(Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_SHOW_SHOP_TIPS_4_ACTOR, isShow);
        editor.apply();
    }

    /**
     * Defaults to true, under a key separate from the actor tip.
     */
    public boolean isShowShopTips4Viewer() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(IS_SHOW_SHOP_TIPS_4_VIEWER, true);
    }

    public void setIsShowShopTips4Viewer(Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_SHOW_SHOP_TIPS_4_VIEWER, isShow);
        editor.apply();
    }

    /**
     * Defaults to true, independent of the single-broadcast viewer flag.
     */
    public boolean isShowShopTips4MultiBroadcastViewer() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(IS_SHOW_SHOP_TIPS_4_MULTIBROADCAST_VIEWER, true);
    }

    public void setIsShowShopTips4MultiBroadcastViewer(Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_SHOW_SHOP_TIPS_4_MULTIBROADCAST_VIEWER, isShow);
        editor.apply();
    }

    /**
     * Defaults to true until setIsShowMicOrderTips4MultiBroadcastViewer(false) is stored.
     */
    public boolean isShowMicOrderTips4MultiBroadcastViewer() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(IS_SHOW_MIC_ORDER_TIPS_4_MULTIBROADCAST_VIEWER, true);
    }

    public void setIsShowMicOrderTips4MultiBroadcastViewer(Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_SHOW_MIC_ORDER_TIPS_4_MULTIBROADCAST_VIEWER, isShow);
        editor.apply();
    }

    /**
     * Uses the literal key "isprivate" in the default file.
     */
    public void setIMPrivate(boolean tag) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isprivate", tag);
        editor.apply();
    }

    /**
     * False when the key is absent.
     */
    public boolean getIMPrivate() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return preferences.getBoolean("isprivate", false);
    }

    /**
     * True only when the stored string equals the current Utils.getVersionCode(). Once that value
     * changes, this returns false until setSpecalChannelOpened() runs again; the default "0"
     * counts as not opened unless the version code is itself "0".
     */
    public boolean isSpecalChannelOpened(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME,Context.MODE_PRIVATE);
        String opened = preferences.getString(IS_SPECIALCHANNEL_OPENED,"0");
        return Utils.getVersionCode().equals(opened)?true:false;
    }

    /**
     * Records the current version code instead of a boolean, so the opened state holds only for
     * that version.
     */
    public void setSpecalChannelOpened() {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(IS_SPECIALCHANNEL_OPENED, Utils.getVersionCode());
        editor.apply();
    }

    /**
     * Flattens the map into one string as key&value followed by a comma, in the map's iteration
     * order. For example {a=1, b=2} may give "a&1,b&2,". The map must not be null, because
     * entrySet() is called on it.
     */
    public void setExchangeImUpMessages(Map<String,String> messages){
        String messagesStr = "";
        for (Map.Entry<String, String> entry : messages.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Concatenating a null key or value writes the text "null".
            messagesStr += key+"&"+value+",";
        }
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(EXCHANGE_IM_UP_MESSAGES, messagesStr);
        editor.apply();
    }

    public Map<String,String> getExchangeIMUpMessages(){
        Map<String,String> messages = new HashMap<>();
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME,Context.MODE_PRIVATE);
        String messageStr = preferences.getString(EXCHANGE_IM_UP_MESSAGES,"");
        if (!TextUtils.isEmpty(messageStr)) {
            // String.split drops trailing empty strings, so the final comma adds no empty element.
            // "a&1,b&2," splits into "a&1" and "b&2".
            String[] stringArray = messageStr.split(",");
            int count = stringArray.length;
            if(count > 0) {
                for (String lineStr : stringArray) {
                    String[] kvStr = lineStr.split("&");
                    // Only exact two-part pairs are kept. "x&y&z" splits into three parts and "a&"
                    // into one (its trailing empty part is dropped), so both are skipped, as is
                    // any key or value that contains '&' or ','. A repeated key keeps its last
                    // value.
                    if (kvStr.length == 2) {
                        messages.put(kvStr[0], kvStr[1]);
                    }
                }
            }
        }
        return messages;
    }

    private static final String HOME_MY_PAGE_CURRENT = "home_my_page_current";

    /**
     * commit() writes synchronously, so the value is on disk before this returns.
     */
    public void saveMyPageCurrent(int cur) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(HOME_MY_PAGE_CURRENT,cur);

        editor.commit();
    }

    public int getMyPageCurrent(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Defaults to 1 when nothing has been saved.
        return mPreferences.getInt(HOME_MY_PAGE_CURRENT, 1);
    }

    private static final String IS_SVIDEO_KEY = "isSVideo";
    public void setIsSVideo(boolean isSVideo) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // commit() blocks until the write finishes; the result is ignored.
        mPreferences.edit().putBoolean(IS_SVIDEO_KEY, isSVideo).commit();
    }

    public boolean getIsSVideo() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(IS_SVIDEO_KEY,false);
    }

    private static final String PUBLISH_GUIDE_KEY = "video_publish_guide";
    /**
     * One-shot flag: false until setPublishGuide() stores true.
     */
    public boolean getPublishGuide(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(PUBLISH_GUIDE_KEY, false);
    }
    public void setPublishGuide(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(PUBLISH_GUIDE_KEY, true).apply();
    }


    public void setWebViewRefreshUrl(String referencePage){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Kept until clearWebViewRefreshUrl() removes it.
        mPreferences.edit().putString(WEBVIEW_REFRESH_URL, referencePage).apply();
    }


    public String getWebViewRefreshUrl(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // "" when nothing is stored or after a clear.
        return mPreferences.getString(WEBVIEW_REFRESH_URL,"");
    }

    public void clearWebViewRefreshUrl(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Removing the key makes getWebViewRefreshUrl return its default "".
        mPreferences.edit().remove(WEBVIEW_REFRESH_URL).apply();
    }

    public void setABTestCode(String code){
        // Delegates to putString in the default file under "abtest_version_code".
        putString(ABTEST_VERSION_CODE,code);
    }

    public String getABTestCode(){
        // "" when no code has been stored, from getString's default.
        return getString(ABTEST_VERSION_CODE);
    }

    public boolean isShowImpressionTips4Actor() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Defaults to false, unlike the shop tip flags, which default to true.
        return mPreferences.getBoolean(IS_SHOW_ANCHOR_IMPRESSION_TIP, false);
    }

    public void setShowImpressionTips4Actor(Boolean isShow) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_SHOW_ANCHOR_IMPRESSION_TIP, isShow);
        // Written with commit(), so the caller blocks until the write completes.
        editor.commit();
    }

    private static final String KULIAO_GUIDE_KEY = "kuliao_guide";

    /**
     * One-shot flag: false until setKuliaoGuide() stores true.
     */
    public boolean getKuliaoGuide(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(KULIAO_GUIDE_KEY, false);
    }
    public void setKuliaoGuide() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(KULIAO_GUIDE_KEY, true).apply();
    }

    private static final String NODISTURB_KEY = "nodisturb_status";

    /**
     * False when never set.
     */
    public boolean getNodisturbStatus() {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(NODISTURB_KEY, false);
    }

    public void setNodisturbStatus(boolean status) {
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(NODISTURB_KEY, status).apply();
    }

    public int getPKThemeVersion() {
        // Literal key in the default file; 0 when no version has been stored, through getInt.
        return getInt("pk_theme_version");
    }

    public void setPKThemeVersion(int themeVersion) {
       putInt("pk_theme_version", themeVersion);
    }

    public String getPKThemeResourceLink() {
        // "" when no link has been stored, through getString.
        return getString("pk_theme_link");
    }

    public void setPKThemeResourceLink(String themeResourceLink) {
        putString("pk_theme_link", themeResourceLink);
    }


    private static final String VIDEO_CHAT_GUILDE_KEY = "videochat_guide";
    /**
     * One-shot flag: false until setVideoChatGuide() stores true.
     */
    public boolean getVideoChatGuide(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getBoolean(VIDEO_CHAT_GUILDE_KEY, false);
    }

    public void setVideoChatGuide(){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean(VIDEO_CHAT_GUILDE_KEY, true).apply();
    }

    /**
     * 存储房间历史，以roomid作为key；返回以逗号分隔的全部记录
     */
    public String getRoomVisitHistory(){
        String result = "";
        Map<String,String> records = new HashMap<String,String>();
        StringBuilder sb=new StringBuilder();

        // Reads the same SAVEFILENAME file as the other accessors, but takes the context from
        // LFBaseWidget at each call.
        SharedPreferences mPreferences  =  LFBaseWidget.getApplicationContext().getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);

        // The cast is unchecked: the file also holds booleans, ints and longs. isRoomEntry must
        // run before getValue() is assigned to a String, or a non-String value would throw
        // ClassCastException there.
        Map<String, String> allEntries = (Map<String, String>) mPreferences.getAll();
        for(Map.Entry<String, String> entry : allEntries.entrySet()) {
            if (!isRoomEntry(entry)) {
                continue;
            }
            // For a room entry the value equals the key, so this is the room id itself.
            String roomid = entry.getValue();
            sb.append(roomid+",");
        }
        // Trims the trailing comma: ids "101" and "202" build "101,202," (8 characters) and become
        // "101,202". With no room entries the result stays "".
        result = sb.toString();
        int len = result.length();
        if(len>0){
            result = result.substring(0,len-1);
        }
        return result;
    }

    //返回上次进入的记录，为空则没有记录
    public String getRoomRecord(String roomId) {
        // A visited room returns its own id, because that is the stored value, and "" means no
        // record. A non-String value under that key makes getString throw ClassCastException.
        SharedPreferences mPreferences  =  LFBaseWidget.getApplicationContext().getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        return mPreferences.getString(roomId, "");
    }

    /**
     * Adds roomId under its own id as key, first trimming the file. Entries are counted in the
     * iteration order of getAll(), which is not visit order, and every entry from the 30th onward
     * is removed. With 35 entries, entries 30 to 35 (six) go, and the new one brings the total
     * back to 30. Only room entries, whose value equals their key, are counted and removed. Returns the result of
     * the synchronous commit.
     */
    public boolean setRoomVisitHistory(String roomId) {
        SharedPreferences mPreferences  =  LFBaseWidget.getApplicationContext().getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor  mEditor = mPreferences.edit();
        // 从第30条记录起删除
        int times=0;
        // Unchecked cast, as in getRoomVisitHistory; isRoomEntry filters before any value is used
        // as a String.
        Map<String,String> allEntries = (Map) mPreferences.getAll();
        for(Map.Entry<String, String> entry : allEntries.entrySet()) {
            if (!isRoomEntry(entry)) {
                continue;
            }
            times++;
            // times counts room entries only, so settings entries never use up the 30-entry limit.
            if(times>=30){
                String key = entry.getKey();
                mEditor.remove(key);
                mEditor.apply();
             }
        }
        // A roomId that is already stored is written under the same key again, so a repeat visit
        // adds no second entry.
        mEditor.putString(roomId, roomId);
        return(mEditor.commit());
    }

    /**
     * Removes only room entries, whose value equals their key, so the other settings in
     * SAVEFILENAME stay. commit() blocks until the write finishes.
     */
    public void deleteAllVisitHistory(){
        SharedPreferences mPreferences  =  LFBaseWidget.getApplicationContext().getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor  mEditor = mPreferences.edit();
        // All matching keys go into one editor and are written by the single commit() after the
        // loop.
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            if (isRoomEntry(entry)) {
                mEditor.remove(entry.getKey());
            }
        }
        mEditor.commit();
    }

    /**
     * instanceof keeps Boolean, Integer, Long and null values out, so a null value returns false
     * instead of throwing NullPointerException, and callers may treat any matched value as a
     * String. Example: key "12345" with value "12345" matches; key "cityName" with value
     * "Hangzhou" does not.
     */
    private static boolean isRoomEntry(Map.Entry<String, ?> entry) {
        return entry.getValue() instanceof String && entry.getValue().equals(entry.getKey());
    }

    /**
     * Counts only room entries in the settings file, whose value equals their key.
     */
    public int getVisitHistoryCount(){
        int result=0;
        SharedPreferences mPreferences  =  LFBaseWidget.getApplicationContext().getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);

        // Unchecked cast; values are only passed to isRoomEntry and are never read as String.
        Map<String, String> allEntries = (Map<String, String>) mPreferences.getAll();
        for(Map.Entry<String, String> entry : allEntries.entrySet()) {
            if (isRoomEntry(entry)) {
                result++;
            }
        }
        return result;
    }

    public boolean getSupportBgPlay(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // Defaults to true, so background play counts as supported until false is stored.
        return preferences.getBoolean(SUPPORT_BG_PLAY, true);
    }

    /**
     * Boolean parameter; null throws NullPointerException when unboxed for putBoolean.
     */
    public void setSupportBgPlay(Boolean isSupport) {
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SUPPORT_BG_PLAY, isSupport);
        editor.apply();
    }

    private static final String RECHARGE_TYPE = "recharge_type";
    public int getRechargeType(){
        SharedPreferences preferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        // 0 when no recharge type has been stored.
        return preferences.getInt(RECHARGE_TYPE, 0);
    }
    public void setRechargeType(int rechargType){
        SharedPreferences mPreferences = context.getSharedPreferences(SAVEFILENAME, Context.MODE_PRIVATE);
        mPreferences.edit().putInt(RECHARGE_TYPE, rechargType).apply();
    }
}

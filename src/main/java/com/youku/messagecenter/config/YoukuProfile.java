/*
 * Acts as a global static store for the message center. It holds the application context, a
 * UCenterSQLiteManager, app version data, the user agent and pid, and it wraps one
 * SharedPreferences file with typed save and get helpers. initContext fills this state once. Every
 * preference helper first calls doLoad, which builds the state lazily from YoukuContext and the
 * IYoukuDataSource service whenever part of it is missing. Many keys end with the current user's
 * number id, so each account keeps its own values. release drops the editor, the preferences, the
 * database manager and the context, and the next preference call loads them again.
 */
package com.youku.messagecenter.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.messagecenter.db.UCenterSQLiteManager;
import com.youku.messagecenter.util.URLContainer;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.usercenter.util.ReflectionUtils;

public class YoukuProfile {

    /**
     * Key names for the comment and like mute switches; both default to false when never saved.
     */
    private static final String MESSAGE_KEY_COMMENT_MUTE_NOTIFICATIONS = "message_comment_mute_notifications";
    private static final String MESSAGE_KEY_LIKE_MUTE_NOTIFICATIONS = "message_like_mute_notifications";

    public static final String BRANCH_YOUKU_NAME = "com.youku.phone.Youku";

    public static final String TAG_GLOBAL = "Youku";

    /**
     * Set in initContext from the screen layout size class; false until then.
     */
    public static boolean isTablet;

    /**
     * The application context given to initContext; null before the first load and again after
     * release.
     */
    public static Context context;

    /**
     * Copied from YoukuConfig.GUID in initContext; empty until then.
     */
    public static String GUID = "";

    /**
     * Replaced by the pid passed to initContext, which also copies it into URLContainer.mPid.
     */
    public static String Wireless_pid = "YOUR_WIRELESS_PID";

    /**
     * Created once from preference and shared by every save helper. Writes happen only while it is
     * non-null.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preference;
    private static UCenterSQLiteManager mDbManager;

    /**
     * Stays 0 until initContext reads the package info, and keeps its old value if that lookup
     * fails.
     */
    public static int versionCode;

    public static String versionName;

    public static String USER_AGENT;

    public static int DEFAULT_REAL_WIDTH;

    public static int DEFAULT_REAL_HEIGHT;

    /**
     * Runs before each preference access. If any of the four shared fields is null, it fetches the
     * user agent and pid from the IYoukuDataSource service and calls initContext with the
     * application context. Because it synchronizes on the class, it cannot interleave with
     * initContext or release.
     */
    private static synchronized void doLoad() {
        if (editor == null || context == null || mDbManager == null || preference == null) {
            Log.d("YoukuProfile", "YoukuProfile doLoad");
            String ua = YoukuService.getService(IYoukuDataSource.class).getUserAgent();
            String pid = YoukuService.getService(IYoukuDataSource.class).getPid();
            initContext(YoukuContext.getApplicationContext(), ua, pid);
        }
    }

    /**
     * This method holds the class lock, the same lock that doLoad uses.
     * A second call is ignored while any of the four fields is set.
     */
    public static synchronized void initContext(Context context1, String ua, String pid) {
        // Any earlier call wins, so ua and pid passed to a later call are dropped as well. A load
        // goes ahead only on first use or after release has cleared all four fields.
        if (!(editor == null && context == null && mDbManager == null && preference == null)) {
            return;
        }
        context = context1;
        mDbManager = UCenterSQLiteManager.build(context1);
        GUID = YoukuConfig.GUID;
        // 初始化首选项
        preference = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        editor = preference.edit();
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 128);
            versionCode = pinfo.versionCode;
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup, versionCode keeps its previous value (0 on the first load) and
            // versionName becomes the empty string.
            versionName = "";
        }
        // 赋值
        isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        Object[] mParamsValue = {Boolean.valueOf(false)};
        Class<?> mParams[] = {boolean.class};
        // Calls UploadConfig.setDebug(false) by reflection, so this class needs no compile-time
        // reference to that class.
        ReflectionUtils.invokeStaticMethod("com.youku.upload.manager.UploadConfig", "setDebug", mParams, mParamsValue);

        USER_AGENT = ua;
        Wireless_pid = pid;
        Log.e("YoukuProfile", "Wireless_pid: " + Wireless_pid);
        // Keeps URLContainer holding the same pid as this class.
        URLContainer.mPid = Wireless_pid;
    }

    public static boolean isHighEnd() {
        return YoukuConfig.isHighEnd;
    }

    /**
     * Each save loads the shared state first and then writes through apply, which returns at once
     * and persists in the background. If loading left editor null, the value is silently dropped.
     */
    public static void savePreference(String key, String value) {
        doLoad();
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    public static void savePreference(String key, int value) {
        doLoad();
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    public static void savePreference(String key, long value) {
        doLoad();
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    /**
     * value must be non-null, because it is unboxed for putBoolean.
     */
    public static void savePreference(String key, Boolean value) {
        doLoad();
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    /**
     * Unlike savePreference, commit writes synchronously and reports whether the write succeeded.
     * It also returns false when editor is null.
     */
    public static boolean commitPreference(final String key, final Boolean value) {
        doLoad();
        return editor != null ? editor.putBoolean(key, value).commit() : false;
    }

    /**
     * Returns false both for a missing key and when the preferences could not be loaded.
     */
    public static boolean getPreferenceBoolean(final String key) {
        doLoad();
        return preference != null ? preference.getBoolean(key, false) : false;
    }

    /**
     * Returns the empty string for a missing key or when the preferences are unavailable.
     */
    public static String getPreference(final String key) {
        doLoad();
        return preference != null ? preference.getString(key, "") : "";
    }

    public static int getPreferenceInt(final String key) {
        doLoad();
        return preference != null ? preference.getInt(key, 0) : 0;
    }

    public static long getPreferenceLong(final String key) {
        doLoad();
        return preference != null ? preference.getLong(key, 0) : 0;
    }

    /**
     * The caller's default covers both a missing key and unavailable preferences; the same holds
     * for the other overloads that take a default.
     */
    public static long getPreferenceLong(final String key, long defaut) {
        doLoad();
        return preference != null ? preference.getLong(key, defaut) : defaut;
    }

    public static boolean getPreferenceBoolean(final String key, final boolean def) {
        doLoad();
        return preference != null ? preference.getBoolean(key, def) : def;
    }

    public static String getPreference(final String key, final String def) {
        doLoad();
        return preference != null ? preference.getString(key, def) : def;
    }

    public static int getPreferenceInt(final String key, final int def) {
        doLoad();
        return preference != null ? preference.getInt(key, def) : def;
    }

    /**
     * Empty string if no login account was ever saved.
     */
    public static String getLoginAccount() {
        return getPreference("loginAccount");
    }

    /**
     * Any Throwable from the service lookup or call is swallowed and the empty string is returned;
     * a null from the service is passed through.
     */
    public static String getCookie() {
        String toreturn = "";
        try {
            toreturn = YoukuService.getService(IYoukuDataSource.class).getCookie();
        } catch (Throwable throwable) {
        }
        return toreturn;
    }

    public static void setCookie(String cookie) {
        // Sets the static COOKIE field of com.youku.phone.Youku by reflection and also stores the
        // cookie under the key cookie. getCookie reads neither of these; it asks the data service
        // instead.
        ReflectionUtils.setStaticProperty(BRANCH_YOUKU_NAME, "COOKIE", cookie);
        savePreference("cookie", cookie);
    }

    /**
     * 社区tab是否显示
     */
    public static void setCommunityShow(boolean isShow) {
        savePreference("isShow", isShow);
    }

    public static boolean getCommunityShow() {
        // Defaults to true when the key was never saved; the two community getters below default
        // to true as well.
        return getPreferenceBoolean("isShow", true);
    }

    /**
     * 社区tab是不是一开始就会展示一次
     */
    public static void setCommunityClickShow(boolean isShow) {
        savePreference("isClickShow", isShow);
    }

    public static boolean getCommunityClickShow() {
        return getPreferenceBoolean("isClickShow", true);
    }

    /**
     * 社区tab是不是已经展示过红色小点了
     */
    public static void setCommunityRedCircleShow(boolean isShow) {
        savePreference("RedCircleShow", isShow);
    }

    public static boolean getCommunityRedCircleShow() {
        return getPreferenceBoolean("RedCircleShow", true);
    }

    /**
     * 社区tab刷新的时间
     */
    public static void setCommunityUpdateTimes(String updateTimes) {
        savePreference("updateTimes", updateTimes);
    }

    public static String getCommunityUpdateTimes(String defaultTimes) {
        return getPreference("updateTimes", defaultTimes);
    }

    public static int getViewPagerHeight(int defaultHeightInt) {
        return getPreferenceInt("ViewPagerHeight", defaultHeightInt);
    }

    public static void setViewPagerHeight(int viewPagerHeight) {
        savePreference("ViewPagerHeight", viewPagerHeight);
    }

    private static boolean hasNewVersion() {
        // True when the installed versionCode exceeds the one stored under the key versionCode.
        // With nothing stored, the stored side reads 0, so any positive versionCode counts as new.
        return (versionCode > getPreferenceInt("versionCode"));

    }

    /**
     * 上传失败的视频数量
     */
    public static int getUpoadFailVideoNumber() {
        // The key is UpoadFailVideoNumber followed by the user number id, e.g. id 123 gives
        // UpoadFailVideoNumber123. The id is appended without a login check.
        return getPreferenceInt("UpoadFailVideoNumber" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId());
    }

    public static void setUpoadFailVideoNumber(int number) {
        savePreference("UpoadFailVideoNumber" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), number);
    }

    public static long getVideoAddDate() {
        // Returns -1 when no date was saved, so callers can tell an unset value from a stored one.
        return getPreferenceLong("video_date_added", -1);
    }

    public static void setVideoAddDate(long date) {
        savePreference("video_date_added", date);
    }

    /**
     * 上传视频话题
     */
    public static int getTopicMaxSize() {
        // Defaults to 1 when never set.
        return getPreferenceInt("TOPIC_MAX_SIZE", 1);
    }

    public static void setTopicMaxSize(int size) {
        savePreference("TOPIC_MAX_SIZE", size);
    }

    public static String getUploadAppMoreString() {
        return getPreference("UploadAppMore", "");
    }

    public static void setUploadAppMore(String string) {
        savePreference("UploadAppMore", string);
    }

    public static boolean getUploadHomeOpen() {
        return getPreferenceBoolean("UploadHomeOpen", false);
    }

    public static void setUploadHomeOpen(boolean string) {
        savePreference("UploadHomeOpen", string);
    }

    public static String getUploadTipsDate() {
        // Logged-in users get a per-user key ending in their number id, while logged-out users
        // share the plain UploadTipsDate key. The service is looked up again for each step.
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            return getPreference("UploadTipsDate" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), "");
        } else {
            return getPreference("UploadTipsDate", "");
        }
    }

    public static void setUploadTipsDate(String date) {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            savePreference("UploadTipsDate" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), date);
        } else {
            savePreference("UploadTipsDate", date);
        }
    }

    /**
     * ***************************************用户信息***************************************
     **/

    /**
     * 用户积分
     */

    public static int getUserPoints() {
        // Logged-out users always get 0 without touching the preferences, so doLoad does not run
        // in that case.
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            return getPreferenceInt("UserPoints" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), 0);
        } else {
            return 0;
        }
    }

    public static void setUserPoints(int points) {
        // When logged out, the value is discarded without being saved. The same rule holds for the
        // level, task, task total and subscribe setters below.
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            savePreference("UserPoints" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), points);
        } else {
            return;
        }
    }

    /**
     * 用户等级
     */
    public static int getUserLevel() {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            return getPreferenceInt("UserLevel" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), 0);
        } else {
            return 0;
        }
    }

    public static void setUserLevel(int level) {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            savePreference("UserLevel" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), level);
        } else {
            return;
        }
    }

    /**
     * 任务
     */
    public static int getUserTask() {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            return getPreferenceInt("UserTask" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), 0);
        } else {
            return 0;
        }
    }

    public static void setUserTask(int task) {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            savePreference("UserTask" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), task);
        } else {
            return;
        }
    }

    /**
     * 可做任务的总数
     */
    public static int getUserTaskTotal() {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            return getPreferenceInt("UserTaskTotal" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), 0);
        } else {
            return 0;
        }
    }

    public static void setUserTaskTotal(int task_total) {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            savePreference("UserTaskTotal" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), task_total);
        } else {
            return;
        }
    }

    /**
     * 用户的订阅数
     */
    public static int getUserSubscribe() {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            // Stored per user under UserSubscribe plus the number id; reads 0 when logged out or
            // never saved.
            return getPreferenceInt("UserSubscribe" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), 0);
        } else {
            return 0;
        }
    }

    public static void setUserSubscribe(int task_total) {
        if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
            savePreference("UserSubscribe" + YoukuService.getService(IYoukuDataSource.class).getUserNumberId(), task_total);
        } else {
            return;
        }
    }


    /**
     * 评论通知是否静音，默认 false
     */
    public static boolean getCommentMuteNotifications() {
        return getPreferenceBoolean(MESSAGE_KEY_COMMENT_MUTE_NOTIFICATIONS, false);
    }

    public static void setCommentMuteNotifications(boolean isOpen) {
        savePreference(MESSAGE_KEY_COMMENT_MUTE_NOTIFICATIONS, isOpen);
    }

    /**
     * 点赞通知是否静音，默认 false
     */
    public static boolean getLikeMuteNotifications() {
        return getPreferenceBoolean(MESSAGE_KEY_LIKE_MUTE_NOTIFICATIONS, false);
    }

    public static void setLikeMuteNotifications(boolean isOpen) {
        savePreference(MESSAGE_KEY_LIKE_MUTE_NOTIFICATIONS, isOpen);
    }

    public synchronized static void release() {
        // editor and preference are cleared together, and only when editor was set. The database
        // manager is released before it is dropped. Static values such as versionCode, GUID and
        // USER_AGENT are kept, and the next preference call runs doLoad, which rebuilds the
        // cleared state.
        if (null != editor) {
            editor = null;
            preference = null;
        }
        if (mDbManager != null){
            mDbManager.release();
            mDbManager = null;
        }
        context = null;
    }

}

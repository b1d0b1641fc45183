/*
 * Starts and stops the IM SDK for one user id. init is gated by a remote switch and input checks
 * and stores the context and ytid in IMSDKConfig. When the database switch is on and storage has
 * room, it loads the native library once, opens a per-user database file, starts a receiver once
 * and sets up a task group. unInit clears the shared init flag and cached settings and closes the
 * database. Both methods are synchronized on the single instance, so an init and an unInit cannot
 * interleave.
 */
package com.youku.yktalk.sdk.base.core;

import android.content.Context;
import android.text.TextUtils;

import com.youku.appalarm.AppAlarm;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.yktalk.database.ImDb;
import com.youku.yktalk.sdk.base.data.DatabaseHelper;
import com.youku.yktalk.sdk.base.data.SqlCallback;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMSDKOrangeUtils;
import com.youku.yktalk.sdk.base.util.IMSDKStorageUtils;

import java.io.File;

public class IMSDKInitManager {

    public static final String DATABASE_NAME_PREFIX = "imdb2_";
    public static final String DATABASE_NAME_SUFFIX = ".db";
    private static final String TAG = "IMSDKInitManager";


    private static SqlCallback callback;
    /**
     * Static, so the native library is loaded at most once per process even across repeated init
     * calls.
     */
    private static boolean hasLoadLibrary = false;
    /**
     * Created and initialized only the first time the database branch runs; later inits reuse it,
     * and unInit leaves it in place.
     */
    private static IMSDKReveiver reveiver = null;

    private IMSDKInitManager() {
    }

    public static IMSDKInitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static IMSDKInitManager INSTANCE = new IMSDKInitManager();
    }


    /**
     * Returns true once the chosen branch finishes, even if registering the callback or opening
     * the database reported false, since those results are only logged. Without the database
     * switch or enough space, it still sets ytid and the init flag and returns true, so the SDK
     * runs with no database. Any Exception or Throwable, including a failed library load, clears
     * the flag, raises an alarm and returns false.
     */
    public synchronized boolean init(Context context, String namespace, String imBizType,
                                     String ytid) {
        if (!IMSDKOrangeUtils.isImOpen()) {
            IMSDKLogUtils.d(TAG, "orange switch close");
            return false;
        }
        if (context == null) {
            IMSDKLogUtils.d(TAG, "context null");
            return false;
        }

        if (TextUtils.isEmpty(ytid)) {
            IMSDKLogUtils.d(TAG, "ytid empty");
            return false;
        }

        try {
            IMSDKConfig.context = context;
            String dbPath = null;


            if (IMSDKOrangeUtils.isImDbOpen() && IMSDKStorageUtils.hasEnoughSpaceForDb(context)) {
                if (!hasLoadLibrary) {
                    System.loadLibrary("ImDb");
                    hasLoadLibrary = true;
                    IMSDKLogUtils.d(TAG, "System.loadLibrary");
                } else {
                    IMSDKLogUtils.d(TAG, "library has loaded");
                }

                // 确保数据库文件夹存在
                mkdirImFolder();
                // 数据库文件path
                dbPath = getDbPath(ytid);
                DatabaseHelper.iDataMgr = ImDb.getInstance();
                // The callback is built for this user's path and registered before open is called,
                // so it is already in place when the database opens.
                callback = new SqlCallback(dbPath);
                boolean setCallbackSuc = DatabaseHelper.iDataMgr.set_sql_callback(callback);
                IMSDKLogUtils.d(TAG, "setCallbackSuc:" + setCallbackSuc);
                IMSDKConfig.ytid = ytid;

                IMSDKLogUtils.d(TAG, "open db ytid = " + ytid);
                boolean openDbSuc = DatabaseHelper.iDataMgr.open(dbPath);
                IMSDKLogUtils.d(TAG, "openDbSuc:" + openDbSuc);

                if (reveiver == null) {
                    reveiver = new IMSDKReveiver();
                    reveiver.init();
                }
                initOneScheduler();
            } else {
                IMSDKConfig.ytid = ytid;
            }
            IMSDKConfig.hasIMSDKInit = true;
            return true;
        } catch (Exception e) {
            IMSDKConfig.hasIMSDKInit = false;
            AppAlarm.alarm("message_center_alarm", "103023", "err_other_dbInitFailed", "");
        } catch (Throwable e) {
            IMSDKConfig.hasIMSDKInit = false;
            AppAlarm.alarm("message_center_alarm", "103023", "err_other_dbInitFailed", "");
        }
        return false;
    }

    /**
     * Does nothing if the IM switch is off. When only the database switch is off, it logs and
     * still clears state. It closes the database only if iDataMgr was ever set, and any failure is
     * swallowed.
     */
    public synchronized void unInit(Context context, String namespace, String imBizType) {
        try {
            if (!IMSDKOrangeUtils.isImOpen()) {
                IMSDKLogUtils.d(TAG, "orange switch close");
                return;
            }
            if (!IMSDKOrangeUtils.isImDbOpen()) {
                IMSDKLogUtils.d(TAG, "imdb close");
            }
            IMSDKConfig.hasIMSDKInit = false;
            IMSDKConfig.curTargetAccountSettingResponse = null;
            if (DatabaseHelper.iDataMgr != null) {
                DatabaseHelper.iDataMgr.close();
            }

        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
        } catch (Throwable e) {

        }
    }

    private static String getDbPath(String ytid) {

        String folderPath = getImFolderPath();
        // For example, ytid abc in package com.example gives
        // /data/data/com.example/yktalk/imdb2_abc.db.
        return folderPath + "/" + DATABASE_NAME_PREFIX + ytid + DATABASE_NAME_SUFFIX;
    }

    private static void mkdirImFolder() {

        try {
            String path = getImFolderPath();
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the final folder; a thrown exception is logged here instead
                // of being passed on to init.
                file.mkdir();
            }
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo(TAG, e);
        }

    }

    private static String getImFolderPath() {
        // Depends on IMSDKConfig.context, which init assigns before this is called.
        return "/data/data/" + IMSDKConfig.context.getPackageName() + "/" + "yktalk";
    }



    private static void initOneScheduler() {
        // Sets up the task group named by MESSAGECENTER_IM_TASK_GROUP_NAME; this runs on every
        // database-branch init, not only the first.
        TaskRunnerProviderProxy.initTaskGroup(IMSDKConfig.MESSAGECENTER_IM_TASK_GROUP_NAME, 10);

    }


}

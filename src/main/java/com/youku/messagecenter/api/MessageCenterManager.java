/*
 * Holds one process-wide instance that sets up the message center's shared helpers: URL
 * configuration, a disk LRU cache, a layout inflater and a data manager. Three synchronized
 * factories create the instance on the first call and return that same instance afterwards.
 * release() closes the cache and clears the static reference, so the next factory call builds a
 * fresh instance.
 */
package com.youku.messagecenter.api;

import android.content.Context;
import android.view.LayoutInflater;

import com.draralor.utils.Profile;
import com.youku.messagecenter.manager.MessageCenterDataManager;
import com.youku.messagecenter.util.DiskLruCacheManager;
import com.youku.messagecenter.util.URLContainer;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;

public class MessageCenterManager {
    public static String versionCode;
    public static boolean DEBUG = false;
    private static MessageCenterManager messageCenterManager; // 单例模式
    private Context applicationContext; // application上下文
    private MessageCenterDataManager userDataManager; // 用户管理类
    private DiskLruCacheManager mDiskLruCacheManager;
    private LayoutInflater layoutInflater;

    /**
     * Reached only through the factories. URLContainer.init() runs before the cache and the data
     * manager are built.
     */
    private MessageCenterManager(Context applicationContext) {

        long startTime = System.currentTimeMillis();
        String mUserAgent = YoukuService.getService(IYoukuDataSource.class)
                .getUserAgent();
        String mPId = YoukuService.getService(IYoukuDataSource.class).getPid();

        URLContainer.init();
        this.applicationContext = applicationContext;
        mDiskLruCacheManager = DiskLruCacheManager
                .newInstance(applicationContext);
        layoutInflater = LayoutInflater.from(applicationContext);
        userDataManager = new MessageCenterDataManager();

    }

    /**
     * Falls back to Profile.mContext when no context is passed. Whichever factory runs first
     * decides the context that every later caller shares.
     */
    public synchronized static MessageCenterManager getInstance() {
        if (messageCenterManager == null) {
            messageCenterManager = new MessageCenterManager(Profile.mContext);
        }
        return messageCenterManager;
    }

    /**
     * Throws on a null context even when the instance already exists; a non-null context is
     * ignored once the instance is built.
     */
    public synchronized static MessageCenterManager getInstance(Context applicationContext) {
        if (applicationContext == null) {
            throw new NullPointerException(
                    "FATAL: The applicationContext is null!");
        }

        if (messageCenterManager == null) {
            messageCenterManager = new MessageCenterManager(applicationContext);
        }

        return messageCenterManager;
    }

    /**
     * 初始化单例
     *
     * @param applicationContext Application,确保声明该值的生命周期和Application的生命周期一致，例如：
     *                           context.getApplicationContext()
     */
    public synchronized static MessageCenterManager newInstance(
            Context applicationContext) {
        // Unlike getInstance(Context), this does not check the context for null before
        // constructing.
        if (messageCenterManager == null) {
            messageCenterManager = new MessageCenterManager(applicationContext);
        }
        return messageCenterManager;
    }

    /**
     * 设置是否开启调试模式，默认为关闭调试 debugger: true:开启，false:关闭
     */
    public static void setDebugger(boolean debugger) {
        DEBUG = debugger;
        // Also forwards the flag to URLContainer, so the two debug switches stay in step.
        URLContainer.setDebug(debugger);
    }

    /**
     * 释放该框架使用的资源
     */
    public synchronized void release() {
        if (mDiskLruCacheManager != null) {
            mDiskLruCacheManager.closeCache();
            mDiskLruCacheManager = null;
        }

        // Clearing the static reference makes the next getInstance or newInstance call build a new
        // instance; this object's data manager is left untouched.
        if (messageCenterManager != null) {
            messageCenterManager = null;
        }

        applicationContext = null;

    }

    // 获取通用数据缓存类
    public MessageCenterDataManager getUserDataManager() {
        return userDataManager;
    }

}

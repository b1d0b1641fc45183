/*
 * Gives other code one static entry point for getting service objects. Loading this class runs the
 * static block, which creates the YoukuServiceImpl singleton and stores it in instance. Every
 * getService call then delegates to that object, so instance is already set by the time a caller's
 * getService body runs.
 */
package com.youku.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.draralor.utils.Logger;

/**
 * 获取jar库中的所有 Service实例 都需要从此类中获取
 */
public abstract class YoukuService {
    protected static YoukuService instance;
    public static Context context;

    static{
        if(Logger.DEBUG) Logger.d("YoukuService", "static {}  YoukuServiceImpl.getInstance()");
        // getInstance assigns instance itself; the return value is not needed here.
        YoukuServiceImpl.getInstance();
    }
    static void lazyInit() {
        YoukuServiceImpl.getInstance();
    }

    @NonNull
    public static <T> T getService(final Class<T> serviceInterface) {
        return instance.getServiceImpl(serviceInterface);
    }
    @NonNull
    public static <T> T getService(final Class<T> serviceInterface, boolean cloneFlag) {
        return instance.getServiceImpl(serviceInterface, cloneFlag);
    }
    /**
     * 统一管理其他项目获取jar中Service实例的入口方法
     */
    @NonNull
    protected abstract <T> T getServiceImpl(final Class<T> serviceInterface);
    @NonNull
    protected abstract <T> T getServiceImpl(final Class<T> serviceInterface, boolean cloneFlag);
}

/*
 * Base class for a global service locator; the static getService overloads delegate to the
 * abstract getServiceImpl methods of the object in instance. instance is protected and is never
 * assigned in this class, so a subclass must set it first; until then getService throws
 * NullPointerException. A private static string-keyed map lets subclasses register and look up
 * service objects. context is a public static slot for a Context.
 */
package com.youku.youkulive.service;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

public abstract class YKLiveService {

    protected static YKLiveService instance;
    public static Context context;

    /**
     * 用于保存已注册的服务
     */
    private static HashMap<String, Object> services = new HashMap<>();

    public YKLiveService() {

    }

    /**
     * The registry is one static HashMap shared by every subclass; YKLiveServiceImpl's lookups
     * hold its lock. Registering an existing key replaces the earlier service.
     */
    protected boolean isRegister(String key) {
        return services.containsKey(key);
    }

    protected Object getService(String key) {
        return services.get(key);
    }

    protected void registerService(String key, Object service) {
        services.put(key, service);
    }

    @NonNull
    public static <T> T getService(Class<T> cls) {
        return instance.getServiceImpl(cls);
    }

    @NonNull
    public static <T> T getService(Class<T> cls, boolean useService) {
        return instance.getServiceImpl(cls, useService);
    }

    public static YKLiveService getInstance() {
        return instance;
    }

    @NonNull
    protected abstract <T> T getServiceImpl(Class<T> cls);

    @NonNull
    protected abstract <T> T getServiceImpl(Class<T> cls, boolean p2pFlag);

    public abstract boolean isDebug();

    /**
     * Always returns null in this class, and a static method cannot be overridden, so calls
     * through YKLiveService get null.
     */
    public static Activity getTopActivity() {
        return null;
    }
}

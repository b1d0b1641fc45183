/*
 * Keeps one ResponsiveState per activity in a static concurrent map keyed by the context's
 * hashCode, reached through a lazily created singleton. Every accessor except
 * clearResponsiveLayoutState looks up the entry and inserts a fresh one if absent, so even a read
 * leaves an entry behind until it is cleared. A fresh entry reports 0 for every value. The
 * activity manager writes orientation, sizes and layout state here at start and on each
 * configuration change; fragment managers and other callers read them back.
 */
package com.youku.responsive.state;

import android.content.Context;

import com.youku.responsive.util.ContextUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面状态缓存
 */
public class ResponsivePageStateCache {

    /**
     * Keys are Integer hash codes and values hold only ints, so the map keeps no reference to the
     * activity; entries leave only through clearResponsiveLayoutState.
     */
    private static ConcurrentHashMap<Integer, ResponsiveState> sResponsiveStateCache = new ConcurrentHashMap<>();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private volatile static ResponsivePageStateCache instance;

    public static ResponsivePageStateCache getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ResponsivePageStateCache.class) {
                if (instance == null) {
                    instance = new ResponsivePageStateCache();
                }
            }
        }
        return instance;
    }

    public boolean isUseLargeLayout(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        // A fresh entry holds 0, so this and isUseSmallLayout both return false until a layout
        // state has been set.
        return responsiveState.getResponsiveLayoutState() == ResponsiveStateConstants.RESPONSIVE_LARGE_LAYOUT;
    }

    public boolean isUseSmallLayout(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getResponsiveLayoutState() == ResponsiveStateConstants.RESPONSIVE_SMALL_LAYOUT;
    }

    public void setResponsiveLayoutState(Context context, int responsiveLayoutState) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        // The entry moves its current layout state into its last one on every call.
        responsiveState.setResponsiveLayoutState(responsiveLayoutState);
    }

    public int getResponsiveLayoutState(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getResponsiveLayoutState();
    }

    /**
     * The size and orientation setters record a previous value only when the new one differs; see
     * ResponsiveState.
     */
    public void setCurrentScreenWidthDp(Context context, int currentScreenWidthDp) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        responsiveState.setCurrentScreenWidthDp(currentScreenWidthDp);
    }

    public void setCurrentScreenHeightDp(Context context, int currentScreenHeightDp) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        responsiveState.setCurrentScreenHeightDp(currentScreenHeightDp);
    }

    public void setCurrentOrientation(Context context, int currentOrientation) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        responsiveState.setCurrentOrientation(currentOrientation);
    }

    /**
     * Stays 0 until a second, different width has been stored, e.g. widths 392 then 800 give 392
     * here.
     */
    public int getLastResponsiveScreenWidthDp(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getLastScreenWidthDp();
    }

    public int getLastResponsiveScreenHeightDp(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getLastScreenHeightDp();
    }

    /**
     * Values are whatever was stored from Configuration.orientation, or 0 for a fresh entry.
     */
    public int getLastResponsiveOrientation(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getLastOrientation();
    }

    public int getCurrentResponsiveOrientation(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getCurrentOrientation();
    }

    public int getCurrentResponsiveScreenWidthDp(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getCurrentScreenWidthDp();
    }

    public int getCurrentResponsiveScreenHeightDp(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getCurrentScreenHeightDp();
    }

    /**
     * Unlike the other last values, this one shifts on every set, so after the same state is
     * written twice it equals the current one.
     */
    public int getLastResponsiveLayoutState(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        ResponsiveState responsiveState = sResponsiveStateCache.get(hashCode);
        if (responsiveState == null) {
            responsiveState = new ResponsiveState();
            sResponsiveStateCache.put(hashCode, responsiveState);
        }
        return responsiveState.getLastResponsiveLayoutState();
    }

    /**
     * Removes without creating, so any later accessor call for the same context starts from a
     * zeroed entry.
     */
    public void clearResponsiveLayoutState(Context context) {
        ContextUtil.throwIfNotActivity(context);
        int hashCode = context.hashCode();
        sResponsiveStateCache.remove(hashCode);
    }

}

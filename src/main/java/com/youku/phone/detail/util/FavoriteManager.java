package com.youku.phone.detail.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The detail page's favorite tasks, queued until com.youku.service.favorite.FavoriteManager
 * polls them.
 */
public class FavoriteManager {
    private static final FavoriteManager sInstance = new FavoriteManager();

    public final Queue<Runnable> favorateRunnable = new ConcurrentLinkedQueue<Runnable>();

    public static FavoriteManager getInstance() {
        return sInstance;
    }
}

/*
 * Declares the favorite calls keyed by show id: two favorite overloads, add, remove and an
 * isFavorite check, listener registration, a Handler-based init and a poll step.
 */
package com.youku.service.favorite;

import android.content.Context;
import android.os.Handler;

/**
 * The favorite service (FavoriteManager, from YoukuService.getService(IFavorite.class)).
 */
public interface IFavorite {
    void favorite(Context context, String aid, String showid, String task, Handler handler);

    void init(Context context, Handler handler);

    void favorite(String showid, String showName, String category);

    void add(String showid);

    void remove(String showid);

    boolean isFavorite(String showid);

    void addListener(FavoriteListener listener);

    void pollRun();
}

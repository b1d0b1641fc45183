/*
 * Declares the favorite calls: adding or cancelling one favorite, chosen by the addFavorite flag,
 * and checking favorite state. Both answer through the listener passed in rather than through a
 * return value.
 */
package com.youku.middlewareservice.provider.youku.favorite;

import android.content.Context;
import java.util.Map;

/**
 * What FavoriteProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface FavoriteProvider {
    void addOrCancelFavorite(Context context, boolean addFavorite, String scgId, String episodeId, String showId, String videoId, String playListId, String src, boolean loadingDialog, Map<String, Object> extraParams, IOnAddOrRemoveFavoriteListener addOrRemoveFavoriteListener);

    void checkFavorite(Context c, String showIds, String videoId, String fromPage, String playListId, IOnCheckFavoriteNewListener onCheckFavoriteListener);
}

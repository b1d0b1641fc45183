package com.youku.middlewareservice.provider.youku.favorite;

/**
 * Answer of FavoriteProvider.addOrCancelFavorite.
 */
public interface IOnAddOrRemoveFavoriteListener {
}

package com.youku.middlewareservice.provider.youku.favorite;

/**
 * Answer of FavoriteProvider.checkFavorite.
 */
public interface IOnCheckFavoriteNewListener {
}

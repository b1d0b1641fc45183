package com.youku.service.favorite;

/**
 * Told when a show's favorite state changes (IFavorite.addListener).
 */
public interface FavoriteListener {
}

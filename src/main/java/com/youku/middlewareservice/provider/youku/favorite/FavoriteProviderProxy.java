/*
 * Forwards favorite add-or-cancel and favorite-status checks to one provider built by reflection
 * in inject. Both calls return nothing, so results reach the caller only through the listener
 * arguments; before inject succeeds the calls are dropped and this class never invokes those
 * listeners.
 */
package com.youku.middlewareservice.provider.youku.favorite;

import android.content.Context;

import java.util.Map;

public class FavoriteProviderProxy {
    private static FavoriteProvider sProxy;

    /**
     * Ignored once a provider exists or when the class does not implement FavoriteProvider; an
     * instantiation failure prints its trace and leaves sProxy null.
     */
    public static void inject(Class clazz) {
        if (null == sProxy && FavoriteProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (FavoriteProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static FavoriteProvider getProxy() {
        return sProxy;
    }



    public static void addOrCancelFavorite(Context context, boolean addFavorite, String scgId, String episodeId, String showId, String videoId, String playListId, String src, boolean loadingDialog, Map<String, Object> extraParams, IOnAddOrRemoveFavoriteListener addOrRemoveFavoriteListener) {
        if (null != sProxy) {
            sProxy.addOrCancelFavorite(context, addFavorite, scgId, episodeId, showId, videoId, playListId, src, loadingDialog, extraParams, addOrRemoveFavoriteListener);
        }
    }
    public static void checkFavorite(Context c, String showIds, String videoId, String fromPage, String playListId, IOnCheckFavoriteNewListener onCheckFavoriteListener) {
        if (null != sProxy) {
            sProxy.checkFavorite(c, showIds, videoId, fromPage, playListId, onCheckFavoriteListener);
        }
    }
}

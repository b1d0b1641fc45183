/*
 * Wraps two fan-album server calls in lazy single-value observables. Each method builds its
 * parameter map only when subscribed and passes it to PlanetMtop.call, which sends the map as
 * JSON. A failed answer makes that call throw, so the error reaches the subscriber's onError. The
 * callables run on whatever scheduler the caller subscribes them on.
 */
package com.ali.music.albumphotoservice;

import com.alibaba.fastjson.JSON;
import com.youku.planet.api.community.data.PhotoListPO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The album's photos on the server: one page of them, and deleting some.
 */
public class AlbumPhotoRepository {
    static final String API_PHOTO_LIST = "mtop.youku.planet.album.photo.list";
    static final String API_PHOTO_DELETE = "mtop.youku.planet.album.photo.delete";

    public Observable<PhotoListPO> getAlbumPhotos(final String albumId, final long fandomId, final int orderBy,
            final int page, final int pageSize, final String targetId, final int targetType) {
        return Observable.fromCallable(new Callable<PhotoListPO>() {
            @Override
            public PhotoListPO call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("albumId", albumId);
                params.put("fandomId", fandomId);
                params.put("orderBy", orderBy);
                params.put("page", page);
                params.put("pageSize", pageSize);
                params.put("targetId", targetId);
                params.put("targetType", targetType);
                // The answer's data text is parsed into a PhotoListPO. When the answer has no data
                // object, PlanetMtop.call hands back "{}", which gives a PhotoListPO with default
                // fields rather than null.
                return JSON.parseObject(PlanetMtop.call(API_PHOTO_LIST, "1.0", params), PhotoListPO.class);
            }
        });
    }

    public Observable<Boolean> deleteAlbumPhoto(final long fandomId, final String photoIds, final String albumId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("fandomId", fandomId);
                params.put("photoIds", photoIds);
                params.put("albumId", albumId);
                // The answer's data is ignored. Success means only that PlanetMtop.call did not
                // throw, so the observable emits TRUE or an error, never FALSE.
                PlanetMtop.call(API_PHOTO_DELETE, "1.0", params);
                return Boolean.TRUE;
            }
        });
    }
}

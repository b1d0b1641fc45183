/*
 * Passes album photo requests to AlbumPhotoRepository and runs them through BasePresenter.execute
 * with a subscriber that handles the result. getAlbumPhotos and refreshAlbumPhotos send the same
 * query and differ only in the refresh flag the view later receives with the photos. Deletion
 * results are not passed on to the view.
 */
package com.ali.music.albumphotoservice;

import com.ali.music.imagemvp.BasePresenter;
import com.ali.music.imagemvp.DefaultSubscriber;
import com.ali.music.multiimageselector.mapper.PhotoMapper;
import com.youku.planet.api.community.data.PhotoListPO;

public class AlbumPhotoPresenter extends BasePresenter<IAlbumPhotoView>{
    private AlbumPhotoRepository mAlbumPhotoRepository;

    public AlbumPhotoPresenter(IAlbumPhotoView iImageDeleteView){
        super(iImageDeleteView);
        mAlbumPhotoRepository = new AlbumPhotoRepository();
    }

    public void deleteAlbumPhoto(long delFandomId, String photoIds, String albumId) {
        execute(mAlbumPhotoRepository.deleteAlbumPhoto(delFandomId, photoIds, albumId),
            new DeleteSubscriber());
    }

    public void getAlbumPhotos(String albumId, long fandomId, int orderBy, int page, int pageSize,
        String targetId, int targetType) {
        execute(mAlbumPhotoRepository.getAlbumPhotos(albumId, fandomId, orderBy, page, pageSize, targetId, targetType),
            new GetSubscriber(false));
    }

    public void refreshAlbumPhotos(String albumId, long fandomId, int orderBy, int page, int pageSize,
        String targetId, int targetType) {
        execute(mAlbumPhotoRepository.getAlbumPhotos(albumId, fandomId, orderBy, page, pageSize, targetId, targetType),
            new GetSubscriber(true));
    }

    /**
     * Only delegates to DefaultSubscriber, so the view hears nothing about a delete's outcome.
     */
    private class DeleteSubscriber extends DefaultSubscriber<Boolean>{
        @Override
        public void onNext(Boolean aBoolean) {
            super.onNext(aBoolean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }

    private class GetSubscriber extends DefaultSubscriber<PhotoListPO>{
        private boolean mRefresh;

        /**
         * The flag is handed back to the view unchanged, so it can tell a refresh from a plain
         * page load.
         */
        public GetSubscriber(boolean refresh) {
            mRefresh = refresh;
        }

        @Override
        public void onNext(PhotoListPO photoListPO) {
            super.onNext(photoListPO);
            // A null result is dropped without notifying the view; otherwise PhotoMapper converts
            // it before it reaches the bound view.
            if (photoListPO != null) {
                mBindView.onPhotosLoaded(PhotoMapper.transform(photoListPO), mRefresh);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }
}

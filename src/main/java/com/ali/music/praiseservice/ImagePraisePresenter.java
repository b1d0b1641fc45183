/*
 * Flips an ILike at once: it stores the toggled state and a count moved by one, tells the bound
 * view, then sends the change through PlanetMtop on the io scheduler via BasePresenter.execute.
 * Only onError undoes the change, from values captured before the flip; success leaves the state
 * already shown. A request still running at onDestroy is dropped, so neither outcome reaches the
 * view.
 */
package com.ali.music.praiseservice;

import com.ali.music.albumphotoservice.PlanetMtop;
import com.ali.music.imagemvp.BasePresenter;
import com.ali.music.imagemvp.DefaultSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Likes a photo, or takes the like back when it is already liked. The view shows the new state at
 * once; a request the server refuses puts the old state back and shows it again.
 */
public class ImagePraisePresenter extends BasePresenter<IPraiseView> {
    static final String API_PRAISE = "mtop.youku.planet.photo.praise";

    public ImagePraisePresenter(IPraiseView view) {
        super(view);
    }

    public void onPraiseClicked(final ILike like) {
        if (like == null) {
            return;
        }
        final boolean wasLiked = like.isLiked();
        final long oldCount = like.getLickedCount();
        final boolean praise = !wasLiked;
        // The count is clamped at zero: unliking at 0 gives 0, liking at 4 gives 5; oldCount stays
        // unclamped for rollback.
        like.setLiked(praise, Math.max(0, oldCount + (praise ? 1 : -1)));
        show(like, praise);
        execute(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("photoId", like.getLikeId());
                // Carries the new state, true to add the like and false to remove it.
                params.put("praise", praise);
                // Throws when the server refuses or gives no answer, which routes into onError
                // below; the returned data is not used.
                PlanetMtop.call(API_PRAISE, "1.0", params);
                return Boolean.TRUE;
            }
        }), new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Restores the exact state from before the click rather than toggling again, then
                // tells the view with the matching show method.
                like.setLiked(wasLiked, oldCount);
                show(like, wasLiked);
            }
        });
    }

    private void show(ILike like, boolean liked) {
        if (liked) {
            mBindView.showPraise(like);
        } else {
            mBindView.showUnPraise(like);
        }
    }
}

/*
 * Implements the BaseImageLoader display calls on top of the Phenix image library. Each display
 * method builds a Phenix request for the URL, adds optional processing such as rounded corners or
 * a circular crop plus placeholder or error images, and binds the request to an ImageView. load
 * instead fetches without a view and reports the final bitmap, or a failure, to an
 * ImageLoadListener.
 */
package com.youku.youkulive.serviceimpl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.youku.live.ailpbaselib.image.BaseImageLoader;
import com.youku.live.ailpbaselib.image.ImageLoadListener;

public class YKLImageLoader extends BaseImageLoader {

    private static final String TAG = "YKLImageHelper";

    @Override
    public void showDefault(Context context, String url, ImageView imageView) {
        Phenix.instance().load(url).into(imageView);
    }

    @Override
    public void showRoundCorner(Context context, String url, int radius, ImageView imageView) {
        // The radius goes to the rounded-corner processor; no placeholder or error image is set.
        Phenix.instance().load(url).bitmapProcessors(new RoundedCornersBitmapProcessor(radius, 0)).into(imageView);
    }

    /**
     * Null checks on the Phenix instance and on the request mean a missing one skips the load
     * silently. Animated sources are forced static, so the circular crop shows a single still
     * frame.
     */
    @Override
    public void showCircle(Context context, String url, ImageView imageView) {
        Phenix phenix = Phenix.instance();
        if (null != phenix) {
            PhenixCreator phenixCreator = phenix.load(url);
            if (null != phenixCreator) {
                phenixCreator.forceAnimationToBeStatic(true);
                phenixCreator.bitmapProcessors(new CropCircleBitmapProcessor()).into(imageView);
            }
        }
    }

    /**
     * Same as the three-argument showCircle, with res shown as a placeholder until the image
     * arrives.
     */
    @Override
    public void showCircle(Context context, String url, ImageView imageView, @DrawableRes int res) {
        Phenix phenix = Phenix.instance();
        if (null != phenix) {
            PhenixCreator phenixCreator = phenix.load(url);
            if (null != phenixCreator) {
                phenixCreator.forceAnimationToBeStatic(true);
                phenixCreator.bitmapProcessors(new CropCircleBitmapProcessor()).placeholder(res).into(imageView);
            }
        }
    }

    @Override
    public void showGif(Context context, String url, ImageView imageView) {
        // Loads exactly like showDefault; animation is left as Phenix handles it by default,
        // unlike showCircle, which forces it static.
        Phenix.instance().load(url).into(imageView);
    }

    @Override
    public void show(Context context, String url, ImageView imageView, int placeHolder, int error) {
        Phenix.instance().load(url).placeholder(placeHolder).error(error).into(imageView);
    }

    @Override
    public void load(Context context, String url, final ImageLoadListener imageLoadListener) {
        // Nothing is requested when the listener is null, since a view-less fetch has no other
        // consumer.
        if (imageLoadListener != null) {
            Phenix.instance()
                    .load(url)
                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            // Null drawables and intermediate results are skipped, so the listener
                            // hears onSuccess with the final image only, passed on cast to
                            // BitmapDrawable.
                            if (succPhenixEvent.getDrawable() != null) {
                                if (!succPhenixEvent.isIntermediate()) {
                                    BitmapDrawable drawable = (BitmapDrawable) succPhenixEvent.getDrawable();
                                    imageLoadListener.onSuccess(drawable);
                                }
                            }
                            return true;
                        }
                    }).failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    // Every failure event is forwarded to onFail without details.
                    imageLoadListener.onFail();
                    return false;
                }
            }).fetch();
        }
    }
}

/*
 * Makes a new loader on each call; the loader remembers the URL given to loadUrl and, on into, has
 * Phenix load it into the view. A null view or a loader with no URL loads nothing.
 */
package com.youku.live.dsl.image;

import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;

/**
 * Image loaders on the app's image library (Phenix).
 */
public class IImageLoaderFactoryImp implements IImageLoaderFactory {

    @Override
    public IImageLoader createInstance() {
        return new IImageLoader() {
            // Each loader keeps its own URL, so loaders from separate calls share no state.
            private String mUrl;

            @Override
            public IImageLoader loadUrl(String url) {
                mUrl = url;
                return this;
            }

            @Override
            public void into(ImageView imageView) {
                if (imageView != null && mUrl != null) {
                    Phenix.instance().load(mUrl).into(imageView);
                }
            }
        };
    }
}

package com.youku.live.dsl.image;

/**
 * Makes the live library's image loaders (Dsl finds the implementation IImageLoaderFactoryImp).
 */
public interface IImageLoaderFactory {

    IImageLoader createInstance();
}

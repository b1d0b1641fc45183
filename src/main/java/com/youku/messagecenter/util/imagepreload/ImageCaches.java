/*
 * Records in a 100-entry LRU map, shared across the process, which image URLs were already
 * preloaded so that ImagePreloadManager can skip them. Least recently used URLs drop out and count
 * as uncached again.
 */
package com.youku.messagecenter.util.imagepreload;

import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.youku.messagecenter.util.ChatUtil;

import java.util.ArrayList;

/** 记录加载过的图片，图片是否加载过了，两层含义，一个是加载过了，一个是被缓存过了 */
public class ImageCaches {

	private static final LruCache<String,Boolean> mImageCaches = new LruCache<>(100);

	public static boolean isImageCached(String url) {
		boolean isCached = true;
		// A null or empty URL reports true, so callers treat it as cached and never schedule it.
		if (!TextUtils.isEmpty(url)) {
			Boolean cache = mImageCaches.get(url);
			if (cache == null || !cache) {
				isCached = false;
			}
		}
		return isCached;
	}

	public static void cacheImage(String url, @NonNull boolean cached) {
		if (!TextUtils.isEmpty(url)) {
			mImageCaches.put(url,cached);
		}
	}

	public static void cacheImages(ArrayList<String> cacheUrlList) {
		if (!ChatUtil.isCollectEmpty(cacheUrlList)) {
			for (String url : cacheUrlList) {
				cacheImage(url, true);
			}
		}
	}
}

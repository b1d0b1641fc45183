/*
 * Pairs a URL to preload with a flag. When the flag is true, ImagePreloadManager raises that
 * image's memory cache priority.
 */
package com.youku.messagecenter.util.imagepreload;

/** 封装的需要预加载的图片信息 */
public class ImagePreloadItem {

	/** 是否是第一优先级的图片加载 */
	private boolean isPriority;
	/** 预加载的图片地址 */
	private String proloadUrl;

	public ImagePreloadItem(String url, boolean isPriority) {
		this.proloadUrl = url;
		this.isPriority = isPriority;
	}

	public boolean isPriority() {
		return isPriority;
	}

	public String getProloadUrl() {
		return proloadUrl;
	}
}

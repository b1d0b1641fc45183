/*
 * Schedules image prefetches through Phenix on the MessageCenterTaskGroup task runner. It checks
 * ImageCaches first and marks URLs there once a fetch is issued, so repeated calls do no further
 * work. A single URL goes through proloadImage with an optional memory priority. A list either
 * fans out to proloadImage or is filtered and sent as one preload batch.
 */
package com.youku.messagecenter.util.imagepreload;

import android.text.TextUtils;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PrefetchEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.ArrayList;

/** 图片预加载管理 */
public class ImagePreloadManager {
	public static String PhenixModuleName = "privateMessage";

	/** 预加载当个图片到内存 */
	public static void proloadImage(String url, boolean isPriority) {
		if (!ImageCaches.isImageCached(url)) {
			TaskRunnerProviderProxy.runTask("MessageCenterTaskGroup", "proloadImage", TaskType.NORMAL, Priority.NORMAL ,new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(url)) {
						// The load is built on the task thread. The success listener only returns
						// false, and no result is handed back to the caller.
						PhenixCreator load = Phenix.instance().load(url);
						if (load!=null) {
							if (isPriority)
								load.memoryCachePriority(34);
							load.succListener(new IPhenixListener<SuccPhenixEvent>() {
								@Override
								public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
									return false;
								}
							});
							load.fetch();
						}
						// The URL is marked when the fetch is started, not when it succeeds, so
						// later calls skip it.
						ImageCaches.cacheImage(url, true);
					}
				}
			});
		}
	}

	/** 预加载一组图片到内存 */
	public static void preloadImage(ArrayList<ImagePreloadItem> urls) {
		if (!ChatUtil.isCollectEmpty(urls)) {
			for (ImagePreloadItem item : urls) {
				if (!ImageCaches.isImageCached(item.getProloadUrl()))
					proloadImage(item.getProloadUrl(), item.isPriority());
			}
		}
	}

	/** 预缓存一组图 */
	public static void proloadImageToDisk(ArrayList<String> urls) {
		if (!ChatUtil.isCollectEmpty(urls)) {
			// Only URLs not yet in ImageCaches are copied. For example, of five URLs with two
			// already known, three are sent in one batch. If none remain, no task is scheduled.
			final ArrayList<String> willCacheList = new ArrayList<>(urls.size());
			for (String url : urls) {
				if (!ImageCaches.isImageCached(url)) {
					willCacheList.add(url);
				}
			}
			if (!ChatUtil.isCollectEmpty(willCacheList)) {
				TaskRunnerProviderProxy.runTask("MessageCenterTaskGroup", "proloadImageToDisk", TaskType.NORMAL, Priority.NORMAL ,new Runnable() {
					@Override
					public void run() {
						if(!ChatUtil.isCollectEmpty(willCacheList)) {
							// Both listeners only return false. The batch goes out under
							// PhenixModuleName, and every URL in it is marked cached right after
							// fetch is called.
							Phenix.instance().preload(PhenixModuleName, willCacheList)
									.progressListener(new IPhenixListener<PrefetchEvent>() {
										@Override
										public boolean onHappen(PrefetchEvent event) {
											return false;
										}
									}).completeListener(new IPhenixListener<PrefetchEvent>() {
								@Override
								public boolean onHappen(PrefetchEvent event) {
									return false;
								}
							}).fetch();
							ImageCaches.cacheImages(willCacheList);
						}
					}
				});
			}
		}
	}
}

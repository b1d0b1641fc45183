/*
 * Implements IFavorite with empty bodies for every method except two: isFavorite always reports
 * false, and pollRun runs at most one task queued in the detail-package FavoriteManager
 * singleton's favorateRunnable collection, on the calling thread.
 */
package com.youku.service.favorite;

import android.content.Context;
import android.os.Handler;

public class FavoriteManager implements IFavorite {

	@Override
	public void favorite(Context context, String aid, String showid, String task, Handler handler) {

	}

	@Override
	public void init(Context context, Handler handler) {

	}

	@Override
	public void favorite(String showid, String showName, String category) {

	}

	@Override
	public void add(String showid) {
	}

	@Override
	public void remove(String showid) {

	}

	@Override
	public boolean isFavorite(String showid) {
		return false;
	}

	@Override
	public void addListener(FavoriteListener listener) {

	}

	@Override
	public void pollRun() {
		// The isEmpty check means poll() is only reached when a task is waiting; each call runs a
		// single task, so several queued tasks need several pollRun calls.
		if (!com.youku.phone.detail.util.FavoriteManager.getInstance().favorateRunnable.isEmpty())
			com.youku.phone.detail.util.FavoriteManager.getInstance().favorateRunnable.poll().run();
	}

}

/*
 * Each call creates a fresh danmaku view and controller on the caller's Context.
 */
package com.youku.live.dsl.danmaku;

import android.content.Context;

import com.youku.danmaku.engine.ui.widget.DanmakuView;

public class IDanmakuFactoryImp implements IDanmakuFactory {

	@Override
	public IDanmakuController createController(Context mContext) {
		DanmakuView danmakuView = new DanmakuView(mContext);
		IDanmaControllerImp danmaControllerImp = new IDanmaControllerImp(mContext);
		// The view is attached before returning, so the controller already holds it.
		danmaControllerImp.setDanmakuView(danmakuView);
		return danmaControllerImp;
	}

}

/*
 * Declares a factory that builds a danmaku controller for a Context.
 */
package com.youku.live.dsl.danmaku;

import android.content.Context;

public interface IDanmakuFactory {

	public IDanmakuController createController(Context mContext);
}

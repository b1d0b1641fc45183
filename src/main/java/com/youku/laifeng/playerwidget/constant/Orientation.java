package com.youku.laifeng.playerwidget.constant;

/**
 * 播放器屏幕方向
 */
public class Orientation {
	/** 竖屏 */
	public static final int PORTRAIT = 0;
	/** 正常横屏 */
	public static final int LANDSCAPE = 1;
	/** 全屏 */
	public static final int FULLSCREEN = 2;
	/** 主播全屏 */
	public static final int FULLSCREEN_FOR_ANCHOR = 3;
}

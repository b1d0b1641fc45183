package com.youku.youkulive.utils;

/**
 * The app's name for the holder of the Application (the base library's).
 */
public class AppContextUtils extends com.youku.live.ailpbaselib.utils.AppContextUtils {
}

package com.youku.live.dago.widgetlib.ailpbaselib.utils;

/**
 * The widget library's name for the holder of the Application (the base library's).
 */
public class AppContextUtils extends com.youku.live.ailpbaselib.utils.AppContextUtils {
}

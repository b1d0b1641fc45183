/*
 * Shared string keys for Weex page parameters such as url, title and bar visibility, plus one
 * fixed key and value pair.
 */
package com.youku.weex;

/**
 *
 * 常量类
 *
 */
public class WXConstants {

    /*weex参数*/
    public static final String WX_JS_KEY = "_wx_tpl";
    public static final String WX_URL = "url";
    public static final String WX_IS_LANDSCAPE = "isLandscape";
    public static final String WX_TITLE = "title";
    public static final String WX_HIDE_NAVIGATION_BAR = "hideNavigatorBar";
    public static final String WX_HIDE_TITLE_BAR = "hideTitleBar";
    public static final String WX_SHOW_LOADING_VIEW = "showLoadingView";


    /**
     * WX_PARAM_KEY and WX_PARAM_VALUE are meant to be used together as a key and its value.
     */
    public static final String WX_PARAM_KEY = "wh_ttid";
    public static final String WX_PARAM_VALUE = "native";

}

/*
 * Builds each page address by appending a fixed path to one shared host constant, so changing HOST
 * moves every page at once.
 */
package com.youku.youkulive.config;

/**
 * Addresses of the app's web pages.
 */
public class Pages {
    private static final String HOST = "https://live.example";

    public static String getUserBanList() {
        return HOST + "/yklive/user_ban_list";
    }

    public static String getUserCenter() {
        return HOST + "/yklive/user_center";
    }
}

/*
 * Mutable static flags and the current page name, shared across the whole process.
 */
package com.youku.config;

public class HomeConfig {

    public static boolean isOptEdition = false;
    public static String currentPageName = "";
    public static boolean hasBingeWatchHolder = false;

}

/*
 * Holds the registration hook that AliWeexConfig calls last; its body is empty, so it registers
 * nothing.
 */
package com.youku.youkulive.foundation.weex;

public class YoukuLiveWeexConfig {

    public static void registerModulesAndComponents() {
    }
}

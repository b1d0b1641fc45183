/*
 * Enum with one constant that ties YOUKU_LIVE to the int 6 and the name "YOUKU_LIVE", read through
 * getValue and getName.
 */
package com.youku.youkulive.sdk.constants;

public enum AppType {
    YOUKU_LIVE(6, "YOUKU_LIVE");

    final int appType;
    final String name;

    AppType(int appType, String name) {
        this.appType = appType;
        this.name = name;
    }

    public int getValue() {
        return appType;
    }

    public String getName() {
        return name;
    }
}

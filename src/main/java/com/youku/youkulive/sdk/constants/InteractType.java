/*
 * Enum with one constant that ties YOUKU_LIVE to the long 1000 and its name, returned by getValue
 * and getName.
 */
package com.youku.youkulive.sdk.constants;

public enum InteractType {
    YOUKU_LIVE(1000, "YOUKU_LIVE");

    final long appType;
    final String name;

    InteractType(long appType, String name) {
        this.appType = appType;
        this.name = name;
    }

    public long getValue() {
        return appType;
    }

    public String getName() {
        return name;
    }
}

/*
 * Enum with one constant that ties PUGC to the int 6 and its name, read through getValue and
 * getName.
 */
package com.youku.youkulive.sdk.constants;

public enum BizType {
    PUGC(6, "PUGC");

    final int bizType;
    final String name;

    BizType(int bizType, String name) {
        this.bizType = bizType;
        this.name = name;
    }

    public int getValue() {
        return bizType;
    }

    public String getName() {
        return name;
    }
}

package com.youku.yktalk.sdk.base.entity;

/**
 * IM business types: ONE is the private chat, THREE the chat room (with NameSpace.TWO).
 */
public enum BizType {
    ONE(1), TWO(2), THREE(3);

    private final int bizType;

    BizType(int bizType) {
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }

    /** Written as its number ("1"): the demo builds chat ids and sync requests from String.valueOf of a constant. */
    @Override
    public String toString() {
        return String.valueOf(bizType);
    }
}

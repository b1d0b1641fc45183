package com.youku.yktalk.sdk.base.entity;

/**
 * IM namespaces: ONE is the private message centre, TWO the chat rooms.
 */
public enum NameSpace {
    ONE(1), TWO(2);

    private final int nameSpace;

    NameSpace(int nameSpace) {
        this.nameSpace = nameSpace;
    }

    public int getNameSpace() {
        return nameSpace;
    }

    /** Written as its number ("1"): the demo builds chat ids and sync requests from String.valueOf of a constant. */
    @Override
    public String toString() {
        return String.valueOf(nameSpace);
    }
}

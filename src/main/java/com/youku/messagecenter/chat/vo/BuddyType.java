/*
 * An enum whose constants carry the int codes 1, 2 and 3, with a lookup from code back to
 * constant.
 */
package com.youku.messagecenter.chat.vo;

public enum BuddyType {
    single(1), both(2), mySelf(3);

    private int mType;

    private BuddyType(int type) {
        mType = type;
    }

    public int getValue() {
        return mType;
    }

    /**
     * Unknown codes fall back to single; for example, getType(7) returns the same constant as
     * getType(1).
     */
    public static BuddyType getType(int type) {
        for (BuddyType buddyType : BuddyType.values()) {
            if (buddyType.getValue() == type) {
                return buddyType;
            }
        }
        return single;
    }

}

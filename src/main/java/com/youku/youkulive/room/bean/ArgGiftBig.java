/*
 * Subclass of ArgGift that adds only the public tag constant below.
 */
package com.youku.youkulive.room.bean;

public class ArgGiftBig extends ArgGift {
    public ArgGiftBig() {
    }

    public static final String TAG = "interact_gift_big";
}

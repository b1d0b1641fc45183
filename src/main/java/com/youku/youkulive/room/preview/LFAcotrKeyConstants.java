/*
 * String codes for the two screen-size modes that LFActorDataUtil stores; "1" is also the default
 * it returns when nothing is stored.
 */
package com.youku.youkulive.room.preview;

public class LFAcotrKeyConstants {

    public static final String ACOTR_SCREEN_MODEL_STANDARD = "1";
    public static final String ACOTR_SCREEN_MODEL_EXPAND = "2";

}

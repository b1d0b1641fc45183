/*
 * Public static strings naming actions and keys, kept in one place so senders and readers use
 * identical text.
 */
package com.youku.live.dago.broadcast;

public class BroadCastConstants {

    public static String ACTION_ATTENTION = "attention";
    public static String ACTION_UNATTENTTION = "unattention";
    public static String KEY_TARGETUSERID = "targetUserId";

    public static String ACTION_FONT_SIZE_CHANGED = "font_size_changed";


    public static String KEY_APLUS = "aplus";

}

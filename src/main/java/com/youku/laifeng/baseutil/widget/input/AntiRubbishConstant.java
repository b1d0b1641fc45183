/*
 * Two anti-rubbish codes, an int and a string, kept as constants.
 */
package com.youku.laifeng.baseutil.widget.input;

public class AntiRubbishConstant {
    public static final int CODE_FOR_LIVE_ROOM_CHAT = -24;
    public static final String CODE_FOR_DYNAMIC_COMMENT = "CAPTCHA_NEED_TYPEIN";
}

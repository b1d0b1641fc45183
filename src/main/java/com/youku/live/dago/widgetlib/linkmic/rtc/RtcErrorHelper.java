/*
 * Classifies integer RTC error codes, returning true only for a fixed set treated as
 * unrecoverable.
 */
package com.youku.live.dago.widgetlib.linkmic.rtc;

public class RtcErrorHelper {


    /**
     * Whether the given RTC error code is one that cannot be recovered from.
     */
    public static boolean isUnRecoverError(int type) {
        // Exact equality against the listed values; any other code, such as 0 or a negative
        // number, yields false.
        return type == 17040388 ||
                type == 17040389 ||
                type == 17040390 ||
                type == 17040391 ||
                type == 17040392 ||
                type == 17040393 ||
                type == 17040400 ||


                type == 17039620 ||
                type == 17039622 ||
                type == 17039873 ||
                type == 17039874 ||
                type == 17105410 ||

                type == 33620229 ||

                type == 16908812;
    }
}

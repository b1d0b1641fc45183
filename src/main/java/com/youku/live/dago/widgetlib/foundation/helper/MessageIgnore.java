/*
 * Filters message ids: each method returns true (ignore) by default and false only for the ids
 * listed in its switch.
 */
package com.youku.live.dago.widgetlib.foundation.helper;

public class MessageIgnore {
    public static boolean ignoreRtcMessage(int msgId){
        boolean ignoreRtc = true;
        switch (msgId) {
            case 10011000:
                ignoreRtc = false;
                break;
        }

        return ignoreRtc;
    }

    /**
     * Seven ids pass this filter. For example, 100027 returns false, while 10011000, which the RTC
     * filter accepts, returns true here.
     */
    public static boolean ignoreInteractMessage(int msgID){
        boolean ignoreDago = true;
        switch (msgID){
            case 100009:
            case 100017:
            case 100027:
            case 100038:
            case 100041:
            case 100021:
            case 100042:
                ignoreDago = false;
                break;
         }
         return ignoreDago;
    }
}

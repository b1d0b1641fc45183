/*
 * Returns the current time in milliseconds as corrected by the mtop SDK.
 */
package com.youku.vip.info.helper;

import mtopsdk.mtop.global.SDKUtils;

public class TimeStampHelper {
    public static long getServerTimeMills() {
        return SDKUtils.getCorrectionTimeMillis();
    }
}

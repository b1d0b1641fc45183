// Stand-in for com.linecorp.linesdk.auth.LineLoginApi (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;

/** The LINE login screen is not here: its intent opens nothing, and every result reads as cancelled. */
public class LineLoginApi {
    public static Intent getLoginIntent(Context aContext, String aChannelId) {
        return new Intent("com.linecorp.linesdk.LOGIN").putExtra("channelId", aChannelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent aData) {
        return new LineLoginResult(LineApiResponseCode.CANCEL);
    }
}

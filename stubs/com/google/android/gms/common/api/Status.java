// Stand-in for com.google.android.gms.common.api.Status (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    public static final int CANCELED = 16;

    private final int mCode;
    private final String mMessage;

    public Status(int aCode, String aMessage) {
        mCode = aCode;
        mMessage = aMessage;
    }

    public int getStatusCode() {
        return mCode;
    }

    public String getStatusMessage() {
        return mMessage;
    }

    public boolean isCanceled() {
        return mCode == CANCELED;
    }

    public PendingIntent getResolution() {
        return null;
    }
}

// Stand-in for com.uploader.portal.UploaderEnvironmentImpl2 (outside SDK; only what the app calls).
package com.uploader.portal;

import android.content.Context;

public class UploaderEnvironmentImpl2 {
    private int mEnvironment;

    public UploaderEnvironmentImpl2(Context context) {
    }

    /** 0 online, 1 pre-release, 2 daily. */
    public void setEnvironment(int environment) {
        mEnvironment = environment;
    }

    int getEnvironment() {
        return mEnvironment;
    }
}

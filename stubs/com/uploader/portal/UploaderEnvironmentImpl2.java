// Stand-in for the uploader's environment (the address comes from the uploader.endpoint setting in every one).
package com.uploader.portal;

import android.content.Context;

public class UploaderEnvironmentImpl2 {
    public UploaderEnvironmentImpl2(Context context) {
    }

    public void setEnvironment(int environment) {
    }
}

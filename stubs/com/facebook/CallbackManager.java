// Stand-in for com.facebook.CallbackManager (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int aRequestCode, int aResultCode, Intent aData);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
                    return false;
                }
            };
        }
    }
}

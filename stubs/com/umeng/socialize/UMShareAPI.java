// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social share SDK, not served): the platform apps would
// answer through onActivityResult; with none installed there is no answer to read
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

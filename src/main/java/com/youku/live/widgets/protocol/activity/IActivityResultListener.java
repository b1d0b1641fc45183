package com.youku.live.widgets.protocol.activity;

import android.content.Intent;

/**
 * A widget that wants this call of its hosting activity; the engine hands it on.
 */
public interface IActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

package com.youku.live.widgets.protocol.activity;

/**
 * A widget that wants this call of its hosting activity; the engine hands it on.
 */
public interface IActivityRequestPermissionsResultListener {

    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

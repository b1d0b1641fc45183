/*
 * Hands the Application to the PGC playback SDK so it can register itself; this class holds no
 * state and does nothing else.
 */
package com.youku.live.dsl.pages;

import android.app.Application;

import com.youku.live.dago.widgetlib.DagoPGCPlaybackSDK;

public class IDagoPGCPlaybackManangerImp implements IDagoPGCPlaybackManangerInterface {

    @Override
    public void registerAll(Application application) {
        DagoPGCPlaybackSDK.registerAll(application);
    }
}

/*
 * Declares a single registration hook that receives the Android Application so an implementation
 * can register its components at startup.
 */
package com.youku.live.dsl.pages;

import android.app.Application;

public interface IDagoLivePlaybackManangerInterface {
    public void registerAll(Application application);
}

package com.youku.live.dsl.pages;

import android.app.Application;

/**
 * Registers the Dago PGC playback components against the Application.
 */
public interface IDagoPGCPlaybackManangerInterface {
    public void registerAll(Application application);
}

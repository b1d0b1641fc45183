package com.youku.live.widgets.protocol.activity;

import android.content.res.Configuration;

/**
 * A widget that wants this call of its hosting activity; the engine hands it on.
 */
public interface IActivityConfigurationChangedListener {

    void onActivityConfigurationChanged(Configuration config);
}

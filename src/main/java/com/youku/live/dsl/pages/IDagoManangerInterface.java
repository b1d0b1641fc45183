package com.youku.live.dsl.pages;

import android.app.Application;

/**
 * Registers the Dago room components against the Application.
 */
public interface IDagoManangerInterface {
    public void registerAll(Application application);
}

/*
 * Contract with one method, which shows a debug dialog over a given Activity.
 */
package com.youku.youkulive.service;

import android.app.Activity;

public interface DebugService {
    void showDebugDialog(Activity activity);
}

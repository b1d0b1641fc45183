/*
 * Immutable holder for what was read from a pending activity-launch message: package, process
 * name, referrer and intent. StartupManagerUnder9 leaves a field null when its reflective read
 * fails.
 */
package com.youku.phone.boot.utils;

import android.content.Intent;

public class StartupContext {

    public final Intent intent;

    public final String packageName;

    public final String processName;

    public final String referrer;

    public StartupContext(String packageName, String processName, String referrer, Intent intent) {
        this.packageName = packageName;
        this.processName = processName;
        this.referrer = referrer;
        this.intent = intent;
    }
}

/*
 * Boot task whose run step only calls PRNGFixes.apply; the constructor passes its name to
 * BootTask.
 */
package com.youku.phone.boot.task;

import com.draralor.utils.PRNGFixes;
import com.youku.phone.boot.BootTask;

public final class PRNGFixesTask extends BootTask {
    public PRNGFixesTask() {
        super("PRNGFixesTask");
    }

    @Override
    public void run() {
        PRNGFixes.apply();
    }
}

/*
 * Callback that BootProject invokes when its Project reports onProjectFinish.
 */
package com.youku.phone.boot;

public interface OnFinishListener {
    void onFinish();
}

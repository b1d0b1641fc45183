package com.youku.live.widgets.protocol.activity;

/**
 * A widget that wants this call of its hosting activity; the engine hands it on.
 */
public interface IActivityBackPressedListener {

    boolean onActivityBackPressed();
}

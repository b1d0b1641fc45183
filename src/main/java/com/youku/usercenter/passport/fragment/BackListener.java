/*
 * Declares a single callback that a screen calls to pass on a back-button press.
 */
package com.youku.usercenter.passport.fragment;

public interface BackListener {

    void onBackPressed();
}

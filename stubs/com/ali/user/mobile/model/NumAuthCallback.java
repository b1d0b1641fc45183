// Stand-in for com.ali.user.mobile.model.NumAuthCallback (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

public interface NumAuthCallback {
    void onInit(boolean aReady);
}

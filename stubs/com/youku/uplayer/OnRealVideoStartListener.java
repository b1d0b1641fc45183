// Stand-in for com.youku.uplayer.OnRealVideoStartListener (Youku player): told when the first video frame is shown
package com.youku.uplayer;

public interface OnRealVideoStartListener {
    void onRealVideoStart();
}

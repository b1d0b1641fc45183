// Stand-in for com.youku.uplayer.OnCurrentPositionUpdateListener (Youku player): told when the playing position moved
package com.youku.uplayer;

public interface OnCurrentPositionUpdateListener {
    void onCurrentPositionUpdate(int position, int OSDDuration);
}

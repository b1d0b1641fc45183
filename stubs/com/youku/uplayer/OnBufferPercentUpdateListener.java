// Stand-in for com.youku.uplayer.OnBufferPercentUpdateListener (Youku player): told when how full the player's buffer is
package com.youku.uplayer;

public interface OnBufferPercentUpdateListener {
    void onPercentUpdate(int percent);
}

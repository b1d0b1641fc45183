// Stand-in for com.youku.uplayer.OnPreparedListener (Youku player): told when a player finished preparing
package com.youku.uplayer;

public interface OnPreparedListener {
    void onPrepared(MediaPlayerProxy mp);
}

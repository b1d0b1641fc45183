// Stand-in for the player SDK's state-change callback (outside SDK, not served by any registry).
package com.youku.alixplayer;

public interface OnStateChangeListener {
    void onStateChange(IAlixPlayer.State previousState, IAlixPlayer.State currentState);
}

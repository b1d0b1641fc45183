package com.youku.laifeng.sdk.diffservice;

public interface IPlayerListener {
    /**
     * Error code values defined for use with onPlayerError.
     */
    int PLAYER_ERROR_UNKNOWN = 100;
    int PLAYER_ERROR_RETRY_TIMEOUT = 103;

    void onPlayerStart();

    void onPlayerLoading();

    void onPlayerEndLoading();

    void onPlayerError(int errorCode);

    void onPlayerComplete();

    void onStuttering(int dropCount);

    void onRotationChange(int direction);

    void onPlayListBack(String playList);
}

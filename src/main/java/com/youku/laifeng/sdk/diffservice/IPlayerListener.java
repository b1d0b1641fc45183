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

    // This one listener also serves the room players, which take stutter and rotation as long
    // and hear of expired streams; the int forms hand on to the long ones.
    default void onStuttering(int dropCount) {
        onStuttering((long) dropCount);
    }

    default void onStuttering(long duration) {
    }

    default void onRotationChange(int direction) {
        onRotationChange((long) direction);
    }

    default void onRotationChange(long rotation) {
    }

    default void onPlayerStreamExpired(String streamName, String streamUrl) {
    }

    void onPlayListBack(String playList);
}

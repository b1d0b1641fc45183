/*
 * Contract for a host that supplies a Context, posts and cancels Runnables, and receives move and
 * finish notifications.
 */
package com.youku.youkulive.room.floatview.runner;

import android.content.Context;

public interface ICarrier {
    Context getContext();

    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable action);

    void onMove(int totalX, int totalY, int offX, int offY);

    void onDone();
}

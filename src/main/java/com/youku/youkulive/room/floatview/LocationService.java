/*
 * Contract to start tracking, restore a saved position, and report x,y moves.
 */
package com.youku.youkulive.room.floatview;

import android.content.Context;

public interface LocationService {
    public void start(Context context);
    public int[] onRestoreLocation();
    public void onLocationChanged(int x, int y);
}

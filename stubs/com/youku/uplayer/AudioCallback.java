// Stand-in for the player core's decoded-audio callback (outside SDK, not served by any registry).
package com.youku.uplayer;

public interface AudioCallback {
    void onUpdate(byte[] data, int size);
}

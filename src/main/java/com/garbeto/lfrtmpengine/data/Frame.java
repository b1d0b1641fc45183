/*
 * Generic container pairing a media payload with a packet type, one of the FRAME_TYPE codes below,
 * and a timestamp; the send queue reads frameType and time to trim and measure its contents.
 */
package com.garbeto.lfrtmpengine.data;

public class Frame<T> {

    public static final int FRAME_TYPE_AUDIO = 1;
    public static final int FRAME_TYPE_KEY_FRAME = 2;
    public static final int FRAME_TYPE_INTER_FRAME = 3;
    public static final int FRAME_TYPE_CONFIGURATION = 4;
    public static final int FRAME_TYPE_INFO = 5;

    public T data;

    public int packetType;
    public int frameType;
    public long time;



    public Frame(T data, int packetType, int frameType, long time) {
        this.data = data;
        this.packetType = packetType;
        this.frameType = frameType;
        this.time = time;
    }



}

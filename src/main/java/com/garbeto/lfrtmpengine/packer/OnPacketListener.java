/*
 * Callback receiving one packed packet's bytes, its packet type and its timestamp.
 */
package com.garbeto.lfrtmpengine.packer;

public interface OnPacketListener {

    void onPacket(byte[] data, int packetType, long ts);

}

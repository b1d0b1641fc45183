// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): a parsed animation; here the file's bytes as read, as no SVGA decoder is at hand
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] mData;

    public SVGAVideoEntity(byte[] data) {
        mData = data;
    }

    /** The animation file as it was read. */
    public byte[] getData() {
        return mData;
    }
}

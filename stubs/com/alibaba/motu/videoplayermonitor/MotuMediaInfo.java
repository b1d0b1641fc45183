// Stand-in for the video monitor's full media description.
package com.alibaba.motu.videoplayermonitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaBase;
import com.alibaba.motu.videoplayermonitor.model.MotuVideoCode;

public class MotuMediaInfo extends MotuMediaBase {
    public double screenSize;
    public String playWay;
    public int videoWidth;
    public int videoHeight;
    public MotuVideoCode videoCode;
    public String videoProtocol;

    @Override
    public String toString() {
        return super.toString() + " screen=" + screenSize + " way=" + playWay + " size=" + videoWidth + "x" + videoHeight
                + " code=" + videoCode + " protocol=" + videoProtocol;
    }
}

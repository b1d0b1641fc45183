// Stand-in for the video monitor's play error record.
package com.alibaba.motu.videoplayermonitor.errorStatistics;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaBase;

public class MotuVideoPlayErrInfo extends MotuMediaBase {
    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        return super.toString() + " success=" + isSuccess + " error=" + errorCode + " " + errorMsg;
    }
}

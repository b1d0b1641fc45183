package com.youku.laifeng.playerwidget.helper;

import com.youku.garbeto.baselib.utils.GlobalInfo;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;

/**
 * RTP playback settings from the server's global info: the interactive (linked mic) set or the
 * plain one. The player cores here take no RTP settings of their own, so the chosen FEC count is
 * kept (getFecRtpCount) and logged for the report.
 */
public class PlayerRtpHelper {
    private static final String TAG = "PlayerRtpHelper";
    private static int sFecRtpCount;

    public static void setRtpByGlobalInfo(IPlayerCore playerCore, boolean interactive) {
        GlobalInfo.RtpParams params = GlobalInfo.getInstance().rtpParams;
        if (params == null || playerCore == null) {
            return;
        }
        sFecRtpCount = interactive ? params.interactive_fec_rtp_count : params.fec_rtp_count;
        MyLog.d(TAG, "rtp fec count " + sFecRtpCount + (interactive ? " (interactive)" : "") + " for " + playerCore.getType());
    }

    public static int getFecRtpCount() {
        return sFecRtpCount;
    }
}

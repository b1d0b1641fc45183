/*
 * A player implements this so the analytics agent can write the source and tracking fields of a
 * video view into it. getVvlink is the one read-back, so a caller can check the link before
 * replacing it.
 */
package com.youku.analytics;

import java.util.Map;

/**
 * A player's VV tracking fields, filled by AnalyticsAgent.onCreate/onResume/onPlay/onDestroy.
 */
public interface UtVVTrackInterface {
    void setSpm_urlForVV(String spmUrl);

    void setTrack_info_urlForVV(String trackInfo);

    void setScgid(String scgid);

    void setScm(String scm);

    void setUtParamUrl(String utParamUrl);

    String getVvlink();

    void setVvlink(String vvlink);

    void setLastControlArgsMap(Map<String, String> map);
}

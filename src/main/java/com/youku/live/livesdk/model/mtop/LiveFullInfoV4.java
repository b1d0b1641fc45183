/*
 * Types the answer of the live room full info request: API and VER name the request, and the
 * room's LiveFullInfoData sits at data.data.
 */
package com.youku.live.livesdk.model.mtop;

import com.youku.live.livesdk.model.mtop.base.MtopBaseBean;
import com.youku.live.livesdk.model.mtop.base.MtopLiveBaseDataBean;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;

/**
 * The answer of the live room's full info request.
 */
public class LiveFullInfoV4 extends MtopBaseBean<MtopLiveBaseDataBean<LiveFullInfoData>> {
    public static final String VER = "4.0";

    public static final String API = "mtop.youku.live.com.livefullinfo";
}

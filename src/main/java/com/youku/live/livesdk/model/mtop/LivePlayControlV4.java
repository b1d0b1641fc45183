/*
 * Response bean for the play-control mtop API, typing the wrapped data as LivePlayControlData; VER
 * and API give the version and the endpoint name.
 */
package com.youku.live.livesdk.model.mtop;

import com.youku.live.livesdk.model.mtop.base.MtopBaseBean;
import com.youku.live.livesdk.model.mtop.base.MtopLiveBaseDataBean;
import com.youku.live.livesdk.model.mtop.data.LivePlayControlData;

/**
 * mtop.youku.live.com.liveplaycontrol
 */
public class LivePlayControlV4 extends MtopBaseBean<MtopLiveBaseDataBean<LivePlayControlData>> {
    public static final String VER = "4.0";

    public static final String API = "mtop.youku.live.com.liveplaycontrol";
}

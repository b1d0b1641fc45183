/*
 * Holds the mtop API name strings for the full live info interface and the play control interface.
 */
package com.youku.live.livesdk.model.mtop.api;

public class DagoMtopApi {

    /**
     * 直播完整信息接口
     */
    public static final String MTOP_YOUKU_LIVE_COM_LIVEFULLINFO = "mtop.youku.live.com.livefullinfo";

    /**
     * 直播播放控制接口
     */
    public static final String MTOP_YOUKU_LIVE_COM_LIVEPLAYCONTROL = "mtop.youku.live.com.liveplaycontrol";

}

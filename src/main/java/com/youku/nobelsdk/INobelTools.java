package com.youku.nobelsdk;

import mtopsdk.mtop.intf.Mtop;

/**
 * What the host gives the Nobel SDK: its Mtop, system info, device and user ids.
 */
public interface INobelTools {
    Mtop getMtopInstance();

    String getSystemInfo();

    String getUtdid();

    String getUid();
}

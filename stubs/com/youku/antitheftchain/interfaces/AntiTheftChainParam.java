// Stand-in for the anti-theft key SDK's request (outside SDK, not served by any registry): what a
// play key is asked for.
package com.youku.antitheftchain.interfaces;

import android.content.Context;

public class AntiTheftChainParam {
    private int serverEnv;
    private String ccode;
    private String clientIP;
    private String clientTs;
    private Context context;
    private String authCode;
    private String utid;
    private String vid;
    private AntiTheftChainClientType clientType;

    public void setServerEnv(int serverEnv) {
        this.serverEnv = serverEnv;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setClientTs(String clientTs) {
        this.clientTs = clientTs;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAntiTheftChainClientType(AntiTheftChainClientType clientType) {
        this.clientType = clientType;
    }

    public Context getContext() {
        return context;
    }
}

// Stand-in for com.ali.money.shield.mssdk.util.network.CloudRequestSender (security scan SDK): what a scan cloud client answers
package com.ali.money.shield.mssdk.util.network;

import com.alibaba.wlc.service.kgb.bean.AppParameter;
import com.alibaba.wlc.service.kgb.bean.KgbRequest;
import com.alibaba.wlc.service.kgb.bean.a;

import org.json.JSONObject;

public abstract class CloudRequestSender {
    public abstract a synchronizeConfig();

    public abstract JSONObject cloudScan(KgbRequest kgbRequest);

    public abstract boolean postUninstallAppData(AppParameter appParameter);
}

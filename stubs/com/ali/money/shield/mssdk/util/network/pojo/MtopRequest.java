// Stand-in for com.ali.money.shield.mssdk.util.network.pojo.MtopRequest (security scan SDK): a scan API call, its client info and data
package com.ali.money.shield.mssdk.util.network.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRequest implements IMTOPDataObject {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String client;
    public String data;

    public MtopRequest(String apiName) {
        API_NAME = apiName;
    }
}

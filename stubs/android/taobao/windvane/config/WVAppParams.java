// Stand-in for android.taobao.windvane.config.WVAppParams (WindVane): the app's identity for the web container
package android.taobao.windvane.config;

public class WVAppParams {
    public String appKey;
    public String appTag;
    public String appVersion;
    public String ucsdkappkeySec;
}

// Stand-in for the MTop SDK's static settings; requests go to the address of the mtop.gateway setting (see MtopBuilder), not to these domains.
package mtopsdk.mtop.intf;

public class MtopSetting {
    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
    }

    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        Mtop.config(instanceId).appVersion = appVersion;
    }
}

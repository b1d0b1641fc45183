// Stand-in for the MTop SDK's per-instance settings.
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public String ttid;
    public String appVersion;
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;
}

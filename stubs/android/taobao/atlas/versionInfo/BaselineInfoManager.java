// Stand-in for android.taobao.atlas.versionInfo.BaselineInfoManager (outside SDK)
package android.taobao.atlas.versionInfo;

public class BaselineInfoManager {
}

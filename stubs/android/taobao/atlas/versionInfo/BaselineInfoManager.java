// Stand-in for android.taobao.atlas.versionInfo.BaselineInfoManager (Atlas): the installed version, which is the app's own here
package android.taobao.atlas.versionInfo;

import android.taobao.atlas.runtime.RuntimeVariables;

public class BaselineInfoManager {
    private static final BaselineInfoManager sInstance = new BaselineInfoManager();

    public static BaselineInfoManager instance() {
        return sInstance;
    }

    public String currentVersionName() {
        if (RuntimeVariables.sInstalledVersionName == null && RuntimeVariables.androidApplication != null) {
            try {
                RuntimeVariables.sInstalledVersionName = RuntimeVariables.androidApplication.getPackageManager()
                        .getPackageInfo(RuntimeVariables.androidApplication.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }
        return RuntimeVariables.sInstalledVersionName;
    }
}

// Stand-in for android.taobao.atlas.runtime.RuntimeVariables (Atlas bundle framework): the application and its process state
package android.taobao.atlas.runtime;

import android.app.Application;
import android.content.res.Resources;

public class RuntimeVariables {
    public static Application androidApplication;
    public static ClassLoader delegateClassLoader = RuntimeVariables.class.getClassLoader();
    public static Resources delegateResources;
    public static String sCurrentProcessName;
    public static String sInstalledVersionName;
}

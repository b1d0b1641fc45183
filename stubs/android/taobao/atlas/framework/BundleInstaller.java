// Stand-in for android.taobao.atlas.framework.BundleInstaller (Atlas bundle framework)
package android.taobao.atlas.framework;

public class BundleInstaller {
    public interface InstallListener {
        void onFinished();
    }
}

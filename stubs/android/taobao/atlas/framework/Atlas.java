// Stand-in for android.taobao.atlas.framework.Atlas (Atlas bundle framework): the app is one package here, with no bundles to install
package android.taobao.atlas.framework;

import org.osgi.framework.Bundle;

public class Atlas {
    private static final Atlas sInstance = new Atlas();

    public static Atlas getInstance() {
        return sInstance;
    }

    /** Every class shares the app's class loader here, so there is no dependency to add. */
    public void requestRuntimeDependency(ClassLoader source, ClassLoader target, boolean resolve) {
    }

    /** No bundle can be installed; the listener hears at once that the install is over. */
    public void installBundleTransitivelyAsync(String[] locations, BundleInstaller.InstallListener listener) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    public Bundle getBundle(String location) {
        return null;
    }
}

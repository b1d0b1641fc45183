// Stand-in for android.taobao.atlas.framework.BundleInstaller (outside SDK)
package android.taobao.atlas.framework;

public class BundleInstaller {
}

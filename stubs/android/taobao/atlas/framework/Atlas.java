// Stand-in for android.taobao.atlas.framework.Atlas (outside SDK)
package android.taobao.atlas.framework;

public class Atlas {
}

// Stand-in for android.taobao.atlas.bridge.AtlasWXBridge (Atlas): Weex modules of other bundles; there are none here
package android.taobao.atlas.bridge;

public class AtlasWXBridge {
    public static void init() {
    }
}

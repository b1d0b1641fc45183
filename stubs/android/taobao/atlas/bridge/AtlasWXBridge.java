// Stand-in for android.taobao.atlas.bridge.AtlasWXBridge (outside SDK)
package android.taobao.atlas.bridge;

public class AtlasWXBridge {
}

// Stand-in for android.taobao.windvane.WindVaneSDK (outside SDK)
package android.taobao.windvane;

public class WindVaneSDK {
}

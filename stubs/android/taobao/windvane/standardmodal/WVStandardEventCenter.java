// Stand-in for android.taobao.windvane.standardmodal.WVStandardEventCenter (outside SDK)
package android.taobao.windvane.standardmodal;

public class WVStandardEventCenter {
}

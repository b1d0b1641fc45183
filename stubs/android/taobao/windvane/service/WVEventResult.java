// Stand-in for android.taobao.windvane.service.WVEventResult (outside SDK)
package android.taobao.windvane.service;

public class WVEventResult {
}

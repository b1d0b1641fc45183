// Stand-in for android.taobao.windvane.service.WVEventContext (outside SDK)
package android.taobao.windvane.service;

public class WVEventContext {
}

// Stand-in for android.taobao.windvane.service.WVEventService (outside SDK)
package android.taobao.windvane.service;

public class WVEventService {
}

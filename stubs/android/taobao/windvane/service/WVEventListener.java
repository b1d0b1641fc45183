// Stand-in for android.taobao.windvane.service.WVEventListener (outside SDK)
package android.taobao.windvane.service;

public interface WVEventListener {
}

// Stand-in for android.taobao.windvane.service.WVEventListener (WindVane)
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int id, WVEventContext ctx, Object... obj);
}

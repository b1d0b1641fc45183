// Stand-in for com.taobao.phenix.intf.event.PrefetchEvent (outside SDK)
package com.taobao.phenix.intf.event;

public class PrefetchEvent {
}

// Stand-in for com.taobao.phenix.intf.event.SuccPhenixEvent (outside SDK)
package com.taobao.phenix.intf.event;

public class SuccPhenixEvent {
}

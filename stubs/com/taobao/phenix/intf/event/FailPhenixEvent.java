// Stand-in for com.taobao.phenix.intf.event.FailPhenixEvent (outside SDK)
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
}

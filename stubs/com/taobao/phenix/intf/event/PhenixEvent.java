// Stand-in for com.taobao.phenix.intf.event.PhenixEvent (outside SDK)
package com.taobao.phenix.intf.event;

public class PhenixEvent {
}

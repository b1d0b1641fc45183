// Stand-in for com.taobao.phenix.intf.event.IPhenixListener (outside SDK)
package com.taobao.phenix.intf.event;

public interface IPhenixListener {
}

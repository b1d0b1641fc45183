// Stand-in for com.taobao.phenix.intf.event.IPhenixListener (Phenix image loader): true when the listener handled the event
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}

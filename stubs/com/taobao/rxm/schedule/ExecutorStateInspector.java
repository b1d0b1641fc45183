// Stand-in for com.taobao.rxm.schedule.ExecutorStateInspector (rxm scheduling of Phenix)
package com.taobao.rxm.schedule;

public interface ExecutorStateInspector {
    boolean isNotFull();
}

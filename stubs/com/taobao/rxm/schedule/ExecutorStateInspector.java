// Stand-in for com.taobao.rxm.schedule.ExecutorStateInspector (outside SDK)
package com.taobao.rxm.schedule;

public interface ExecutorStateInspector {
}

// Stand-in for com.taobao.rxm.schedule.Scheduler (outside SDK)
package com.taobao.rxm.schedule;

public interface Scheduler {
}

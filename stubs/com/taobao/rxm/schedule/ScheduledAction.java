// Stand-in for com.taobao.rxm.schedule.ScheduledAction (outside SDK)
package com.taobao.rxm.schedule;

public class ScheduledAction {
}

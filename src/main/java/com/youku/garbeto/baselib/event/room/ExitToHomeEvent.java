/*
 * Field-less marker type; its class alone identifies the event.
 */
package com.youku.garbeto.baselib.event.room;

public class ExitToHomeEvent {
}

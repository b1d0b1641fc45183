// Stand-in for the Kubus event bus SDK's event (com.youku.kubus.Event): a type string and its payload.
package com.youku.kubus;

public class Event {
    public String type;
    public Object data;

    public Event(String type) {
        this.type = type;
    }
}

/*
 * Two IM event classes: one carries no data, so only its type distinguishes it, and the other
 * keeps a raw args string as passed.
 */
package com.youku.laifeng.sdk.baselib.event.im;

public class ImEvents {

    public static class SocketIMConnectedEvent{
        public SocketIMConnectedEvent() {

        }
    }

    public static class UnKownIMEvent {
        public String args;
        public UnKownIMEvent(String args) {
            this.args = args;
        }

    }
}

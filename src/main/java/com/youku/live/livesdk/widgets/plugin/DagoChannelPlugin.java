package com.youku.live.livesdk.widgets.plugin;

import com.youku.live.widgets.protocol.IPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's message channel as a plugin of the widget engine (name "DagoChannel"): each
 * message of the room's channel is handed to every receiver added.
 */
public class DagoChannelPlugin implements IPlugin {

    public static final String NAME = "DagoChannel";

    /**
     * One message of the room's channel: its type (e.g. "usercount") and its data as JSON text.
     */
    public static class Message {
        public String msgType;
        public String data;

        public Message() {
        }

        public Message(String msgType, String data) {
            this.msgType = msgType;
            this.data = data;
        }

        @Override
        public String toString() {
            return "Message{msgType=" + msgType + ", data=" + data + '}';
        }
    }

    public interface Receiver {
        void onMessage(Message message);
    }

    private final List<Receiver> mReceivers = new CopyOnWriteArrayList<>();

    public void addListener(Receiver receiver) {
        if (receiver != null && !mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void removeListener(Receiver receiver) {
        mReceivers.remove(receiver);
    }

    /**
     * Hands a message that arrived on the room's channel to the receivers.
     */
    public void dispatch(Message message) {
        for (Receiver receiver : mReceivers) {
            receiver.onMessage(message);
        }
    }
}

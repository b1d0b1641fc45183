package com.youku.laifeng.sdk.baselib.support.im.lib;

/**
 * A failure of a socket.io connection: the handshake, the transport, or an error packet the
 * server sent.
 */
public class SocketIOException extends Exception {

    public SocketIOException(String message) {
        super(message);
    }

    public SocketIOException(String message, Throwable cause) {
        super(message, cause);
    }
}

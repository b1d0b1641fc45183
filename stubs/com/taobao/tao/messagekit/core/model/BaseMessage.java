// Stand-in for the message kit's message: its wire bytes.
package com.taobao.tao.messagekit.core.model;

public abstract class BaseMessage {
    public abstract byte[] toProtocol() throws Exception;
}

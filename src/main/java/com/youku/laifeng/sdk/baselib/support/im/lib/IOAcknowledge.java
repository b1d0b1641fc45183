package com.youku.laifeng.sdk.baselib.support.im.lib;

/**
 * Passed with each incoming message or event in IOCallback.
 */
public interface IOAcknowledge {
	
	/**
	 * Acknowledges a socket.io message
	 */
    void ack (Object ...args);
}

/*
 * Receiver contract for a socket.io-style connection: JSON or string messages and named events,
 * each with an acknowledger, plus lifecycle and error notices keyed by a numeric id.
 */
package com.youku.laifeng.sdk.baselib.support.im.lib;

import org.json.JSONObject;

public interface IOCallback {
	void onMessage(JSONObject json, IOAcknowledge ack);
	void onMessage(String data, IOAcknowledge ack);
	void on(String event, IOAcknowledge ack, Object ...args);
	void onClose(String reason);
	void onStart(long id);
	void onConnect(long id, String endpoint);
	void onDisconnect(long id);
	void onError(long id, String text, SocketIOException socketIOException);
}

/*
 * Carries one chat message's room, topic, ids, types and JSON payload, and prints itself as JSON.
 */
package com.youku.live.ailpchat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ChatMessage {
	public String roomId;
	public String topic;
	public String msgId;
	public String msgType;
	public String powerMsgId;
	public String subType;
	public JSONObject dataDictionary;
	
	@Override
	public String toString() {
		// fastjson serialises the public fields, so the output is a JSON object.
		return JSON.toJSONString(this);
	}
}

/*
 * Pairs a message string with the topic id it belongs to.
 */
package com.youku.live.ailpchat;

public class CallbackObject {
    public String msg;
    public String topicId;
}

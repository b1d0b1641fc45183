// Stand-in for com.alipay.share.sdk.openapi.SendMessageToZFB (Alipay share SDK, not served): called members only
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req {
        public String transaction;
        public APMediaMessage message;
        /** 0: a friend, 1: the timeline. */
        public int scene;
    }
}

package com.youku.yktalk.sdk.business.interact;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Joining credentials of the RTC audio room, made on the device from the app's key: a fresh nonce,
 * and the token that signs app id, app key, channel, user, nonce and timestamp (SHA-256, hex).
 */
public class AliRtcAudioUtils {

    public static String getNonce() {
        return "AK-" + UUID.randomUUID().toString();
    }

    public static String getToken(String appId, String appKey, String channelId, String userId, String nonce, long timestamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((appId + appKey + channelId + userId + nonce + timestamp).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

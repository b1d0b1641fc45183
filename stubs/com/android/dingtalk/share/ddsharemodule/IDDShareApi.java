// Stand-in for com.android.dingtalk.share.ddsharemodule.IDDShareApi (DingTalk share SDK, not served): called members only
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean openDDApp();

    /** False when the request could not be handed to the DingTalk app. */
    boolean sendReq(SendMessageToDD.Req req);
}

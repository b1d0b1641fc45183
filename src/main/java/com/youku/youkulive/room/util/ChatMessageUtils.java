/*
 * Turns a gift record into a chat-list bean by filling a key/value map with display text, colors
 * and alpha values that the bean constructor reads. A null record gives null.
 */
package com.youku.youkulive.room.util;

import android.text.TextUtils;

import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;
import com.youku.youkulive.room.bean.GiftTrackExtraBean;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageUtils {
    
    public static AILPChatBean converse2ChatBean(GiftTrackExtraBean bean) {
        if (null == bean) {
            return null;
        }
        
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", bean.userName);       // 用户名
        map.put("face", bean.userIcon);             // 用户头像
        map.put("rgb", "FFB3A8");               // 用户名颜色
        map.put("bgColor", "000000");           // 背景颜色
        map.put("bgAlpha", "33");               // 背景透明度
        // For example, giftNum 3 and giftName "Rose" give "3个Rose".
        String giftInfo = String.format("%1$s个%2$s", bean.giftNum, bean.giftName);
        // With an empty anchorId, the line names the receiving anchor in its own colored fields
        // and data is just the gift text. Otherwise data becomes "送 3个Rose" and has no anchor
        // part.
        if (TextUtils.isEmpty(bean.anchorId)) {
            map.put("concatUserAndAnchor", "送给");     // 送给
            map.put("concatUserAndAnchorAlpha", "FF");
            map.put("concatUserAndAnchorColor", "FFFF01");
            map.put("anchorName", bean.anchorName);     // 主播名
            map.put("anchorNameColor", "FFFF01");
            map.put("anchorNameAlpha", "FF");
            map.put("data", giftInfo);
        } else {
            map.put("data",  "送 " + giftInfo);          // 礼物数量、礼物名
        }
        return new AILPChatBean(map);
    }
}

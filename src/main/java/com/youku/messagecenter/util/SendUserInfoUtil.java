/*
 * Builds a BuddyInfo of type both from a user id, nickname and avatar, setting the arguments
 * without any checks.
 */
package com.youku.messagecenter.util;

import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.BuddyType;

public class SendUserInfoUtil {

    public static BuddyInfo getBuddyInfo(String userId, String nickName, String icon) {
        BuddyInfo buddyInfo = new BuddyInfo();
        buddyInfo.setBuddyType(BuddyType.both);
        buddyInfo.setAccountId(userId);
        buddyInfo.setName(nickName);
        buddyInfo.setProfilePicture(icon);
        return buddyInfo;
    }
}

/*
 * Serializable pair of user extras, a verifiedIcon string and a mutuallyFollow int flag; until
 * they are set, the int stays 0 and the string stays null.
 */
package com.youku.messagecenter.chat.vo;

import java.io.Serializable;

/**
 * 用户扩展信息
 */

public class ExtraInfoVO implements Serializable {
    private String verifiedIcon;//俊逸标识
    private int mutuallyFollow;//是否互相关注

    public String getVerifiedIcon() {
        return verifiedIcon;
    }

    public void setVerifiedIcon(String verifiedIcon) {
        this.verifiedIcon = verifiedIcon;
    }

    public int getMutuallyFollow() {
        return mutuallyFollow;
    }

    public void setMutuallyFollow(int mutuallyFollow) {
        this.mutuallyFollow = mutuallyFollow;
    }
}

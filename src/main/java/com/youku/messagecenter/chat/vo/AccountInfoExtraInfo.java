/*
 * A serializable holder for one extra account attribute, a verified-icon string, with a plain
 * getter and setter.
 */
package com.youku.messagecenter.chat.vo;

import java.io.Serializable;

public class AccountInfoExtraInfo implements Serializable {

    private String verifiedIcon;

    public String getVerifiedIcon() {
        return verifiedIcon;
    }

    public void setVerifiedIcon(String verifiedIcon) {
        this.verifiedIcon = verifiedIcon;
    }
}

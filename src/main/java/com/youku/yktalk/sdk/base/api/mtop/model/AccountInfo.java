/*
 * Plain serializable holder for one account's profile: its public fields are read and written
 * directly, with no getters or setters, and toString renders all twelve fields in declaration
 * order.
 */
package com.youku.yktalk.sdk.base.api.mtop.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    public String accountId;

    public String profilePicture;

    public String nickName;

    public String intro;

    public String extraInfo;

    public String userCode;

    public int accountType;

    public int gender;

    public int relationType;

    public long birthday;

    public String utdid;

    public String appKey;

    @Override
    public String toString() {
        return "AccountInfo{" +
                "accountId='" + accountId + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", nickName='" + nickName + '\'' +
                ", intro='" + intro + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", userCode='" + userCode + '\'' +
                ", accountType=" + accountType +
                ", gender=" + gender +
                ", relationType=" + relationType +
                ", birthday=" + birthday +
                ", utdid=" + utdid +
                ", appKey=" + appKey +
                '}';
    }
}

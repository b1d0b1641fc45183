/*
 * A plain bean: fastjson maps each field through the name in its JSONField annotation, and each of
 * those names equals the field's name. Getters and setters only store and return values, with no
 * checks.
 */
package com.youku.yktalk.sdk.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Profile of an IM account, as the server sends it and the local database keeps it.
 */
public class AccountInfo {

    /**
     * The JSON key is fixed by the annotation, so renaming the Java field would not change the key
     * it reads or writes; the same holds for each field below.
     */
    @JSONField(name = "accountId")
    private String accountId;

    /**
     * Like gender, an int that stays 0 when the parsed JSON lacks it.
     */
    @JSONField(name = "accountType")
    private int accountType;

    @JSONField(name = "profilePicture")
    private String profilePicture;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "intro")
    private String intro;

    /**
     * Held as a long, so values beyond the int range parse; an absent key leaves 0.
     */
    @JSONField(name = "birthday")
    private long birthday;

    @JSONField(name = "gender")
    private int gender;

    /**
     * Kept as a string; nothing in this class reads its contents.
     */
    @JSONField(name = "extraInfo")
    private String extraInfo;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}

package com.youku.messagecenter.chat.vo;

import android.text.TextUtils;

import com.youku.messagecenter.adapter.SessionAdapter;

/**
 * A person the user can chat with: account id, name, picture and how the two are linked.
 * Two buddies are the same when their account ids are.
 */
public class BuddyInfo extends BaseBean {
    private String accountId;
    private String name;
    private String profilePicture;
    private String intro;
    private BuddyType buddyType = BuddyType.single;
    private String extraInfo;
    private boolean checked;
    private boolean showLine = true;

    public BuddyInfo() {
        beanType = SessionAdapter.ViewType.BUDDY_NORMAL;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String aAccountId) {
        accountId = aAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String aName) {
        name = aName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String aPicture) {
        profilePicture = aPicture;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String aIntro) {
        intro = aIntro;
    }

    public BuddyType getBuddyType() {
        return buddyType;
    }

    public void setBuddyType(BuddyType aType) {
        buddyType = aType;
    }

    /** More of the account as JSON (e.g. "mutuallyFollow"). */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String aExtraInfo) {
        extraInfo = aExtraInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean aChecked) {
        checked = aChecked;
    }

    /** Whether the row draws its divider (the last row of a group does not). */
    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean aShowLine) {
        showLine = aShowLine;
    }

    public boolean isMySelf() {
        return buddyType == BuddyType.mySelf || UserLogin.isMySelf(accountId);
    }

    @Override
    public boolean equals(Object aOther) {
        return aOther instanceof BuddyInfo && TextUtils.equals(accountId, ((BuddyInfo) aOther).accountId);
    }

    @Override
    public int hashCode() {
        return accountId == null ? 0 : accountId.hashCode();
    }
}

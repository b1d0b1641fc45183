package com.youku.passport.family;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A family member linked to the user's account.
 */
public class Relation {
    public String relationUid;
    public String relationRoleName;
    public RelationUserInfo relationUserInfo;

    /** What the family member's account shows of itself. */
    public static class RelationUserInfo {
        public String thirdpartyNickname;
        public String thirdpartyAvatar;
        public String mMobile;
        public String mRegion;
    }

    /**
     * Marks a string that names a kind of relation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RelationType {
    }
}

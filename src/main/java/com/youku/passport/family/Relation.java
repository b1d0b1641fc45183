package com.youku.passport.family;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * A family member linked to the user's account.
 */
public class Relation {
    public String relationUid;
    public String relationRoleName;
    public Map<String, String> relationUserInfo;

    /**
     * Marks a string that names a kind of relation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RelationType {
    }
}
